/*
 * Tests editor options for the IME_FLAG_FORCE_ASCII bit, whose value is read by reflection once
 * when the class loads.
 */
package inputmethod.compat;

import android.view.inputmethod.EditorInfo;

import java.lang.reflect.Field;

public final class ImeFlagHelper {
    private static final Field forceAsciiFlagField =
            CompatUtils.findField(EditorInfo.class, "IME_FLAG_FORCE_ASCII");
    private static final Integer forceAsciiFlag =
            (Integer) CompatUtils.getFieldValue(null/* receiver */, null /* defaultValue */, forceAsciiFlagField);

    /**
     * Without the constant this returns false; otherwise any overlap with the flag's bits counts
     * as set.
     */
    public static boolean hasForceAsciiFlag(final int imeOptions) {
        if (forceAsciiFlag == null) {
            return false;
        }
        return (imeOptions & forceAsciiFlag) != 0;
    }
}
