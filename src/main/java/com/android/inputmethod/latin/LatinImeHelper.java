package com.android.inputmethod.latin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import app.graphics.PrefsStore;
import com.bralerix.app.consts.FeatureFlags;

import app.subtype.FeatureGate;
import app.subtype.KeyboardSubtype;

import java.util.Locale;

/**
 * The keyboard's language and the few IME actions screens need: the current subtype and its
 * locale (kept in the default preferences, so it survives restarts), the number of enabled
 * subtypes, the input-method picker and the entry buttons of the function strip.
 */
public class LatinImeHelper {
    private static final String PREF_CURRENT_LOCALE = "latin_ime_current_locale";
    private static final LatinImeHelper instance = new LatinImeHelper();

    private Context context;
    private KeyboardSubtype subtype;
    private Locale locale = Locale.US;
    private boolean networkConnected;

    /** The language-code view of the current subtype, for requests that name a language. */
    public class Settings {
        public String getLanguageCode() {
            return locale.getLanguage();
        }
    }

    private final Settings settings = new Settings();

    private LatinImeHelper() {
    }

    public static LatinImeHelper getInstance() {
        return instance;
    }

    /** Binds the helper to the app and reads the saved language. */
    public static void setup(Context context) {
        instance.context = context.getApplicationContext();
        String saved = prefs().getString(PREF_CURRENT_LOCALE, null);
        if (saved != null) {
            instance.locale = toLocale(saved);
        }
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(instance.context);
    }

    static Locale toLocale(String tag) {
        String[] parts = tag.split("[_-]");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    public Locale getLocale() {
        return locale;
    }

    public Locale getCurrentLocale() {
        return locale;
    }

    /** The current locale as a tag such as "en_US". */
    public String getCurrentLanguage() {
        return locale.toString();
    }

    public KeyboardSubtype getSubtype() {
        return subtype;
    }

    public void setSubtype(KeyboardSubtype subtype) {
        this.subtype = subtype;
        if (subtype != null && subtype.getLocale() != null) {
            locale = toLocale(subtype.getLocale());
            if (context != null) {
                prefs().edit().putString(PREF_CURRENT_LOCALE, subtype.getLocale()).apply();
            }
        }
    }

    public int getEnabledSubtypeCount() {
        return context == null ? 1 : FeatureGate.getInstance().getEnabledSubtypes().size();
    }

    /** The space bar names the language when it is not the only one, or differs from the system. */
    public boolean shouldShowLanguageName(Locale keyboardLocale) {
        return getEnabledSubtypeCount() > 1
                || (keyboardLocale != null && !keyboardLocale.getLanguage().equals(Locale.getDefault().getLanguage()));
    }

    public Settings getSettings() {
        return settings;
    }

    public boolean isNetworkConnected() {
        return networkConnected;
    }

    public void onNetworkStateChanged(Intent intent) {
        if (context == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        networkConnected = info != null && info.isConnected();
    }

    /** How the keys are laid out: 0 full width, 1 one-handed, 2 floating. */
    public int getKeyboardStyle() {
        if (FeatureFlags.getInstance().isFloatingMode()) {
            return 2;
        }
        return PrefsStore.getBoolean(context, "pref_setting_one_hand") ? 1 : 0;
    }

    /** Layouts that are not for writing text (numbers, phone) and so switch in without effects. */
    public boolean isSpecialLayout(String layoutName) {
        return "kbd_number".equals(layoutName) || "kbd_phone".equals(layoutName);
    }

    /** Whether an enabled input method offers a voice subtype to switch to. */
    public boolean isVoiceAvailable() {
        if (context == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return false;
        }
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            for (int i = 0; i < info.getSubtypeCount(); i++) {
                if ("voice".equals(info.getSubtypeAt(i).getMode())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void showInputMethodPicker(InputMethodService service) {
        InputMethodManager imm = (InputMethodManager) service.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showInputMethodPicker();
        }
    }

    /** An entry of the strip that opens app screens first closes the keyboard. */
    public void handleEntryClick(LatinIME ime) {
        if (ime != null) {
            ime.hideWindow();
        }
    }
}
