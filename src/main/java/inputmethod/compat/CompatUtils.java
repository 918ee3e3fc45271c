/*
 * Looks up public fields by reflection and reads them with a fallback, so callers can use platform
 * constants that may not exist on the running system. findField yields null for a missing field,
 * and getFieldValue turns a null field or a failed read into the default.
 */
package inputmethod.compat;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;

public final class CompatUtils {
    /**
     * getField finds only public fields, including inherited ones. A null class or an empty name
     * returns null without any lookup.
     */
    public static Field findField(final Class<?> clazz, final String name) {
        if (clazz == null || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return clazz.getField(name);
        } catch (final SecurityException | NoSuchFieldException ignored) {
            return null;
        }
    }

    /**
     * Pass a null receiver for static fields. Any exception is logged and answered with
     * defaultValue.
     */
    public static Object getFieldValue(final Object receiver, final Object defaultValue,
                                       final Field field) {
        if (field == null) {
            return defaultValue;
        }
        try {
            return field.get(receiver);
        } catch (final Exception e) {
            Log.e("CompatUtils", "Exception in getFieldValue", e);
            return defaultValue;
        }
    }
}
