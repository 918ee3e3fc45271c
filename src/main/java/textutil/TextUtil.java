package textutil;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

/** Text resources of the app's own screens. */
public final class TextUtil {

    private TextUtil() {
    }

    /** The title (manifest label) of one of the app's activities; the app's label when it has none. */
    public static int resolveTitleId(Context context, Class<?> activityClass) {
        try {
            ActivityInfo info = context.getPackageManager()
                    .getActivityInfo(new ComponentName(context, activityClass), 0);
            if (info.labelRes != 0) {
                return info.labelRes;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not declared: fall back to the app's label
        }
        return context.getApplicationInfo().labelRes;
    }
}
