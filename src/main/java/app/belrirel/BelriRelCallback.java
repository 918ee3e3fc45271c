/*
 * Listener for download-backed shares: onPreShare at start, then onFinish or onFailed.
 */
package app.belrirel;

public interface BelriRelCallback {

    void onFinish();

    void onFailed();

    void onPreShare();

}
