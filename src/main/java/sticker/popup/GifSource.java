/*
 * Common contract for GIF providers: keyword search, trending lists, and a popup fetch that
 * reports a ready sticker group to a listener.
 */
package sticker.popup;

import androidx.annotation.Nullable;

import app.recommend.ListenerWrapper;

public interface GifSource {
    void search2(String keyword, String language, int pageSize, String accountId, @Nullable GifCallback callback);

    void trending2(String language, int pageSize, String accountId, @Nullable GifCallback callback);

    void fetchPopup(String keyword, String language, @Nullable ListenerWrapper listener, int pageSize, String accountId);
}
