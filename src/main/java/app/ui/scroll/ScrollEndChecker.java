/*
 * Tests whether a view is scrolled to its end.
 */
package app.ui.scroll;

import android.view.View;

public interface ScrollEndChecker {
    boolean isAtEnd(View view);
}
