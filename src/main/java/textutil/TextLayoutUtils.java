package textutil;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Decides how a keyboard board opens a screen of the app. */
public final class TextLayoutUtils {

    private TextLayoutUtils() {
    }

    /**
     * True when the context belongs to an activity, which can start the screen directly; from the
     * keyboard's own context the screen has to go through the launcher in a new task.
     */
    public static boolean needsLayoutFix(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return true;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }
}
