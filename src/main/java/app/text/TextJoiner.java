/*
 * Joins text, separator and prefix in that order with underscores; join("a","p","s") gives
 * "a_s_p".
 */
package app.text;

import androidx.annotation.NonNull;

public final class TextJoiner {
    public static final String join(@NonNull String text, @NonNull String prefix, @NonNull String separator) {
        return text + "_" + separator + "_" + prefix;
    }
}
