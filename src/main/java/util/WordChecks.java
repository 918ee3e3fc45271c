package util;

import android.text.TextUtils;

/**
 * Small checks on committed text.
 */
public final class WordChecks {
    private WordChecks() {
    }

    /** A word: not empty and made of letters, digits, apostrophes and hyphens only. */
    public static boolean isWord(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            int code = text.codePointAt(i);
            if (!Character.isLetterOrDigit(code) && code != '\'' && code != '-') {
                return false;
            }
        }
        return true;
    }

    /** Null, empty or only whitespace. */
    public static boolean isEmptyText(String text) {
        return text == null || text.trim().isEmpty();
    }
}
