package text;

import android.graphics.Paint;
import android.text.TextUtils;

/**
 * Whether a label fits the width it is drawn in.
 */
public final class TextWidthChecker {
    private TextWidthChecker() {
    }

    /** True when text is non-empty and paint draws it no wider than width pixels. */
    public static boolean fitsWidth(int width, String text, Paint paint) {
        return !TextUtils.isEmpty(text) && paint.measureText(text) <= width;
    }
}
