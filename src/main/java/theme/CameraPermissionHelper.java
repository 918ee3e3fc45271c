/*
 * Decides whether to ask for the camera permission while the current theme shows suggestions,
 * limiting requests by an interval and a maximum count read from FeatureConfigManager. The request
 * count and the time of the last request are kept in PrefsStore under "t_k_p_r_c" and "t_k_p_r_t".
 * showCameraPermissionPromptIfNeeded reads both values, increments and saves them, and only then
 * posts an EventBus event and starts the permission request. A separate "t_k_p_g" flag is read and
 * written by its own pair of methods.
 */
package theme;

import android.content.Context;

import com.bralerix.event.app.TransparentKeyboardPermissionEventReporter;
import com.bralerix.utils.PermissionUtils;

import app.event2.EventMessage;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import app.feature.FeatureConfigManager;
import app.graphics.PrefsStore;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CameraPermissionHelper {

    /**
     * Converts the configured hour count to milliseconds; the default 24 gives 24 × 3,600,000 =
     * 86,400,000 ms. The long literal makes the product a long, so large hour values cannot
     * overflow int.
     */
    private static long getPermissionPromptIntervalMs() {
        int hours = FeatureConfigManager.getInstance().getInt("t_k_p_p_p", 24);
        return hours * 3600000L;
    }

    private static int getPermissionPromptMaxCount() {
        return FeatureConfigManager.getInstance().getInt("t_k_p_p_c", 2);
    }

    public static int getPermissionPromptCount(Context context) {
        return PrefsStore.getIntOrDefault(context, "t_k_p_r_c", 0);
    }

    /**
     * 是否开启透明键盘相机权限引导功能
     */
    public static boolean isCameraPermissionEnabled() {
        return "1".equals(FeatureConfigManager.getInstance().getString("t_k", "0"));
    }

    public static boolean hasShownCameraPrompt(Context context) {
        return "1".equals(PrefsStore.getString(context, "t_k_p_g"));
    }

    public static void setCameraPromptShown(Context context, boolean shown) {
        PrefsStore.putString(context, "t_k_p_g", shown ? "1" : "0");
    }

    public static void showCameraPermissionPromptIfNeeded(Context context) {
        BaseTheme theme = ThemeManager.getInstance().getCurrentTheme();
        if (theme != null && theme.isSuggestionVisible() && CameraPermissionHelper.isCameraPermissionEnabled()) {
            if (!PermissionUtils.isPermissionGranted(context, android.Manifest.permission.CAMERA)) {
                int count = getPermissionPromptCount(context);
                // With the default maximum of 2, stored counts 0 and 1 each allow one request, and
                // a count of 2 stops all further requests.
                if (count >= getPermissionPromptMaxCount()) {
                    return;
                } else {
                    // A missing timestamp reads as 0, so the first request is never held back by
                    // the interval.
                    long time = PrefsStore.getLongOrDefault(context, "t_k_p_r_t", 0L);
                    if (System.currentTimeMillis() - time < getPermissionPromptIntervalMs()) {
                        return;
                    } else {
                        // Count and time are saved before the request starts, so a request that is
                        // dismissed or fails still uses up one of the allowed attempts.
                        count++;
                        HashMap<String, Object> saveMap = new HashMap<>();
                        saveMap.put("t_k_p_r_c", count);
                        saveMap.put("t_k_p_r_t", System.currentTimeMillis());
                        PrefsStore.putAll(context, saveMap);
                        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.KILL_POPUP_ANIM));
                        PermissionUtils.reportPermissionEventWithReporter(new String[]{android.Manifest.permission.CAMERA}, context.getString(R.string.request_camera_permission_content), context.getString(R.string.request_camera_permission_title), new TransparentKeyboardPermissionEventReporter());
                    }
                }
            }
        }
    }
}
