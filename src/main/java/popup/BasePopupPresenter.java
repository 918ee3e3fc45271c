/*
 * Drives keyword-triggered popup suggestions for the keyboard. requestPopup gets a group for a tag
 * in one of two ways: it takes the group from MultiRecommendGroupCache and shows it on the
 * main-looper handler, or it queues a PopupHandler message whose listener later takes the group
 * from the same cache. Both paths drop results that arrive after the GIF show timeout.
 * showNewMultiPopup wraps a group in a ZalvaNorSuggest for the caller's SuggestListener, and
 * publishSuggest turns a suggestion into PopupData for the FlashPopupView. Queued messages are
 * keyed by keyHash, so a tag already pending for a source is not requested twice.
 */
package popup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif.ZalvaNorSuggest;
import app.image.Logger2;

import app.common.ZalvaNorManager;
import app.common.MultiRecommendGroupCache;
import app.common.PopupStatsReporter;

import app.talriza.GifSourceManager;

import app.popup3.KeyboardPopManager;
import app.popup3.PopupData;

import suggest.SuggestListener;

import flash.view.FlashPopupView;

import input.InputManager;

import ml.ImeStateSource;
import ml.KeywordSource;
import ml.PopupSettings;

import recommend.RecommendListener;

import popuphandler.PopupHandler;

import sticker.popup.GifSource;
import sticker.popup.GiphySource;
import sticker.popup.KikaSource;
import sticker.popup.TenorSource;

public abstract class BasePopupPresenter {
    /**
     * Bound to the main looper; its message codes come from keyHash and also serve as the key for
     * pending requests.
     */
    private Handler handler = new PopupHandler(Looper.getMainLooper());
    PopupSettings settings;
    KeywordSource keywordSource;
    ImeStateSource imeState;
    /**
     * The last provider built by createGifProvider, reused while the selected source type stays
     * the same.
     */
    GifSource gifProvider;


    /**
     * Passed into each queued message, so groups that PopupHandler stores can be taken from here
     * later.
     */
    MultiRecommendGroupCache cache = new MultiRecommendGroupCache();

    public BasePopupPresenter(
            PopupSettings settings,
            KeywordSource keywordSource,
            ImeStateSource imeState) {
        this.settings = settings;
        this.keywordSource = keywordSource;
        this.imeState = imeState;
    }

    /**
     * Static accessor that lets the anonymous runnables and listeners reach the private
     * showNewMultiPopup.
     */
    static void showPopup(BasePopupPresenter presenter, MultiRecommendGroup group, String text, SuggestListener<ZalvaNorSuggest> listener, int from) {
        presenter.showNewMultiPopup(group, text, listener, from);
    }

    /**
     * The keyword's hash is scaled before the source is added, so keywords whose hashes are
     * adjacent do not share a value across sources.
     */
    private int keyHash(String keyword, int from) {
        // Int overflow wraps. For example, "a" has hashCode 97, so source 1 gives 97 * 31 + 1 =
        // 3008 and source 0 gives 3007.
        return keyword.hashCode() * 31 + from;
    }

    private void showNewMultiPopup(
            MultiRecommendGroup multiGroup,
            @NonNull String keyword,
            SuggestListener<ZalvaNorSuggest> listener, int from) {

        // An empty or missing group is reported to ZalvaNorManager, but a suggestion is still
        // built and passed on below; the listener decides what an empty result means.
        if (multiGroup == null || multiGroup.popupList == null || multiGroup.popupList.size() == 0) {

            ZalvaNorManager.getInstance().onTagSelected(keyword, from);
        }

        // Skips when the FlashPopupView on screen already shows this same group, so it is not
        // shown again.
        if (KeyboardPopManager.getInstance().isShowingClass(FlashPopupView.class)
                && KeyboardPopManager.getInstance().isCurrentClass(FlashPopupView.class)
                && multiGroup != null && KeyboardPopManager.getInstance().isSameZalvaNorGroup(multiGroup)) {

            Logger2.logError("popup", "match showNewMultiPopup return");
            return;
        }

        ZalvaNorSuggest suggest = new ZalvaNorSuggest();
        suggest.multiGroup = multiGroup;
        suggest.keyWord = keyword.trim();

        // 1: request made after a message was sent
        switch (from) {
            case 1:
                suggest.setSource("recommend_after_send");
                break;
            default:
                suggest.setSource("recommend");
                break;
        }

        suggest.showType = from;

        listener.onSuggest(suggest, false);
    }

    /**
     * Called off the main thread. An empty tag does nothing. Both paths drop the popup once more
     * than settings.getGifShowTimeout() ms have passed since this call.
     */
    @WorkerThread
    protected void requestPopup(@NonNull String editorKeyword,
                                SuggestListener<ZalvaNorSuggest> listener, String tag, int type) {
        if (!TextUtils.isEmpty(tag)) {
            // Taken before the cache lookup, so both paths measure the timeout from the original
            // call.
            long startTime = System.currentTimeMillis();
            PopupStatsReporter.setPopupTag(tag, type);

            MultiRecommendGroup group = cache.takeGroup(tag);

            //已经有缓存了直接显示
            if (group != null && !TextUtils.isEmpty(tag)) {
                MultiRecommendGroup finalGroup = group;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (System.currentTimeMillis() - startTime > settings.getGifShowTimeout()) {
                            Logger2.logError("popup", "match -> showNewMultiPopup timeout ");
                            return;
                        }

                        showPopup(BasePopupPresenter.this, finalGroup, tag, listener, type);
                    }
                });

            }

            // Runs only when nothing is cached and no message for this tag and source is still
            // queued; otherwise the same request would be sent twice.
            if (group == null && !hasPendingMessage(tag, type)) {
                //没有缓存就net request
                sendPopupMessage(tag, editorKeyword, new RecommendListener() {
                    @Override
                    public void onFailed() {
                    }

                    @Override
                    public void onSuccess(MultiRecommendGroup group) {
                        // The tag the keyword source holds now, used below to drop results that no
                        // longer match the input.
                        String realKeyword = keywordSource.getSentTag();

                        // typing requests only while their keyword is still the current one
                        if (type == 0 && !tag.equalsIgnoreCase(realKeyword)) {
                            return;
                        }

                        // after-send requests only while the editor is empty and the keyword differs from the current one
                        if (type == 1 && (InputManager.getInstance().getTextBeforeCursor().length() > 0 || tag.equalsIgnoreCase(realKeyword))) {
                            return;
                        }

                        //net request后开始弹出时间过长取消弹出
                        if (System.currentTimeMillis() - startTime > settings.getGifShowTimeout()) {
                            Logger2.logError("popup", "match -> requestNetThread -> showNewMultiPopup timeout ");
                            return;
                        }

                        // The group passed in is ignored; the popup shows whatever the shared
                        // cache now holds for the tag, and nothing if that is null.
                        group = cache.takeGroup(tag);

                        if (group != null) {
                            showPopup(BasePopupPresenter.this, group, tag, listener, type);
                        }
                    }
                }, 0, type);
            }
        }
    }

    /**
     * The Kika GIF test flag takes precedence over the GifSourceManager mode, and unknown modes
     * fall back to KikaSource. A new instance is built only when the current one is missing or of
     * another type.
     */
    GifSource createGifProvider() {
        if (imeState.isKikaGifTestEnabled()) {
            if (gifProvider == null || !(gifProvider instanceof KikaSource)) {
                gifProvider = new KikaSource();
            }
        } else if (GifSourceManager.getInstance().getMode().equals(GifSourceManager.TalriZaMode.GIPHY)) {
            if (gifProvider == null || !(gifProvider instanceof GiphySource)) {
                gifProvider = new GiphySource();
            }
        } else if (GifSourceManager.getInstance().getMode().equals(GifSourceManager.TalriZaMode.TENOR)) {
            if (gifProvider == null || !(gifProvider instanceof TenorSource)) {
                gifProvider = new TenorSource();
            }
        } else {
            if (gifProvider == null || !(gifProvider instanceof KikaSource)) {
                gifProvider = new KikaSource();
            }
        }
        return gifProvider;
    }


    /**
     * True only while a message with the same keyHash is queued and not yet handled.
     */
    public boolean hasPendingMessage(String keyword, int from) {
        return handler.hasMessages(keyHash(keyword, from));
    }

    public void sendPopupMessage(
            String keyword,
            String text,
            @Nullable RecommendListener listener,
            int delay,
            int from) {

        // Negative delays are clamped to zero, so the message is queued for immediate handling.
        if (delay < 0) {
            delay = 0;
        }
        // Each message carries the current GIF provider and the shared cache for the handler to
        // use.
        PopupHandler.PopupMessageData msgData = new PopupHandler.PopupMessageData(
                keyword,
                text,
                createGifProvider(),
                cache,
                listener,
                from);

        Message msg = Message.obtain(handler, keyHash(keyword, from), msgData);
        handler.sendMessageDelayed(msg, delay);
    }

    public void publishSuggest(ZalvaNorSuggest suggest, EditorInfo editorInfo, @NonNull String editorKey) {
        // A null editor info or suggestion publishes nothing.
        if (editorInfo == null || suggest == null) {
            return;
        }
        PopupData data = new PopupData();
        // The slots are 0 for the suggestion, 1 for the editor package, 2 for the editor key, and
        // 3 for the per-app setting of that package when one is configured.
        data.putData(0, suggest);
        data.putData(1, editorInfo.packageName);
        data.putData(2, editorKey);

        if (settings.getApplications().size() != 0 && settings.getApplications().containsKey(editorInfo.packageName)) {
            data.putData(3, settings.getApplications().get(editorInfo.packageName));
        }

        KeyboardPopManager.getInstance().show(FlashPopupView.class, data);
    }

}
