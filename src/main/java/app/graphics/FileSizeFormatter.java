package app.graphics;

import android.graphics.Typeface;

import java.util.Locale;

/**
 * Small number helpers: float comparison with a tolerance, and byte counts shown in megabytes.
 */
public final class FileSizeFormatter {
    private static final float EPSILON = 1e-6f;

    private FileSizeFormatter() {
    }

    public static boolean isEqual(float a, float b) {
        return Math.abs(a - b) < EPSILON;
    }

    /** "2.35" for 2,464,153 bytes: megabytes (1024 x 1024 bytes) with two decimals. */
    public static String toMegabytes(long bytes) {
        return String.format(Locale.US, "%.2f", bytes / (1024f * 1024f));
    }

    /** The keyboard's typeface for the default one: the system sans-serif in the same style. */
    public static Typeface resolveTypeface(Typeface typeface) {
        return Typeface.create(Typeface.SANS_SERIF, typeface.getStyle());
    }
}
