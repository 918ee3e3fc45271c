package common;

import android.content.Context;

import app.common.UpdateChecker;
import app.graphics.AppVersionUtils;
import app.graphics.PrefsStore;

/**
 * The store's update prompt: needed while a newer version is out (see {@link UpdateChecker}); each
 * prompt (by key) is shown once per installed version.
 */
public class ForceUpdateManager {

    private static final String KEY_SHOWN_PREFIX = "force_update_shown_";

    public static boolean isForceUpdateNeeded(Context context) {
        return context != null && UpdateChecker.isUpdateAvailable(context);
    }

    private static String shownKey(int key) {
        return KEY_SHOWN_PREFIX + key;
    }

    private static int currentVersion() {
        Context context = base.AppContextHolder.getInstance().getContext();
        return AppVersionUtils.getVersionCode(context, context.getPackageName());
    }

    public static boolean hasShownForceUpdate(int key) {
        return PrefsStore.getIntOrDefault(null, shownKey(key), -1) == currentVersion();
    }

    public static void markForceUpdateShown(int key) {
        PrefsStore.putInt(null, shownKey(key), currentVersion());
    }
}
