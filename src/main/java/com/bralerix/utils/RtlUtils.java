package com.bralerix.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * Right-to-left checks, for mirroring badges and lists.
 */
public final class RtlUtils {

    private RtlUtils() {
    }

    /** Whether the context's configuration lays views out right to left. */
    public static boolean isRtlLayout(Context context) {
        return context != null
                && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Whether text in the locale runs right to left; a null locale asks about the context's layout. */
    public static boolean isRtlLocale(Context context, Locale locale) {
        if (locale == null) {
            return isRtlLayout(context);
        }
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }
}
