package listener;

/**
 * A page of the store's pagers: told when it is shown (tab selected) and, for font pages, when a
 * font package was installed or removed.
 */
public interface FontScanListener {

    void onShow();

    default void OnAPKChanged(String packageName, String action) {
    }
}
