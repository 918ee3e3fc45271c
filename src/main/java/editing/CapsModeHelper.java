package editing;

import android.text.TextUtils;

/**
 * Which capitalisation applies at the end of the text before the cursor.
 */
public final class CapsModeHelper {
    private CapsModeHelper() {
    }

    /**
     * With pendingSpace, the answer is for the text followed by the space that is still to be
     * inserted.
     */
    public static int compute(CharSequence textBeforeCursor, int reqModes, boolean pendingSpace) {
        CharSequence text = pendingSpace ? textBeforeCursor + " " : textBeforeCursor;
        return TextUtils.getCapsMode(text, text.length(), reqModes);
    }
}
