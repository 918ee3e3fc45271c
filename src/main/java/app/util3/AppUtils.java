/*
 * Resolves the process's Application once, in a static initializer, and serves resource lookups
 * (dp to pixel conversion, colors, dimension offsets) through it. The initializer first calls
 * AppGlobals.getInitialApplication by reflection and falls back to
 * ActivityThread.currentApplication; whichever result it reaches, possibly null, is stored for
 * every later call.
 */
package app.util3;

import android.annotation.SuppressLint;
import android.app.Application;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;

import java.lang.reflect.Method;

import base.AppContextHolder;

public class AppUtils {

    /**
     * Written only by the static initializer; stays null if both reflective lookups fail, and
     * every helper that dereferences it would then throw NullPointerException.
     */
    private static Application application;

    public static int dpToPx(float dp) {
        DisplayMetrics displayMetrics = getApplication().getResources().getDisplayMetrics();
        // The cast truncates: at density 2.0, 10.3dp gives 20.6, which becomes 20px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * @see android.content.res.Resources#getColor(int)
     */
    public static int getColorValue(@ColorRes int id) {
        return getApplication().getResources().getColor(id);
    }

    public static int getDimenPixelOffset(@DimenRes int closeSize) {
        return getApplication().getResources().getDimensionPixelOffset(closeSize);
    }

    static {
        // Runs before the lookup, on first use of this class.
        AppContextHolder.getInstance().init();
        Application found = null;
        try {
            @SuppressLint("PrivateApi")
            Method m = Class.forName("android.app.AppGlobals").getMethod("getInitialApplication");
            found = (Application) m.invoke(null);
            if (found == null) {
                // Thrown inside the try, so a null result goes to the catch and the ActivityThread
                // fallback instead of escaping.
                throw new IllegalStateException("Static initialization of Applications must be on main thread.");
            }
        } catch (Exception e) {
            //AppGlobals调用失败则尝试用ActivityThread的currentApplication方法获取application
            Log.e(AppUtils.class.getSimpleName(), "Failed to get current application from AppGlobals." + e.getMessage());
            try {
                Method m = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                found = (Application) m.invoke(null);
            } catch (Exception ex) {
                Log.e(AppUtils.class.getSimpleName(), "Failed to get current application from ActivityThread." + ex.getMessage());
            }
        } finally {
            // Assigned in finally, so the field is set even when both lookups fail.
            application = found;
        }
    }

    private AppUtils() {
    }
}
