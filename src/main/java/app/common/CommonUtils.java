package app.common;

import android.content.Context;

/** Keyboard menu state reported with the menu's show event. */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Whether the keyboard menu entry shows its red dot. MenuButtonPresenter keeps the dot hidden
     * on every bind, so the menu is always reported without it.
     */
    public static boolean isEnabled(Context context) {
        return false;
    }
}
