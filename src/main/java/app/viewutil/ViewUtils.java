package app.viewutil;

import android.view.View;

/**
 * View checks used while walking view trees.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Shown on screen: visible itself and in all its parents, and attached. */
    public static boolean isVisible(View view) {
        return view != null && view.isShown();
    }

    /** The view's drawing depth (elevation plus translation Z). */
    public static float getZ(View view) {
        return view.getZ();
    }
}
