package display;

import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.WindowManager;

/**
 * How far content must move sideways to clear the screen cut-out (notch). In portrait the
 * cut-out sits at the top, so there is no sideways shift.
 */
public final class NotchUtils {

    private NotchUtils() {
    }

    /**
     * The cut-out's safe inset on the right edge (right true) or the left edge, in px; 0 in
     * portrait, before Android Q, or without a cut-out.
     */
    public static int getShift(Context context, boolean right, boolean isPortrait) {
        if (isPortrait || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return 0;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        Display display = wm.getDefaultDisplay();
        DisplayCutout cutout = display.getCutout();
        if (cutout == null) {
            return 0;
        }
        return right ? cutout.getSafeInsetRight() : cutout.getSafeInsetLeft();
    }
}
