package app.graphics;

import android.graphics.Typeface;

/**
 * Typeface variants the keyboard draws with.
 */
public final class TypefaceUtils {
    private TypefaceUtils() {
    }

    /**
     * The flat look's variant of a face: a bold face becomes the medium weight of the same sans
     * family, so labels stay firm without the heavy stroke; other faces are kept.
     */
    public static Typeface toFlatTypeface(Typeface typeface) {
        if (typeface != null && typeface.isBold()) {
            return Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        return typeface;
    }
}
