package com.bralerix.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.HashMap;

/**
 * Screen and device-override helpers for the keyboard.
 * <p>
 * A device-override array holds entries "condition,value": the condition is empty for the default
 * entry, or "KEY=regex" pairs joined by ':' that all must match the device's Build values
 * (keys from BUILD_KEYS_AND_VALUES).
 */
public final class ResourceUtils {

    /** Build keys and their values, key at even index, value at the next one. */
    public static final String[] BUILD_KEYS_AND_VALUES = {
            "HARDWARE", Build.HARDWARE,
            "MODEL", Build.MODEL,
            "BRAND", Build.BRAND,
            "MANUFACTURER", Build.MANUFACTURER
    };

    /** Looked-up value per array resource id and device, filled on first lookup. */
    public static final HashMap<String, String> sDeviceOverrideValueMap = new HashMap<>();

    public static final HashMap<String, String> sBuildKeyValues;
    public static final String sBuildKeyValuesDebugString;

    static {
        sBuildKeyValues = new HashMap<>();
        StringBuilder debug = new StringBuilder();
        for (int i = 0; i + 1 < BUILD_KEYS_AND_VALUES.length; i += 2) {
            sBuildKeyValues.put(BUILD_KEYS_AND_VALUES[i], BUILD_KEYS_AND_VALUES[i + 1]);
            debug.append("[").append(BUILD_KEYS_AND_VALUES[i]).append("=")
                    .append(BUILD_KEYS_AND_VALUES[i + 1]).append("]");
        }
        sBuildKeyValuesDebugString = debug.toString();
    }

    private ResourceUtils() {
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth(Resources res) {
        return res.getDisplayMetrics().widthPixels;
    }

    public static int getMinScreenDimension(Resources res) {
        DisplayMetrics dm = res.getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /** The keyboard spans the screen width by default. */
    public static int getDefaultKeyboardWidth(Resources res) {
        return getScreenWidth(res);
    }

    /**
     * The value of the first entry whose condition matches this device, else the default entry's
     * value; null when neither exists.
     */
    public static String getDeviceOverrideValue(Resources res, int overrideResId) {
        String key = overrideResId + "-" + sBuildKeyValuesDebugString;
        if (sDeviceOverrideValueMap.containsKey(key)) {
            return sDeviceOverrideValueMap.get(key);
        }
        String[] entries = res.getStringArray(overrideResId);
        String matched = null;
        String defaultValue = null;
        for (String entry : entries) {
            int comma = entry.indexOf(',');
            if (comma < 0) {
                continue;
            }
            String condition = entry.substring(0, comma).trim();
            String value = entry.substring(comma + 1);
            if (condition.isEmpty()) {
                if (defaultValue == null) {
                    defaultValue = value;
                }
            } else if (matched == null && matchesDevice(condition)) {
                matched = value;
            }
        }
        String result = matched != null ? matched : defaultValue;
        sDeviceOverrideValueMap.put(key, result);
        return result;
    }

    private static boolean matchesDevice(String condition) {
        for (String pair : TextUtils.split(condition, ":")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                return false;
            }
            String actual = sBuildKeyValues.get(pair.substring(0, eq));
            if (actual == null || !actual.matches(pair.substring(eq + 1))) {
                return false;
            }
        }
        return true;
    }
}
