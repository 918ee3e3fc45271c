package app.common;

import android.content.Context;
import android.text.TextUtils;

import app.graphics.AppVersionUtils;
import app.graphics.RemoteConfig;

/** Whether a newer version of the app is out: the remote config names the latest version code. */
public final class UpdateChecker {
    private static final String KEY_LATEST_VERSION = "latest_version_code";

    private UpdateChecker() {
    }

    public static boolean isUpdateAvailable(Context context) {
        String latest = RemoteConfig.getInstance().getString(KEY_LATEST_VERSION);
        if (TextUtils.isEmpty(latest)) {
            return false;
        }
        try {
            return Integer.parseInt(latest.trim())
                    > AppVersionUtils.getVersionCode(context, context.getPackageName());
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
