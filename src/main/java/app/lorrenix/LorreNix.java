/*
 * Sends gif analytics events: each method puts one value into a TrackExtras bundle and logs it,
 * with flags 2, under an event name formed as giftext, an underscore and the action.
 */
package app.lorrenix;

import app.common.Analytics;
import app.event.ActivityTracker;

public class LorreNix {
    private static String TAG = "giftext";
    private static String SHOW = "gif_show";
    private static String CLICK = "gif_click";
    private static String DURATION = "make_time";
    private static String KEY_DURATION = "duration";

    private static String KEY_GIF_TYPE = "giftype";

    public static void logGifClick(boolean isGif) {
        ActivityTracker.TrackExtras extras = new ActivityTracker.TrackExtras();
        // giftype is 0 for a GIF and 1 otherwise, sent as a string; for example logGifClick(false)
        // logs giftext_gif_click with giftype "1".
        extras.put(KEY_GIF_TYPE, String.valueOf(isGif ? 0 : 1));
        Analytics.getInstance().logEventWithFlags(TAG.concat("_").concat(CLICK), extras.getBundle(), 2);
    }

    public static void logDuration(long duration) {
        ActivityTracker.TrackExtras extras = new ActivityTracker.TrackExtras();
        extras.put(KEY_DURATION, String.valueOf(duration));
        // The duration is sent as its decimal string, so 1500 becomes "1500" under
        // giftext_make_time.
        Analytics.getInstance().logEventWithFlags(TAG.concat("_").concat(DURATION), extras.getBundle(), 2);
    }

    public static void logGifShowDefault() {
        logGifShow(true);
    }

    public static void logGifShow(boolean isGif) {
        ActivityTracker.TrackExtras extras = new ActivityTracker.TrackExtras();
        extras.put(KEY_GIF_TYPE, String.valueOf(isGif ? 0 : 1));
        Analytics.getInstance().logEventWithFlags(TAG.concat("_").concat(SHOW), extras.getBundle(), 2);
    }
}
