/*
 * Keeps process-wide static counters of keyboard starts, sessions, menu and popup displays and
 * auto-correction strips, resets them together after more than six hours, and sends a menu-shown
 * analytics event.
 */
package app.keyboard.suggestion;

import android.content.Context;

import app.common.Analytics;
import app.common.CommonUtils;
import app.event.ActivityTracker;
import app.stats.CommitStats;

public class StatsCounter {
    private static long resetTimestamp;

    public static boolean newSession;

    private static int totalCount;

    private static int sessionCount;

    private static int menuCount;
    private static int popupCount;
    private static int autoCorrectCount;

    public static void incrementPopupCount() {
        popupCount++;
    }

    /** Counts one suggestion strip shown with an auto-correction highlighted. */
    public static void markAutoCorrectShown() {
        autoCorrectCount++;
    }

    public static void incrementMenuCount() {
        menuCount++;
    }


    public static void onAppStart(Context context) {
        // newSession is a public flag set from outside. The next start counts one session and
        // clears the flag.
        if (newSession) {
            sessionCount++;
        }
        newSession = false;
        totalCount++;
        CommitStats.pendingCount++;
        // resetTimestamp starts at 0, so the first call resets every counter, including the
        // increments just made. CommitStats.pendingCount is not among the counters reset here.
        final long curTime = System.currentTimeMillis();
        // Counters are reset every six hours
        if (curTime - resetTimestamp > 6 * 60 * 60 * 1000) {
            resetTimestamp = curTime;
            totalCount = 0;
            sessionCount = 0;
            menuCount = 0;
            popupCount = 0;
            autoCorrectCount = 0;
        }
        CommitStats.logDebug("TotalCounts: " + CommitStats.pendingCount);
    }

    public static void reportMenuShown(Context context) {
        // Sends "1" or "0" as the "red" extra, depending on CommonUtils.isEnabled.
        final String red = CommonUtils.isEnabled(context) ? "1" : "0";

        ActivityTracker.TrackExtras extras = new ActivityTracker.TrackExtras();
        extras.put("red", red);

        Analytics.getInstance().logEventWithFlags("keyboard_menu_show", extras.getBundle(), 2);
    }
}
