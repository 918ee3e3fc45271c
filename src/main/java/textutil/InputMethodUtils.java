package textutil;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.bralerix.utils.EmojiCodeUtils;
import app.image.Logger2;

import java.util.List;
import java.util.Objects;

/**
 * InputMethodUtils provides static methods for checking if this app's IME is enabled or is the
 * default input method.
 */
public class InputMethodUtils {
    private static boolean cachedResult;
    private static long lastCheckTime;

    /**
     * Returns the raw DEFAULT_INPUT_METHOD setting, an IME id, or null when either argument is
     * null. inputMethodManager is only null-checked.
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
        // context must be non-null. The manager comes from the system service, not from the
        // caller.
        return findOwnInputMethodInfo(context, (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    /**
     * Returns the first listed IME whose package is this app's. If getInputMethodList throws, the
     * error is logged and the result is null.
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
        if (null != context && null != inputMethodManager) {
            InputMethodInfo ourInputMethod = getOwnInputMethod(context);
            String defaultIMEName = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            // The full IME id must equal the setting. A null setting gives false.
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
        // Reuses the last result for under 1000 ms. The x >= lastCheckTime test forces a fresh
        // check if the clock went backwards.
        if (x - lastCheckTime < 1000L && x >= lastCheckTime) return cachedResult;

        boolean result = false;

        if (null != context && null != inputMethodManager) {
            boolean gotIt = false;

            InputMethodInfo imeInfo = getOwnInputMethod(context);
            if (null == imeInfo) {
                // Returns without storing a result, so the next call checks again.
                return false;
            }

            // Above TIRAMISU this asks the manager for the enabled list. Otherwise it parses the
            // ENABLED_INPUT_METHODS setting, whose entries are separated by ':'.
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
                    String[] imsList = enabledInputMethods.split(":");
                    for (String anImsList : imsList) {
                        // An entry can carry ';'-separated subtype ids after the IME id, so a
                        // prefix match is used.
                        if (anImsList.startsWith((imeInfo.getId()))) {
                            gotIt = true;
                            break;
                        }
                    }
                }
            }

            result = gotIt;
            cachedResult = result;
            // The timestamp is taken after the query, so the one-second window starts once the
            // result is known.
            lastCheckTime = System.currentTimeMillis();
        }

        return result;
    }

    /**
     * Matches by package rather than IME id, so any enabled IME from this package counts.
     */
    public static boolean isOwnPackageEnabled(Context context, InputMethodManager inputMethodManager) {
        final long x = System.currentTimeMillis();
        if (x - lastCheckTime < 1000L && x >= lastCheckTime) return cachedResult;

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

            cachedResult = result;
            lastCheckTime = System.currentTimeMillis();
        }

        return result;
    }
}
