package com.bralerix.utils;

import android.content.res.Resources;

import java.util.Locale;

/**
 * Locale helpers for the keyboard: locale strings are "language[_COUNTRY[_variant]]" ("en_US").
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    /**
     * "en_US" gives Locale("en", "US"); null gives null.
     */
    public static Locale parseLocale(String localeString) {
        if (localeString == null) {
            return null;
        }
        final String[] parts = localeString.split("_", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        } else if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }

    public static Locale fromString(String localeString) {
        return parseLocale(localeString);
    }

    /**
     * The locale's string form ("ko_KR"), which starts with its language code; null for no locale.
     */
    public static String getLocaleName(Resources res, Locale locale) {
        return locale == null ? null : locale.toString();
    }

    public static boolean isChinese(Locale locale) {
        return locale != null && Locale.CHINESE.getLanguage().equals(locale.getLanguage());
    }

    public static boolean isJapanese(Locale locale) {
        return locale != null && Locale.JAPANESE.getLanguage().equals(locale.getLanguage());
    }

    public static boolean isKorean(Locale locale) {
        return locale != null && Locale.KOREAN.getLanguage().equals(locale.getLanguage());
    }
}
