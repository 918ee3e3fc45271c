/*
 * Resolves resources by name from the app's own package, appending a theme suffix so one package
 * can hold several themes. For example, keyboard_background with suffix _blue looks up
 * keyboard_background_blue. Each getter builds a package:type/name identifier and returns null, 0
 * or a default when the id is 0, logging and swallowing exceptions. The constructor loads one
 * drawable per key icon name at once and reads the toolbar ad settings. The key feedback drawable
 * is built on first request and then reused.
 */
package app.keyboard.layout;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bralerix.modularization.Font;
import com.bralerix.modularization.Theme;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class ThemeResources {
    /**
     * The array index is the key icon id read by getKeyDrawable; id 18, for example, is the up
     * arrow. KeyboardTheme.getDrawableById relies on ids 6 and 18 to 22. Indices 4 and 10 share
     * the space icon.
     */
    private static final String[] ICON_NAMES = {
            "undefined",
            "sym_keyboard_shift",
            "sym_keyboard_delete",
            "sym_keyboard_settings",
            "sym_keyboard_space",
            "sym_keyboard_return",
            "sym_keyboard_search_keyboard",
            "sym_keyboard_tab",
            "sym_keyboard_mic",
            "sym_keyboard_label_mic",
            "sym_keyboard_space",
            "sym_keyboard_shift_locked",
            "sym_keyboard_voice_off",
            "sym_keyboard_feedback_tab",
            "sym_keyboard_language_switch",
            "sym_keyboard_zwnj",
            "sym_keyboard_zwj",
            "sym_keyboard_smiley",
            "sym_keyboard_arrow_key_up",
            "sym_keyboard_arrow_key_down",
            "sym_keyboard_arrow_key_left",
            "sym_keyboard_arrow_key_right",
            "sym_keyboard_voice_key",
            "sym_keyboard_shift_key_shifted_locked",
            "sym_keyboard_number_grid"
    };

    private Context context;
    /**
     * Never null, because the constructor turns null into an empty string.
     */
    private String themeSuffix;
    /**
     * Built by getKeyFeedbackDrawable on first call and returned as is afterwards.
     */
    private StateListDrawable keyFeedbackDrawable;

    /**
     * These three fields are set by loadAdSettings. hasAd becomes true only when every string the
     * flag requires is non-empty.
     */
    public String adUrl;
    public String webpageTitle;
    public boolean hasAd = false;
    /**
     * Set to 1 by applyThemeFont when the layout flag is 1. Nothing here resets it to 0.
     */
    public int fontType = 0;

    /**
     * Sized to ICON_NAMES, so one id indexes both arrays. An entry is null where the theme lacks
     * that icon.
     */
    protected Drawable[] keyDrawables = new Drawable[ICON_NAMES.length];

    ThemeResources(Context context, String suffix) {
        this.context = context;
        this.themeSuffix = suffix == null ? "" : suffix;

        // Loading happens at once: all 25 icon lookups run during construction, before the ad
        // strings are read.
        loadKeyDrawables();
        loadAdSettings(context);
    }

    /**
     * Flag "1" needs only a URL; flag "2" needs both a URL and a page title. Any other value, or a
     * missing flag, leaves hasAd false. Partial data sets no field.
     */
    private void loadAdSettings(Context context) {
        String showAds = getStringResource(context, "keyboard_toolbar_ad_flag");
        if (TextUtils.equals("1", showAds)) {
            String adUrl = getStringResource(context, "keyboard_toolbar_ad_url");
            if (!TextUtils.isEmpty(adUrl)) {
                hasAd = true;
                this.adUrl = adUrl;
            }
        } else if (TextUtils.equals("2", showAds)) {
            String url = getStringResource(context, "keyboard_toolbar_ad_url");
            String title = getStringResource(context, "keyboard_toolbar_webpage_title");
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
                hasAd = true;
                this.adUrl = url;
                this.webpageTitle = title;
            }
        }
    }

    /**
     * Does nothing unless Font reports support. The layout flag is read before the font asset, so
     * fontType is set even when fonts/font.ttf is missing. In that case the exception is swallowed
     * and face stays null when passed on.
     */
    protected void applyThemeFont() {
        if (Font.isSupport()) {
            Typeface face = null;
            try {
                int layout = getLayoutFlag();
                if (layout == 1) {
                    fontType = 1;
                }

                face = Typeface.createFromAsset(context.getAssets(), "fonts/font.ttf");
            } catch (Exception e) {
            }

            if (Theme.isSupport()) {
                Theme.getInstance().setThemeFontType(face);
            }
        }
    }

    /**
     * Decodes the suffixed drawable into a bitmap. The result is null when the resource is missing
     * or BitmapFactory cannot decode it.
     */
    public Bitmap getDrawableBitmap(String name) {
        if (context == null || name == null) return null;

        try {
            PackageManager pm = context.getPackageManager();
            Resources res = pm.getResourcesForApplication(context.getPackageName());
            // The fully qualified package:drawable/name form lets getIdentifier take null for both
            // the type and the package arguments.
            int resId = res.getIdentifier(context.getPackageName() + ":drawable/" + name + themeSuffix, null, null);
            if (resId != 0) return BitmapFactory.decodeResource(res, resId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns defValue when the context or name is null, when the color is absent, or when reading
     * it throws.
     */
    public int getColorOrDefault(String name, int defValue) {
        if (context != null && name != null) {
            try {
                Resources res = context.getResources();
                int resId = res.getIdentifier(context.getPackageName() + ":color/" + name + themeSuffix, null, null);
                if (resId != 0) return res.getColor(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return defValue;
    }

    public ColorStateList getColorStateList(String name) {
        if (name == null) return null;

        try {
            Resources res = context.getResources();
            int resId = res.getIdentifier(context.getPackageName() + ":color/" + name + themeSuffix, null, null);
            if (resId != 0) return res.getColorStateList(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns 0 for null inputs, missing resources or failures, so callers must treat 0 as absent.
     */
    public int getDrawableId(Context context, String name) {
        if (context == null || name == null) return 0;

        try {
            PackageManager pm = context.getPackageManager();
            Resources res = pm.getResourcesForApplication(context.getPackageName());
            return res.getIdentifier(context.getPackageName() + ":drawable/" + name + themeSuffix, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public Drawable getKeyDrawable(int code) {
        // Codes outside 0 to 24 give null instead of throwing.
        if (code >= 0 && code < keyDrawables.length)
            return keyDrawables[code];

        return null;
    }

    @Nullable
    public Uri getRawUri(String name) {
        int id = 0;
        try {
            PackageManager pm = context.getPackageManager();
            Resources res = pm.getResourcesForApplication(context.getPackageName());
            id = res.getIdentifier(context.getPackageName() + ":raw/" + name + themeSuffix, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (id <= 0)
            return null;

        return Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
    }

    /**
     * A StateListDrawable picks the first entry whose state set matches. The edge-plus-more-keys
     * entries therefore go before the plain edge entries, and the empty base set goes last,
     * because it matches every key. Each edge pair is added only when both of its drawables exist;
     * the more-keys and base entries are added even if null.
     */
    public StateListDrawable getKeyFeedbackDrawable() {
        if (context == null) return null;

        if (keyFeedbackDrawable != null) return keyFeedbackDrawable;

        keyFeedbackDrawable = new StateListDrawable();

        Drawable leftBackground = getDrawable("keyboard_key_feedback_left_background");
        Drawable leftMore = getDrawable("keyboard_key_feedback_left_more_background");
        Drawable rightBackground = getDrawable("keyboard_key_feedback_right_background");
        Drawable rightMore = getDrawable("keyboard_key_feedback_right_more_background");

        // "(left_edge & has_morekeys)"
        if (leftBackground != null && leftMore != null) {
            // A left-edge key with more keys must match this combined entry before the plain
            // left-edge entry below it.
            keyFeedbackDrawable.addState(
                    new int[]{R.attr.state_left_edge, R.attr.state_has_morekeys},
                    getDrawable("keyboard_key_feedback_left_more_background"));

            // "left_edge"
            keyFeedbackDrawable.addState(
                    new int[]{R.attr.state_left_edge},
                    getDrawable("keyboard_key_feedback_left_background"));
        }

        // "(right_edge & has_morekeys)"
        if (rightBackground != null && rightMore != null) {
            keyFeedbackDrawable.addState(
                    new int[]{R.attr.state_right_edge, R.attr.state_has_morekeys},
                    getDrawable("keyboard_key_feedback_right_more_background"));

            // "right_edge"
            keyFeedbackDrawable.addState(
                    new int[]{R.attr.state_right_edge},
                    getDrawable("keyboard_key_feedback_right_background"));
        }

        // "has_morekeys"
        keyFeedbackDrawable.addState(new int[]{R.attr.state_has_morekeys}, getDrawable("keyboard_key_feedback_more_background"));

        // "base"
        keyFeedbackDrawable.addState(new int[0], getDrawable("keyboard_key_feedback_background"));

        // Later calls return this same instance without repeating any lookup.
        return keyFeedbackDrawable;
    }

    /**
     * The general form of the other lookups: type is the resource folder name, such as drawable or
     * color.
     */
    public int getResourceId(String type, String name) {
        if (context == null || name == null) return 0;

        try {
            PackageManager pm = context.getPackageManager();
            Resources res = pm.getResourcesForApplication(context.getPackageName());
            return res.getIdentifier(context.getPackageName() + ":" + type + "/" + name + themeSuffix, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Reads through PackageManager resources for the app's own package. Returns null on null
     * inputs, a missing id or any failure.
     */
    public Drawable getDrawable(String name) {
        if (context == null || name == null) return null;

        try {
            PackageManager pm = context.getPackageManager();
            Resources res = pm.getResourcesForApplication(context.getPackageName());
            int resId = res.getIdentifier(context.getPackageName() + ":drawable/" + name + themeSuffix, null, null);
            if (resId != 0) return res.getDrawable(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public Drawable getSearchIcon() {
        // Uses sym_keyboard_search, not the sym_keyboard_search_keyboard name preloaded for id 6.
        return getDrawable("sym_keyboard_search");
    }

    /**
     * Builds the name with the passed context's package and returns null when the string is
     * missing or the lookup throws.
     */
    public String getStringResource(Context context, String stringName) {
        try {
            Resources res = context.getResources();
            int resId = res.getIdentifier(context.getPackageName() + ":string/" + stringName + themeSuffix, null, null);
            if (resId != 0) return res.getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void loadKeyDrawables() {
        // Index i gets ICON_NAMES[i], which keeps the two arrays aligned.
        for (int i = 0; i < keyDrawables.length; ++i) {
            keyDrawables[i] = getDrawable(ICON_NAMES[i]);
        }
    }

    /**
     * Reads the integer isFlatLayout plus suffix. An absent resource gives 0, which
     * computeLayoutType and applyThemeFont both handle as the not-1 case.
     */
    public int getLayoutFlag() {
        try {
            Resources res = context.getResources();
            int resId = res.getIdentifier(context.getPackageName() + ":integer/isFlatLayout" + themeSuffix, null, null);
            if (resId != 0) return res.getInteger(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }
}
