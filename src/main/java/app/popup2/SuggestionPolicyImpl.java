/*
 * Decides whether sticker suggestion popups may show, combining the current editor, the user
 * preference and the feature flags. updateForEditor must run for each editor before isSuggesting
 * means anything. It sets suggestionState to 1 only for plain text fields of configured
 * applications that meet the minimum version, outside landscape, email and multi-line fields, and
 * not vetoed by the InputMethodUtils checks. The preference "pref_sticker2_suggestion_new"
 * defaults to true and is cached after the first read or write.
 */
package app.popup2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.bralerix.model.app.ConfigSticker2;

import app.graphics.AppVersionUtils;
import textutil.InputMethodUtils;
import app.ime.ImeState;
import base.AppContextHolder;
import ml.ImeStateSource;
import ml.PopupSettings;
import ml.SuggestionPolicy;
import textutil.InputTypeUtils;

public class SuggestionPolicyImpl implements SuggestionPolicy {
    private volatile PopupSettings config;
    private volatile ImeStateSource featureFlags;

    public SuggestionPolicyImpl(PopupSettings config, ImeStateSource featureFlags) {
        this.config = config;
        this.featureFlags = featureFlags;
    }

    /**
     * Stays null until the preference is first read or set.
     */
    private Boolean cachedEnabled = null;
    /**
     * -1 before any updateForEditor call, which isSuggesting reads as false.
     */
    private int suggestionState = -1;

    /**
     * Get whether the popup after sending is enabled or not.
     * @return true if sticker suggestion and the send popup are enabled otherwise returns false.
     */
    @Override
    public boolean isPopupEnabled() {
        return isStickerSuggestionEnabled() && featureFlags.isSendPopupEnabled();
    }

    @Override
    public void updateForEditor(EditorInfo attribute) {
        if (attribute == null) {
            suggestionState = 0;
            return;
        }
        int orientation = ImeState.getInstance().getOrientation();
        Context context = AppContextHolder.getInstance().getContext();
        // The phone class (3) shares bit 1 with the text class (1), so the mask test alone would
        // accept phone fields; the last check excludes them.
        boolean isNormalType = (attribute.inputType & InputType.TYPE_CLASS_TEXT) == InputType.TYPE_CLASS_TEXT
                && !InputTypeUtils.isDecimalNumber(attribute.inputType)
                && !InputTypeUtils.isPasswordInputType(attribute.inputType)
                && (attribute.inputType & InputType.TYPE_CLASS_PHONE) != InputType.TYPE_CLASS_PHONE;
        ConfigSticker2.ApplicationInfo applicationInfo = null;
        // applicationInfo stays null for fields that are not normal text, which forces
        // suggestionState to 0 further down.
        if (config.getApplications() != null && config.getApplications().size() != 0 && isNormalType) {
            applicationInfo = config.getApplications().get(attribute.packageName);
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE
                || (attribute.inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                || (attribute.inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                || InputTypeUtils.isMultiLine(attribute.inputType)
                ) {
            suggestionState = 0;
        } else {
            if (!TextUtils.isEmpty(attribute.packageName)
                    && (applicationInfo != null)
                    && AppVersionUtils.getVersionCode(context, attribute.packageName) >= applicationInfo.minVersion) {
                suggestionState = 1;
            } else {
                suggestionState = 0;
            }
        }
        if (suggestionState > 0) {
            boolean removedApp = true;
            // For the package named here, allowSuggestion starts false and never turns true. Other
            // packages are allowed unless external suggestion is disabled.
            if (attribute.packageName.equals("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes")) {
                removedApp = false;
            }
            boolean allowSuggestion = (removedApp);
            if (removedApp) {
                allowSuggestion = (!InputMethodUtils.isExternalSuggestionDisabled());
            }
            if (allowSuggestion && "com.facebook.katana".equals(attribute.packageName)) {
                // Only an exact imeOptions value of IME_FLAG_NO_ENTER_ACTION | IME_ACTION_DONE is
                // excluded; any extra flag makes the equality fail.
                if (attribute.imeOptions == (EditorInfo.IME_FLAG_NO_ENTER_ACTION
                        | EditorInfo.IME_ACTION_DONE)) {
                    allowSuggestion = false;
                }
            }
            if (allowSuggestion && InputMethodUtils.isSuggestionDisabled()) {
                allowSuggestion = false;
            }
            if (!allowSuggestion) {
                suggestionState = 0;
            }
        }
    }

    @Override
    public boolean isShowInputEnabled() {
        return isStickerSuggestionEnabled() && featureFlags.isInputPopupEnabled();
    }

    @Override
    public boolean isSuggesting() {
        return suggestionState > 0;
    }

    @Override
    public void setStickerSuggestionEnabled(boolean enabled) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getInstance().getContext()).edit();
        editor.putBoolean("pref_sticker2_suggestion_new", enabled);
        editor.apply();
        // Updating the cache together with the preference lets isStickerSuggestionEnabled see the
        // new value without reading it again.
        cachedEnabled = enabled;
    }

    @Override
    public boolean isStickerSuggestionEnabled() {
        if (cachedEnabled == null) {
            synchronized (SuggestionPolicyImpl.class) {
                if (cachedEnabled == null) {
                    cachedEnabled = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getInstance().getContext())
                            .getBoolean("pref_sticker2_suggestion_new", true);

                }
            }
        }
        return cachedEnabled;
    }
}
