/*
 * Static helpers around the input method service and app screens. One group finds this package's
 * IME entry and checks whether it is enabled or the default, reading either InputMethodManager
 * lists or secure settings strings; the enabled checks keep one-second static caches shared by all
 * callers. Other groups show and hide an activity's soft keyboard, unwrap contexts to activities,
 * read screen size and region, read keyboard options from the default shared preferences, and
 * answer sticker questions. Methods without a Context parameter use the application context from
 * AppContextHolder.
 */
package textutil;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.bralerix.model.Sticker2;
import com.bralerix.utils.EmojiCodeUtils;
import app.image.Logger2;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.graphics.AppVersionUtils;
import base.AppContextHolder;

/**
 * InputMethodUtils provides static methods for checking if this app's IME is enabled or is the
 * default input method.
 */
public class InputMethodUtils {
    /**
     * Last answer of isEnabledInputMethod and the wall-clock time it was computed; the time starts
     * at 0, so the first call computes.
     */
    private static boolean cachedResult;
    private static long lastCheckTime;
    /**
     * The same pair for isOwnPackageEnabled, kept apart so neither check answers for the other.
     */
    private static boolean cachedPackageResult;
    private static long lastPackageCheckTime;

    /**
     * Reads the default IME id straight from secure settings; the manager is only tested for null,
     * not queried.
     */
    public static String getDefaultInputMethodId(Context context, InputMethodManager inputMethodManager) {
        return null != context && null != inputMethodManager
                ? android.provider.Settings.Secure.getString(
                    context.getContentResolver(), android.provider.Settings.Secure.DEFAULT_INPUT_METHOD) : null;
    }

    /**
     * Get this app's input method.
     *
     * @param context         The context.
     * @return An {@link InputMethodInfo} which is the IME of this app's package.
     */
    public static InputMethodInfo getOwnInputMethod(Context context) {
        return findOwnInputMethodInfo(context, (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    /**
     * Returns the first installed IME whose package equals this app's; a failing list query is
     * logged and treated as no match, giving null.
     */
    public static InputMethodInfo findOwnInputMethodInfo(Context context, InputMethodManager inputMethodManager) {
        String myPackageName = context.getPackageName();

        if (null != myPackageName && null != inputMethodManager) {
            List<InputMethodInfo> l = null;
            try {
                l = inputMethodManager.getInputMethodList();
            } catch (Exception e) {
                Logger2.logThrowable(e);
            }
            if (null != l) {
                for (InputMethodInfo inputMethod : l) {
                    if (null != inputMethod && myPackageName.equals(inputMethod.getPackageName())) {
                        return inputMethod;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Check to see if this app's IME is set as default input method.
     *
     * @param context         The context.
     * @param inputMethodManager The input method manager.
     * @return true if this app's IME is the default input method for device.
     */
    public static boolean isDefaultInputMethod(Context context, InputMethodManager inputMethodManager) {
        // Compares this app's IME id with the default id in secure settings; no own IME or an
        // unset default gives false.
        if (null != context && null != inputMethodManager) {
            InputMethodInfo ourInputMethod = getOwnInputMethod(context);
            String defaultIMEName = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            return (null != ourInputMethod && ourInputMethod.getId().equals(defaultIMEName));
        } else {
            return false;
        }
    }

    /*
        the result is cached for one second
     */
    public static boolean isEnabledInputMethod(Context context, InputMethodManager inputMethodManager) {
        final long x = System.currentTimeMillis();
        // Within one second of the last computed answer, and only if the clock has not gone
        // backwards, the cached value is returned before the arguments are checked.
        if (x - lastCheckTime < 1000L && x >= lastCheckTime) return cachedResult;

        boolean result = false;

        if (null != context && null != inputMethodManager) {
            boolean gotIt = false;

            InputMethodInfo imeInfo = getOwnInputMethod(context);
            // These early false results are not cached, so the next call queries again.
            if (null == imeInfo) {
                return false;
            }

            // Above Android 13 the manager's enabled list is compared by id; older versions parse
            // the secure settings string.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                for (InputMethodInfo imi : inputMethodManager.getEnabledInputMethodList()) {
                    if (Objects.equals(imi.getId(), imeInfo.getId())) {
                        gotIt = true;
                        break;
                    }
                }
            } else {
                String enabledInputMethods = android.provider.Settings.Secure.getString(
                        context.getContentResolver(), android.provider.Settings.Secure.ENABLED_INPUT_METHODS);

                if (EmojiCodeUtils.isEmpty(enabledInputMethods)) {
                    return false;
                } else {
                    // The setting is colon separated and entries are matched by prefix, so text
                    // after the id still counts; e.g. "p/.A:q/.B;7" splits into "p/.A" and
                    // "q/.B;7", and id "q/.B" matches the second.
                    String[] imsList = enabledInputMethods.split(":");
                    for (String anImsList : imsList) {
                        if (anImsList.startsWith((imeInfo.getId()))) {
                            gotIt = true;
                            break;
                        }
                    }
                }
            }

            result = gotIt;
            cachedResult = result;
            // The stamp is taken after the work, so the one-second window starts when the answer
            // is ready.
            lastCheckTime = System.currentTimeMillis();
        }

        return result;
    }

    /**
     * Unlike isEnabledInputMethod, this matches any enabled IME by package name, uses the
     * manager's list on every Android version, and returns false uncached for a null context or
     * manager.
     */
    public static boolean isOwnPackageEnabled(Context context, InputMethodManager inputMethodManager) {
        final long x = System.currentTimeMillis();
        if (x - lastPackageCheckTime < 1000L && x >= lastPackageCheckTime) return cachedPackageResult;

        boolean result = false;
        if (null != context && null != inputMethodManager) {
            String packageName = context.getPackageName();
            if (null == packageName) {
                return false;
            }

            List<InputMethodInfo> imList = inputMethodManager.getEnabledInputMethodList();
            for (InputMethodInfo inputMethodInfo : imList) {
                if (null != inputMethodInfo && packageName.equals(inputMethodInfo.getPackageName())) {
                    result = true;
                    break;
                }
            }

            cachedPackageResult = result;
            lastPackageCheckTime = System.currentTimeMillis();
        }

        return result;
    }

    // ---- this app's IME, asked with the application context ----

    private static Context appContext() {
        return AppContextHolder.getInstance().getContext();
    }

    /**
     * Looks up the service on the given context; callers below test the result for null or pass it
     * to checks that return false for null.
     */
    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Same enabled check with the manager taken from the given context; isInputMethodEnabled is an
     * alias.
     */
    public static boolean isImeEnabled(Context context) {
        return isEnabledInputMethod(context, imm(context));
    }

    public static boolean isInputMethodEnabled(Context context) {
        return isImeEnabled(context);
    }

    /**
     * True while this app's IME is the selected input method.
     */
    public static boolean isEnabled() {
        // Tests whether this app's IME is the default, not merely enabled; isImeActive,
        // isInputMethodActive and isPopupResetAllowed all return this.
        Context context = appContext();
        return isDefaultInputMethod(context, imm(context));
    }

    public static boolean isImeActive() {
        return isEnabled();
    }

    public static boolean isInputMethodActive() {
        return isEnabled();
    }

    /**
     * The id of the selected input method, or null.
     */
    public static String getInputMethodId() {
        Context context = appContext();
        return getDefaultInputMethodId(context, imm(context));
    }

    public static void showInputMethodPicker(Context context) {
        InputMethodManager manager = imm(context);
        if (manager != null) {
            manager.showInputMethodPicker();
        }
    }

    // ---- the soft keyboard of an app screen ----

    public static void showSoftInput(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        // The view is focused before the request, since the keyboard serves the focused view;
        // SHOW_IMPLICIT marks the request as not explicitly made by the user.
        view.requestFocus();
        InputMethodManager manager = imm(activity);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboard(Activity activity, View view) {
        showSoftInput(activity, view);
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        // With nothing focused the decor view supplies the window token, so the hide request still
        // targets this activity's window.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = imm(activity);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Works from any context that wraps an activity; other contexts do nothing.
     */
    public static void hideKeyboard(Context context) {
        Activity activity = findActivity(context);
        if (activity != null) {
            hideSoftInput(activity);
        }
    }

    /**
     * True while the soft keyboard is shown over the window that holds view.
     */
    public static boolean isSoftInputShown(Context context, View view) {
        if (view == null) {
            return false;
        }
        // Root insets are null while the view is not attached to a window, which reads as hidden.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }

    /**
     * isImeShowing, isInputMethodShown and isKeyboardShow are aliases of isSoftInputShown.
     */
    public static boolean isImeShowing(Context context, View view) {
        return isSoftInputShown(context, view);
    }

    public static boolean isInputMethodShown(Context context, View view) {
        return isSoftInputShown(context, view);
    }

    public static boolean isKeyboardShow(Context context, View view) {
        return isSoftInputShown(context, view);
    }

    /**
     * Checks the activity's decor view; a null activity gives false.
     */
    public static boolean isInputMethodShowing(Activity activity) {
        return activity != null && isSoftInputShown(activity, activity.getWindow().getDecorView());
    }

    // ---- contexts ----

    private static Activity findActivity(Context context) {
        // Walks the chain of base contexts until it meets an Activity, returning null once a
        // context in the chain is not a wrapper or is null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * False for a finishing or destroyed activity (Glide refuses those), true for other contexts.
     */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = findActivity(context);
        // A context that wraps no activity counts as valid; e.g. the application context gives
        // true.
        return activity == null || !(activity.isFinishing() || activity.isDestroyed());
    }

    public static boolean isValidContext(Context context) {
        return isContextValid(context);
    }

    // ---- screen ----

    public static boolean isPortrait() {
        // Any orientation other than landscape, including an undefined one, counts as portrait.
        return appContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * A screen under 360dp wide.
     */
    public static boolean isNarrowScreen() {
        Resources res = appContext().getResources();
        // Pixels divided by density give dp: 1080 px at density 3.0 is 360 dp, not narrow, while
        // 1080 px at 3.5 is about 309 dp, narrow. The width follows the current orientation.
        return res.getDisplayMetrics().widthPixels / res.getDisplayMetrics().density < 360f;
    }

    /**
     * The long text on a wide screen, the short one on a narrow screen.
     */
    public static String selectString(Context context, int longResId, int shortResId) {
        // The choice uses the application context's metrics through isNarrowScreen, not the given
        // context's; getPreviewText is an alias.
        return context.getString(isNarrowScreen() ? shortResId : longResId);
    }

    public static String getPreviewText(Context context, int longResId, int shortResId) {
        return selectString(context, longResId, shortResId);
    }

    // ---- region ----

    /**
     * Upper-case country of the SIM, else of the default locale.
     */
    public static String getCountryCode() {
        String country = null;
        TelephonyManager tm = (TelephonyManager) appContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // The SIM country is preferred, and an empty or missing one falls back to the default
            // locale's country; Locale.ROOT keeps upper-casing independent of the user's locale,
            // e.g. "in" becomes "IN".
            country = tm.getSimCountryIso();
        }
        if (EmojiCodeUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.ROOT);
    }

    public static String appendParam(String url, String param) {
        if (EmojiCodeUtils.isEmpty(url) || EmojiCodeUtils.isEmpty(param)) {
            return url;
        }
        // The separator depends on whether a query already exists: "a?x=1" with "y=2" gives
        // "a?x=1&y=2", while "a" gives "a?y=2". An empty url or param returns url unchanged.
        return url + (url.contains("?") ? "&" : "?") + param;
    }

    // ---- keyboard settings (the default shared preferences the settings screens write) ----

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(appContext());
    }

    private static boolean suggestionsHidden() {
        // "2" is prefs_suggestion_visibility_hide_value; the default "0" shows them.
        return "2".equals(prefs().getString("show_suggestions_setting", "0"));
    }

    /**
     * Any stored value other than "2", and an unset one, leaves suggestions shown; the methods
     * below are aliases or inverses of this test.
     */
    public static boolean isSuggestionEnabled() {
        return !suggestionsHidden();
    }

    public static boolean isAutoSuggestEnabled() {
        return isSuggestionEnabled();
    }

    public static boolean isSuggestionDisabled() {
        return suggestionsHidden();
    }

    public static boolean isExternalSuggestionDisabled() {
        return suggestionsHidden();
    }

    public static boolean isPopupResetAllowed() {
        return isEnabled();
    }

    /**
     * False when the option was never saved; shouldHideAfterSend is an alias.
     */
    public static boolean isHideAfterSend() {
        return prefs().getBoolean("hide_keyboard_after_send", false);
    }

    public static boolean shouldHideAfterSend() {
        return isHideAfterSend();
    }

    // ---- media ----

    public static boolean isAnimEnabled() {
        // Fixed answers with no setting behind them.
        return true;
    }

    public static boolean isWebpPreferred() {
        return true;
    }

    public static boolean isWaStickerSupported() {
        return AppVersionUtils.isInstalled(appContext(), "com.whatsapp");
    }

    /** A sticker group that comes in a sticker app (APK) rather than from the sticker server. */
    public static boolean isApkSticker(Sticker2.StickerGroup group) {
        // A null group or one with an empty package name counts as a server group.
        return group != null && !android.text.TextUtils.isEmpty(group.packageName);
    }

    /** The package of an APK sticker group's app. */
    public static String getPackageName(Sticker2.StickerGroup group) {
        return group == null ? null : group.packageName;
    }

    /**
     * Package names of the sticker apps whose groups are offered for import: the remote config
     * lists them, comma separated. Empty when none are listed.
     */
    public static String[] getStickerGroupIds(Context context) {
        String value = app.graphics.RemoteConfig.getInstance().getString("sticker_apk_packages");
        if (android.text.TextUtils.isEmpty(value)) {
            return new String[0];
        }
        // Trims the whole value and splits on commas with any surrounding whitespace: " a , b,c "
        // gives ["a", "b", "c"], and split drops trailing empty entries, so "a,b," gives ["a",
        // "b"].
        return value.trim().split("\\s*,\\s*");
    }
}
