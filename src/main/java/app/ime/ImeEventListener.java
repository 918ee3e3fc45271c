/*
 * Feeds keyboard lifecycle callbacks into session statistics and analytics. onKeyboardStarted
 * starts the SessionTimer that onWindowHidden stops; the hide also ends the input session, flushes
 * its log and hands commit and suggestion stats the app context. onRestartInput stores the
 * editor's package in ActivityTracker.currentPackage and records editor stats for each new input.
 * onInputChanged reports a "keyboard_change_out" event when the default input method id does not
 * start with the hard-coded package prefix. The remaining callbacks do nothing here.
 */
package app.ime;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import app.common.Analytics;
import base.AppContextHolder;
import app.emoji.InputPreferences;
import app.event.ActivityTracker;
import app.keyboard.entry.KeyboardLifecycle;
import app.image.Logger2;
import service.ServiceLocator;
import service.ServiceType;
import app.session.EditorStats;
import app.session.InputSession;
import app.session.SessionLog;
import app.session.SessionTimer;
import app.stats.CommitStats;
import app.stats.SuggestionStats;
import app.subtype.FeatureGate;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.DynamicKeyAreaTracker;
import textutil.InputMethodUtils;

public class ImeEventListener implements KeyboardLifecycle {

    /**
     * True only when the current editor belongs to the hard-coded package; a null editor or an
     * empty package name counts as false.
     */
    private boolean isThemeAppFocused() {
        EditorInfo editorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
        return editorInfo != null && !TextUtils.isEmpty(editorInfo.packageName)
                && editorInfo.packageName.equals("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");
    }

    @Override
    public void onActiveChanged(boolean active) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onWindowHidden() {
        InputSession.getInstance().end();
        SessionLog.flush();
        DynamicKeyAreaTracker.resetIfExpired();
        SessionTimer.stop();
        CommitStats.reportIfDue(AppContextHolder.getInstance().getContext());
        SuggestionStats.resetIfExpired(AppContextHolder.getInstance().getContext());
    }

    @Override
    public void onHideKeyboard() {

    }


    @Override
    public void createView(Context context) {

    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        if (attribute.fieldId == -1) {
            if ("com.android.vending".equals(attribute.packageName)) {
            }
        }
    }

    @Override
    public void onRestartInput(EditorInfo editorInfo, boolean restarting) {
        ActivityTracker.currentPackage = editorInfo.packageName;
        EditorStats.record(editorInfo);
        EditorStats.recordType(editorInfo);
        DynamicKeyAreaTracker.updateEnabled();
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {

    }

    @Override
    public void onInputChanged() {
        InputMethodManager imm = (InputMethodManager) AppContextHolder.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        String inputId = InputMethodUtils.getDefaultInputMethodId(AppContextHolder.getInstance().getContext(), imm);
        // A null id, or one starting with the hard-coded package prefix, produces no event.
        if (inputId != null && !inputId.startsWith("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes")) {
            Logger2.log("Change IME to => " + inputId);
            String screen;
            boolean themeAppFocused = isThemeAppFocused();

            InputPreferences inputPrefs = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
            // Screen choice, in priority order: a suspended preference while the hard-coded
            // package's editor is focused clears the suspension and reports "push"; that editor
            // focused alone reports "app"; otherwise "keyboard" if ImeState says the keyboard is
            // shown, else an empty string. Example: switching input methods while typing in
            // another app with the keyboard up gives "keyboard".
            if (inputPrefs.isSuspended() && themeAppFocused) {
                inputPrefs.setSuspended(false);
                screen = "push";
            } else if (themeAppFocused) {
                screen = "app";
            } else {
                screen = ImeState.getInstance().isShown() ? "keyboard" : "";
            }
            // An absent subtype sends an empty locale rather than leaving the parameter out.
            String lan = FeatureGate.getInstance().getCurrentSubtype() != null ? FeatureGate.getInstance().getCurrentSubtype().getLocale() : "";
            ActivityTracker.TrackExtras extras = new ActivityTracker.TrackExtras();
            extras.put("ime", inputId)
                    .put("screen", screen)
                    .put("locale", lan);

            Analytics.getInstance().logEventWithFlags("keyboard_change_out",
                    extras.getBundle(), 2);
        }

    }

    @Override
    public void onKeyboardStarted() {
        SessionTimer.start(AppContextHolder.getInstance().getContext());
    }

    @Override
    public void onViewAttached(View view) {
    }

    @Override
    public void onKeyboardClosed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void onIdle() {
    }

}
