package guide;

import android.content.Context;

import app.graphics.PrefsStore;
import base.AppContextHolder;

/**
 * Whether the keyboard menu still plays its hint animation on an item: once it has been shown the
 * hint is remembered (in the app's preferences) and not played again.
 */
public class GuideTracker {
    private static final String KEY_SHOWN = "pref_menu_guide_shown";
    private static final GuideTracker INSTANCE = new GuideTracker();

    public static GuideTracker getInstance() {
        return INSTANCE;
    }

    public boolean shouldShow() {
        Context context = AppContextHolder.getInstance().getContext();
        return context != null && !PrefsStore.getBooleanOrDefault(context, KEY_SHOWN, false);
    }

    public void markShown() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            PrefsStore.putBoolean(context, KEY_SHOWN, true);
        }
    }
}
