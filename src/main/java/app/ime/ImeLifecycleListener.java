/*
 * Keeps the input engine, Korean Hangul composition, dictionaries and window-visibility events in
 * step with the keyboard lifecycle. onCreate gives InputManager the current locale, onDestroy
 * tears it down, and each input restart starts InputManager again and refreshes gesture settings.
 * Composition is cleared when the keyboard goes inactive, closes or changes orientation, and the
 * Hangul composer is reset or cleared alongside whenever the current language starts with Korean.
 * onKeyboardStarted posts EventBus messages for window show, unread stickers and a changed
 * world_cup config, and starts one asynchronous dictionary load per locale. Both static fields
 * last for the life of the process.
 */
package app.ime;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.ClipboardHistory;
import app.common.StickerManager;
import base.AppContextHolder;
import app.dictionary.DictionaryManager;
import app.emoji.InputPreferences;
import app.event2.EventMessage;
import app.feature.FeatureConfigManager;
import app.keyboard.entry.KeyboardLifecycle;
import app.keyboard.suggestion.InputBoardHelper;
import app.keyboard.suggestion.LanguageNotifier;
import app.subtype.FeatureGate;
import app.subtype.KeyboardSubtype;
import service.ServiceLocator;
import service.ServiceType;
import app.window.WindowStateNotifier;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.LatinImeHelper;
import com.bralerix.inputmethod.keyboard.PointerTracker;
import com.bralerix.utils.LocaleUtils;
import engine.ServiceSettings;
import hangul.HangulComposer;
import input.InputManager;
import java.util.Locale;
import org.greenrobot.eventbus.EventBus;
import textutil.InputMethodUtils;

public class ImeLifecycleListener implements KeyboardLifecycle {

    /**
     * Last world_cup config value seen; null until the first keyboard start, which only records
     * it.
     */
    private static String lastWorldCupState;
    /**
     * Locale strings whose dictionary load has been requested; each is added before loading
     * starts, so a locale is requested at most once per process even if that load fails.
     */
    private static final java.util.Set<String> loadedDictionaries = new java.util.HashSet<>();

    @Override
    public void onCreate() {
        InputManager.getInstance().setLocale(LatinImeHelper.getInstance().getCurrentLocale(), new ServiceSettings());
    }

    @Override
    public void onDestroy() {
        InputManager.getInstance().destroy();
        // Checks in the background whether this IME is still the default one.
        io.reactivex.Completable.fromAction(() -> {
            if (!InputMethodUtils.isDefaultInputMethod(AppContextHolder.getInstance().getContext(), (InputMethodManager) AppContextHolder.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE))) {
                WindowStateNotifier.onImeSwitchedAway();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
    }

    @Override
    public void onActiveChanged(boolean active) {
        InputManager.getInstance().clearComposition();
        if (InputBoardHelper.languageStartsWith(Locale.KOREAN.getLanguage())) {
            HangulComposer.getInstance().clearComposingText();
        }
    }

    @Override
    public void onWindowHidden() {
        WindowStateNotifier.onWindowHidden();
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.KEYBOARD_WINDOW_HIDE));
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(new Intent("EntryBannerAdPresenter.window_hidden"));
    }

    @Override
    public void onHideKeyboard() {
        ClipboardHistory.getInstance().setActive(false);
    }

    @Override
    public void createView(Context context) {

    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        // The keyboard takes the language the user left current among the enabled ones.
        KeyboardSubtype current = FeatureGate.getInstance().getCurrentSubtype();
        // setSubtype runs only on a real difference, so a null current subtype or one already
        // applied leaves LatinImeHelper unchanged.
        if (current != null && !current.equals(LatinImeHelper.getInstance().getSubtype())) {
            LatinImeHelper.getInstance().setSubtype(current);
        }
        if (InputBoardHelper.languageStartsWith(Locale.KOREAN.getLanguage())) {
            HangulComposer.getInstance().reset();
        }
    }

    @Override
    public void onRestartInput(EditorInfo editorInfo, boolean restarting) {
        // The batch connection, such as the one EditorInfoHolder binds for its search editor, is
        // dropped whenever input restarts in an editor from a package other than the hard-coded
        // one.
        if (!TextUtils.isEmpty("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes") && !"coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes".equals(editorInfo.packageName)) {
            InputManager.getInstance().getConnection().setBatchConnection(null);
        }
        InputManager.getInstance().startInput();
        InputPreferences inputPrefs = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        PointerTracker.setGestureSettings(inputPrefs.isGestureInput(), inputPrefs.isGesturePreviewTrail());
        // The language notice appears only on a fresh start, not when the same editor restarts.
        if (!restarting) {
            LanguageNotifier.show();
        }
        if (InputBoardHelper.languageStartsWith(Locale.KOREAN.getLanguage())) {
            HangulComposer.getInstance().reset();
        }

    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        // Input is stopped only when InputManager.onUpdateSelection returns true and floating mode
        // is on with a language that starts with neither Chinese nor Korean and is not Vietnamese.
        if (InputManager.getInstance().onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd)) {
            if (InputBoardHelper.isFloatingModeEnabled() && !InputBoardHelper.languageStartsWith("zh") && !InputBoardHelper.languageStartsWith(Locale.KOREAN.getLanguage()) && !InputBoardHelper.isCurrentLanguage("vi")) {
                InputManager.getInstance().stopInput();
            }
        }
        if (InputBoardHelper.languageStartsWith(Locale.KOREAN.getLanguage())) {
            HangulComposer.getInstance().onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd, LatinIME.getInstance().getCurrentInputConnection());
        }
    }

    @Override
    public void onInputChanged() {
    }

    @Override
    public void onKeyboardStarted() {
        if (StickerManager.getInstance().isReminding() && StickerManager.getInstance().hasUnread()) {
            EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUN_UNREAD_STICKERS_COUNT_UPDATE));
        }

        String worldCup = FeatureConfigManager.getInstance().getString("world_cup", "0");
        // A change is posted only between two known values: the first start stores the value
        // silently, and a later "0" then "1" posts FEATURE_WORLD_CUP_CHANGE.
        if (!TextUtils.isEmpty(lastWorldCupState) && !TextUtils.equals(worldCup, lastWorldCupState)) {
            EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FEATURE_WORLD_CUP_CHANGE));
        }
        lastWorldCupState = worldCup;

        Locale locale = LatinImeHelper.getInstance().getCurrentLocale();
        // Japanese, Korean and Chinese locales never go through this loader; for others, such as
        // en_US, the load starts on the first keyboard start and is not repeated.
        if (locale != null
                && !LocaleUtils.isJapanese(locale)
                && !LocaleUtils.isKorean(locale)
                && !LocaleUtils.isChinese(locale)
                && !loadedDictionaries.contains(locale.toString())) {
            loadedDictionaries.add(locale.toString());
            DictionaryManager.getInstance(LatinIME.getInstance()).loadForLocaleAsync(locale);
        }
        WindowStateNotifier.onWindowShown();
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.KEYBOARD_WINDOW_SHOW));
        // The clothes-show message follows the window-show message after 500 ms on the app
        // handler.
        AppContextHolder.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventMessage(EventMessage.EventType.KEYBOARD_WINDOW_CLOTHES_SHOW));
            }
        }, 500);
    }

    @Override
    public void onViewAttached(View view) {
    }

    @Override
    public void onKeyboardClosed() {
        InputManager.getInstance().clearComposition();
        if (InputBoardHelper.languageStartsWith(Locale.KOREAN.getLanguage())) {
            HangulComposer.getInstance().clearComposingText();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Composition is cleared only when the new orientation differs from the one stored in
        // ImeState; ImeReceivers sets that stored value to undefined before it triggers a refresh.
        if (ImeState.getInstance().getOrientation() != newConfig.orientation) {
            InputManager.getInstance().clearComposition();
        }
    }

}
