package subtype;

import android.text.TextUtils;

/**
 * Subtype list helpers: the stored input styles are the subtype entries ("locale:layout") joined
 * by commas.
 */
public final class SubtypeUtils {

    private SubtypeUtils() {
    }

    /** Joins the entries with ','; null gives "". */
    public static String joinSubtypes(String[] subtypes) {
        if (subtypes == null) {
            return "";
        }
        return TextUtils.join(",", subtypes);
    }
}
