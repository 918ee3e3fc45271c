/*
 * Singleton facade for the flash popup that suggests GIFs while typing. It builds one shared
 * settings object, editor state source, keyword matcher, suggestion policy and presenter, then
 * routes IME lifecycle and text events to them. onStartInput sets the enabled gate and updates the
 * policy. onTextChanged feeds text to the matcher and shows or dismisses the suggestion through
 * the presenter. KeyboardPopManager tells whether a FlashPopupView is showing.
 */
package app.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.LatinImeHelper;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif.ZalvaNorSuggest;

import base.AppContextHolder;
import com.bralerix.app.consts.FeatureFlags;
import app.popup2.PopupFeatureFlagsImpl;
import app.popup2.PopupTagMatcher;
import app.popup2.PopupTagsLoader;
import app.popup2.SuggestionPolicyImpl;
import app.popup3.KeyboardPopManager;
import ml.ImeStateSource;
import ml.KeywordSource;
import ml.PopupSettings;
import ml.SuggestionPolicy;
import flash.view.FlashPopupView;
import popup.LatinPopupPresenter;

/**
 * 闪弹管理器
 */
public class ZalvaNorManager {

    private static volatile ZalvaNorManager sInstance;
    private boolean enabled = false;
    /**
     * Created on first use with the main looper, so work the presenter posts through it runs on
     * the UI thread.
     */
    private Handler mainHandler;

    private ZalvaNorManager() {

    }

    public static ZalvaNorManager getInstance() {
        if (sInstance == null) {
            synchronized (ZalvaNorManager.class) {
                if (sInstance == null) {
                    sInstance = new ZalvaNorManager();
                }
            }
        }
        return sInstance;
    }

    private Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (ZalvaNorManager.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * Fields initialise in declaration order. viewCallback and dataSource must exist before the
     * matcher, policy and presenter that receive them, or those would get nulls.
     */
    private volatile PopupSettings viewCallback = new PopupTagsLoader(AppContextHolder.getInstance().getContext());
    // Tag 相关
    private volatile ImeStateSource dataSource = new PopupFeatureFlagsImpl();
    private volatile KeywordSource suggester = new PopupTagMatcher(viewCallback, dataSource);
    private volatile SuggestionPolicy trigger = new SuggestionPolicyImpl(viewCallback, dataSource);
    /**
     * getMainHandler runs during construction here, so the handler is created before the
     * constructor body.
     */
    private volatile LatinPopupPresenter controller = new LatinPopupPresenter(viewCallback, suggester, dataSource, getMainHandler());

    public boolean isZalvaNorAllowed() {
        // enabled stays false until onStartInput passes true, so nothing is allowed before an
        // input session starts.
        if (!enabled) {
            return false;
        }
        // 闪弹功能已开，且键盘面板未展示闪弹
        return trigger.isSuggesting() && trigger.isPopupEnabled() &&
                !KeyboardPopManager.getInstance().isShowingClass(FlashPopupView.class);
    }

    public boolean tryConsumePending() {
        // 已展示闪弹时关闭
        if (KeyboardPopManager.getInstance().isCurrentClass(FlashPopupView.class) && KeyboardPopManager.getInstance().isCurrentZalvaNorOpen()) {
            dismiss();
            return true;
        }
        return false;
    }

    public void showSuggest(@NonNull Context context, @NonNull final String input) {
        controller.requestSuggest(context, input);
    }

    @WorkerThread
    public void loadSuggestAsync(@NonNull Context context, @NonNull String input) {
        controller.requestAfterSend(context, input);
    }

    public SuggestionPolicy getTrigger() {
        return trigger;
    }

    public KeywordSource getSuggester() {
        return suggester;
    }

    public ImeStateSource getDataSource() {
        return dataSource;
    }

    public PopupSettings getViewCallback() {
        return viewCallback;
    }

    public void dismiss() {
        controller.hideSuggestPopup();
    }

    public void onStartInput(EditorInfo editorInfo, boolean changeView) {
        this.enabled = changeView;
        trigger.updateForEditor(editorInfo);
    }

    public void onWindowHidden() {
        viewCallback.onViewHidden();
        // Each hide also lets the load statistics zero their stored copy once more than four hours
        // have passed.
        PopupStatsReporter.resetLoadStatsIfStale();
    }

    public void onTagSelected(String tag, int type) {
        controller.clearPending(tag, type);
    }

    public void showFlashPopupPanel(String preferKeyword) {
        // If a flash popup was open, this call only closes it. Otherwise a current flash view just
        // switches panel, and when there is none a new suggestion is published for the "lighting"
        // panel or the given keyword.
        if (!getInstance().tryConsumePending()) {
            if (KeyboardPopManager.getInstance().isCurrentClass(FlashPopupView.class)) {
                KeyboardPopManager.getInstance().setFlashPanel(preferKeyword);
            } else {
                if (TextUtils.isEmpty(preferKeyword)) {
                    ZalvaNorSuggest gd = new ZalvaNorSuggest();
                    gd.flashPopupGifPanel = "lighting";
                    controller.publishSuggest(gd, LatinIME.getInstance().getCurrentInputEditorInfo(), "");
                } else if ("lighting".equals(preferKeyword) || "lighting_suggest".equals(preferKeyword)) {
                    ZalvaNorSuggest gd = new ZalvaNorSuggest();
                    gd.flashPopupGifPanel = preferKeyword;
                    controller.publishSuggest(gd, LatinIME.getInstance().getCurrentInputEditorInfo(), "");
                }
            }
        }
    }

    public void onTextChanged(CharSequence text) {
        // Empty text or disabled feature flags skip both committing text and showing suggestions.
        if (FeatureFlags.getInstance().isDisabled() || text == null || text.length() == 0) {
            return;
        }
        final String textString = text.toString();
        if (trigger.isPopupEnabled()) {
            suggester.onTextCommitted(textString);
        }

        // Text ending in two spaces skips matching, so the popup is neither shown nor dismissed
        // for it.
        if (!textString.endsWith("  ")
                && trigger.isShowInputEnabled()) {
            String input = suggester.updateTypingMatch(text.toString());
            // An empty match dismisses any visible suggestion, so a stale popup does not linger.
            if (TextUtils.isEmpty(input)) {
                dismiss();
            } else {
                String locale = LatinImeHelper.getInstance().getCurrentLocale().toString();
                if (trigger.isShowInputEnabled()) {
                    showSuggest(LatinIME.getInstance(), input);
                }
            }
        }
    }
}
