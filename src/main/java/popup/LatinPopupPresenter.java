/*
 * Latin-keyboard presenter that starts popup requests while the user types (source 0) and after a
 * message is sent (source 1), and shows or hides the FlashPopupView on the handler passed in.
 * Typing results go through SuggestCallback, which publishes or hides at once on that handler.
 * After-send results go through PendingSuggestCallback, which stores the suggestion in the single
 * DelayedSuggestTask and reposts it, so only the latest one runs.
 */
package popup;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif.ZalvaNorSuggest;
import app.image.Logger2;

import app.common.ZalvaNorManager;
import app.keyboard.suggestion.InputBoardHelper;
import app.popup3.KeyboardPopManager;

import suggest.SuggestListener;

import flash.view.FlashPopupView;

import ml.ImeStateSource;
import ml.KeywordSource;
import ml.PopupSettings;

public class LatinPopupPresenter extends BasePopupPresenter {

    /**
     * One instance is reused for every after-send result, so removeCallbacks on it cancels a run
     * that has not started yet.
     */
    private DelayedSuggestTask showTask = new DelayedSuggestTask();
    private Handler mainHandler;

    public LatinPopupPresenter(
            PopupSettings settings, KeywordSource keywordSource,
            ImeStateSource imeState,
            Handler mainHandler) {
        super(settings, keywordSource, imeState);
        this.mainHandler = mainHandler;
    }

    @Nullable
    @WorkerThread
    public void requestSuggest(@NonNull Context context, @NonNull String editorKey) {
        String keyword = keywordSource.getSentTag();

        String key;

        // No sent tag means no request.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        synchronized (keyword) {
            // Typing tags are trimmed and lowercased, so " Hello " becomes "hello"; the listener
            // compares them with the current tag ignoring case.
            key = keyword.trim().toLowerCase();
        }

        // 0: request while typing
        requestPopup(
                editorKey,
                new SuggestCallback(),
                key,
                0);
    }

    public void requestAfterSend(@NonNull Context context, @NonNull String editorKey) {
        String keyword = keywordSource.getPendingTag();
        // After-send requests also need ZalvaNorManager to allow them, and the tag is used as
        // stored, without trimming or lowercasing.
        if (!TextUtils.isEmpty(keyword) && ZalvaNorManager.getInstance().isZalvaNorAllowed()) {

            // 1: request after the message was sent
            requestPopup(
                    editorKey,
                    new PendingSuggestCallback(),
                    keyword,
                    1);
            // The pending tag is consumed, so a later call does not request the same tag again.
            keywordSource.setPendingTag(null);
        }
    }

    public void hideSuggestPopup() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Dismisses only while a FlashPopupView is showing.
                if (KeyboardPopManager.getInstance().isShowingClass(FlashPopupView.class)) {
                    Logger2.logError("popup", "match hideSuggestPop");
                    KeyboardPopManager.getInstance().dismiss();
                }
            }
        });
    }

    public void clearPending(String keyword, int from) {
        // The source argument is not used; only the cached group for the keyword is dropped.
        cache.removeGroup(keyword);
    }

    private final class DelayedSuggestTask implements Runnable {
        private ZalvaNorSuggest suggest;

        public void setSuggest(ZalvaNorSuggest suggest) {
            this.suggest = suggest;
        }

        @Override
        public void run() {
            // Any popup already on screen, or no input root view, cancels this run.
            if (KeyboardPopManager.getInstance().isCurrentShowing()) {
                Logger2.logError("popup", "match after return 1");
                return;
            }

            if (InputBoardHelper.getInputRootView() == null) {
                Logger2.logError("popup", "match after return 2");
                return;
            }

            if (suggest != null
                    && suggest.getMultiGroupList() != null
                    && suggest.getMultiGroupList().size() > 0) {
                publishSuggest(suggest, LatinIME.getInstance().getCurrentInputEditorInfo(), "");
            } else {
                Logger2.logError("popup", "match after hide 1");
                hideSuggestPopup();
            }
        }
    }


    private class SuggestCallback implements SuggestListener<ZalvaNorSuggest> {
        @Override
        public void onSuggest(ZalvaNorSuggest flashSuggest, boolean isLoginGuide) {
            getMainHandler(LatinPopupPresenter.this).post(new Runnable() {
                @Override
                public void run() {
                    // Leaves an open FlashPopupView in place instead of replacing it.
                    if (KeyboardPopManager.getInstance().isCurrentClass(FlashPopupView.class)
                            && KeyboardPopManager.getInstance().isCurrentZalvaNorOpen()) {
                        Logger2.logError("popup", "match onSuggestedWords return");
                        return;
                    }
                    // An empty suggestion hides any flash popup rather than showing nothing.
                    if (flashSuggest == null || flashSuggest.getMultiGroupList() == null || flashSuggest.getMultiGroupList().isEmpty()) {
                        Logger2.logError("popup", "match onSuggestedWords suggest null return");
                        hideSuggestPopup();
                        return;
                    }
                    publishSuggest(flashSuggest, LatinIME.getInstance().getCurrentInputEditorInfo(), "");
                }
            });
        }
    }

    private class PendingSuggestCallback implements SuggestListener<ZalvaNorSuggest> {

        @Override
        public void onSuggest(ZalvaNorSuggest suggest, boolean isPending) {
            getShowTask(LatinPopupPresenter.this).setSuggest(suggest);
            // Removing before posting keeps at most one queued run, and that run uses the latest
            // suggestion.
            getMainHandler(LatinPopupPresenter.this).removeCallbacks(getShowTask(LatinPopupPresenter.this));
            getMainHandler(LatinPopupPresenter.this).post(getShowTask(LatinPopupPresenter.this));
        }
    }

    /**
     * These static accessors let the inner callback classes reach the private fields.
     */
    static Handler getMainHandler(LatinPopupPresenter latinPopupPresenter) {
        return latinPopupPresenter.mainHandler;
    }

    static DelayedSuggestTask getShowTask(LatinPopupPresenter latinPopupPresenter) {
        return latinPopupPresenter.showTask;
    }
}
