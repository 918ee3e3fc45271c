/*
 * Turns each queued flash-popup request into a fetch on the looper it is given. The message object
 * carries the keyword, GIF source, cache and listener. The cache and listener are wrapped with the
 * keyword, so the fetched result can be stored and passed on. Messages without request data or
 * without a source are dropped.
 */
package popuphandler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.inputmethod.latin.LatinImeHelper;

import app.common.MultiRecommendGroupCache;
import app.recommend.ListenerWrapper;
import recommend.RecommendListener;
import sticker.popup.GifSource;

/**
 * Runs the flash-popup requests queued by popup.BasePopupPresenter: each message asks its GIF source
 * for the keyword's popups; the result lands in the cache and goes to the listener.
 */
public class PopupHandler extends Handler {
    /**
     * The page size handed to every fetch.
     */
    private static final int POPUP_PAGE_SIZE = 2;

    public PopupHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (!(msg.obj instanceof PopupMessageData)) {
            return;
        }
        PopupMessageData data = (PopupMessageData) msg.obj;
        if (data.gifSource == null) {
            return;
        }
        // Read when the message runs, not when it was queued, so a language switched in between
        // applies.
        String language = LatinImeHelper.getInstance().getCurrentLocale().getLanguage();
        data.gifSource.fetchPopup(data.keyword, language,
                new ListenerWrapper(data.keyword, data.cache, data.listener), POPUP_PAGE_SIZE, "");
    }

    /**
     * Travels as the message object; its final fields fix the request while it waits in the queue.
     */
    public static class PopupMessageData {
        final String keyword;
        final String text;
        final GifSource gifSource;
        final MultiRecommendGroupCache cache;
        @Nullable
        final RecommendListener listener;
        final int from;

        public PopupMessageData(String keyword, String text, GifSource gifSource,
                                MultiRecommendGroupCache cache, @Nullable RecommendListener listener, int from) {
            this.keyword = keyword;
            this.text = text;
            this.gifSource = gifSource;
            this.cache = cache;
            this.listener = listener;
            this.from = from;
        }
    }
}
