/*
 * Logs a theme like as theme_like_click, or its undo as theme_like_cancel, with the theme key and
 * distribution; flag 2 makes Analytics send it with input details.
 */
package drametec;

import app.common.Analytics;
import app.event.ActivityTracker;

public class LikeTracker {
    public static void trackLike(String key, String distribution, boolean isLike) {
        String action;
        if (isLike) {
            action = "click";
        } else {
            action = "cancel";
        }
        ActivityTracker.TrackExtras extras = new ActivityTracker.TrackExtras();
        extras.put("theme", key);
        extras.put("distribution", distribution);
        Analytics.getInstance().logEventWithFlags("theme_like_" + action,
                extras.getBundle(), 2);
    }
}
