/*
 * Times how long activities and fragments stay visible and reports each span as an analytics
 * event. A start call stores SystemClock.elapsedRealtime() in the shared static startTimes map
 * under a prefixed key. The matching report call removes that entry, turns the difference into
 * milliseconds and logs an event whose Bundle is built through TrackExtras. Activities pair
 * recordActivityStart with reportActivityDuration, and fragments pair recordFragmentShow with
 * reportFragmentHide; a start must come before its report for a duration to appear. currentPackage
 * is written by ImeEventListener on each input restart.
 */
package app.event;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.common.Analytics;

import app.image.Logger2;

import debug.DebugConfig;

import app.feature.FeatureConfigManager;

import java.util.HashMap;
import java.util.Map;

public class ActivityTracker {

    /**
     * Start times in elapsed-realtime milliseconds, keyed "activity_<name>" or
     * "fragment_activity_<name>" so an activity and a fragment with the same name never collide;
     * an entry lives until its report call removes it.
     */
    private static final Map<String, Long> startTimes = new HashMap<>();

    /**
     * 当前输入框所在包名
     */
    public static String currentPackage = "";

    public static String fallbackPage = "null";

    public static String currentPage = "";

    public static void clearCurrentPage() {
        currentPage = "";
    }

    public static TrackExtras newExtras() {
        return new TrackExtras();
    }

    public static void recordActivityStart(@NonNull Context context,
                                           @NonNull String eventName) {
        // A second start for the same name before its report overwrites the first, so the reported
        // span begins at the latest start.
        startTimes.put("activity_" + eventName, SystemClock.elapsedRealtime());
    }

    /**
     * 记录活动的显示时长
     * @param context 应用上下文
     * @param eventName 事件名称
     * @param extras 事件参数
     */
    public static void reportActivityDuration(@NonNull Context context,
                                              @NonNull String eventName,
                                              TrackExtras extras,
                                              boolean reportDuration) {
        final String key = "activity_" + eventName;
        long duration = 0L;
        // With no recorded start the duration stays 0 and no "t" parameter is added, but the event
        // is still logged.
        if (startTimes.containsKey(key)) {
            long start = startTimes.get(key);
            long end = SystemClock.elapsedRealtime();
            // Example: a start at 10000 ms and a report at 12500 ms give duration 2500, sent as
            // "t" = "2500".
            duration = end - start;
            startTimes.remove(key);
        }

        if (extras == null) {
            extras = newExtras();
        }

        if (duration > 0) {
            extras.put("t", String.valueOf(duration));
        }
        // The event name gets an "_activity" suffix, so "home" is logged as "home_activity".
        String realEvent = eventName + "_activity";
        Analytics.getInstance().logEventWithFlags(realEvent, extras.getBundle(), 2);
        if (Logger2.isVerboseLoggable("TRACK_PV")) {
            Log.v("TRACK_PV", String.format("Activity[%1$s] time[%2$s]", eventName, String.valueOf(duration)));
        }
    }

    public static void reportFragmentHide(@NonNull Context context,
                                          @NonNull String activity,
                                          @NonNull String fragment,
                                          TrackExtras extras) {
        String key = String.format("fragment_activity_%1$s", fragment);
        // Unlike the activity report, a hide without a recorded show logs no analytics event, only
        // a verbose-gated message.
        if (startTimes.containsKey(key)) {
            long startTime = startTimes.get(key);
            long endTime = SystemClock.elapsedRealtime();
            long duration = endTime - startTime;
            startTimes.remove(key);
            if (extras == null) {
                extras = newExtras();
            }
            if (duration > 0L) {
                extras.put("t", String.valueOf(duration));
            }
            // The direct-theme marker is added only when the debug flag is on and the remote
            // config value is "1"; the config defaults to "0".
            boolean downloadThemeDirectly = DebugConfig.downloadThemeDirect
                    && "1".equals(FeatureConfigManager.getInstance().getString("download_theme_directly", "0"));
            if (downloadThemeDirectly) {
                extras.put("download_theme_direct", "1");
            }
            Bundle bundle = extras.getBundle();
            // This putLong replaces the string "t" added above under the same key, so the event
            // always carries "t" as a long, 0 included.
            bundle.putLong("t", duration);
            Analytics.getInstance().logEventWithFlags(fragment + "_pv", bundle, 2);

            if (Logger2.isVerboseLoggable("TRACK_PV")) {
                String message = String.format("Fragment[%1$s] hide in Activity[%2$s] time[%3$s]",
                        fragment, activity, String.valueOf(duration));
                Log.v("TRACK_PV", message);
            }
        } else {
            if (Logger2.isVerboseLoggable("TRACK_PV")) {
                String message = String.format("Fragment[%1$s] hide in Activity[%2$s] without start",
                        fragment, activity);
                Log.d("TRACK_PV", message);
            }
        }
    }

    public static void recordFragmentShow(@NonNull String eventName) {
        // Empty names record nothing, so a later hide for them takes the no-start branch.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        long time = SystemClock.elapsedRealtime();
        if (Logger2.isVerboseLoggable("TRACK_PV")) {
            String message = String.format("Fragment[%1$s] show at time[%2$s]", eventName, String.valueOf(time));
            Log.v("TRACK_PV", message);
        }
        startTimes.put(String.format("fragment_activity_%1$s", eventName), time);
    }

    /**
     * Chainable wrapper over a Bundle; getBundle returns the same instance, so values added
     * through put and values put directly on the Bundle end up in one set of event parameters.
     */
    public static class TrackExtras {

        private final Bundle bundle;

        public TrackExtras() {
            this(new Bundle());
        }

        public TrackExtras(@NonNull Bundle bundle) {
            this.bundle = bundle;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public void clear() {
            bundle.clear();
        }

        public TrackExtras put(@NonNull String key, @NonNull String value) {
            bundle.putString(key, value);
            return this;
        }

        @Override
        public String toString() {
            return "Extra{" +
                    "bundle=" + bundle +
                    '}';
        }

    }
}
