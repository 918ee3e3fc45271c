/*
 * Callback invoked once scrolling reaches the end.
 */
package app.ui.scroll;

public interface ScrollCallback {
    void onScrollEnd();
}
