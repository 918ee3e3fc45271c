/*
 * Static counters for the suggestion strip: opens, closes, taps, swipes, long presses, selections,
 * accepts and counts per typeKey bucket. Selections, accepts and bucket counts are also kept per
 * editor package in statsByLanguage, with the package read from EditorInfoHolder. Callers set the
 * public typeKey before recordTypeCount to choose the bucket. resetIfExpired, called periodically,
 * clears everything once more than six hours have passed since the window started.
 */
package app.stats;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import app.ime.EditorInfoHolder;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class SuggestionStats {
    /**
     * Bucket used by recordTypeCount; resetIfExpired does not clear it.
     */
    public static int typeKey = 0;
    public static int totalCount = 0;
    private static SparseIntArray pendingCounts = new SparseIntArray();
    private static SparseIntArray typeCounts = new SparseIntArray();
    private static long lastResetTime = 0;

    private static int longPressCount = 0;
    private static int showCount = 0;
    private static int tapCount = 0;
    private static int swipeCount = 0;

    private static int selectCount = 0;
    private static int acceptCount = 0;

    private static int openCount = 0;
    private static int closeCount = 0;

    /**
     * Keyed by the editor's package name; entries are created on first use and dropped only on
     * reset.
     */
    private static HashMap<String, LanguageCounts> statsByLanguage = new HashMap<>();

    /**
     * Per-package counters: acceptCount and selectCount mirror the global ones, and typeCounts
     * mirrors the global buckets.
     */
    private static class LanguageCounts {
        public int acceptCount = 0, selectCount = 0;
        private SparseIntArray cachedTypeCounts = new SparseIntArray();
        private SparseIntArray typeCounts = new SparseIntArray();
    }

    public static void recordOpen() {
        ++ openCount;
    }

    public static void recordClose() {
        ++ closeCount;
    }

    public static void recordTap() {
        ++ tapCount;
    }

    public static void recordTypeCount() {

        // SparseIntArray.get returns 0 for a missing key, so the first record for a bucket stores
        // 1; typeKey 2 recorded twice gives {2: 2}.
        int oldCount = typeCounts.get(typeKey);
        typeCounts.put(typeKey, oldCount + 1);

        String packageName = EditorInfoHolder.getInstance().getPackageName();

        // Without a package name only the global buckets change; recordSelect and recordAccept
        // follow the same rule.
        if (!TextUtils.isEmpty(packageName)) {
            LanguageCounts languageCounts = statsByLanguage.get(packageName);
            if (languageCounts == null) {
                languageCounts = new LanguageCounts();
                statsByLanguage.put(packageName, languageCounts);
            }

            oldCount = languageCounts.typeCounts.get(typeKey);
            languageCounts.typeCounts.put(typeKey, oldCount + 1);
        }
    }

    public static void recordSelect() {
        ++ selectCount;

        String packageName = EditorInfoHolder.getInstance().getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            LanguageCounts languageCounts = statsByLanguage.get(packageName);
            if (languageCounts == null) {
                languageCounts = new LanguageCounts();
                statsByLanguage.put(packageName, languageCounts);
            }

            ++ languageCounts.selectCount;
        }
    }

    public static void recordAccept() {
        ++ acceptCount;

        String packageName = EditorInfoHolder.getInstance().getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            LanguageCounts languageCounts = statsByLanguage.get(packageName);
            if (languageCounts == null) {
                languageCounts = new LanguageCounts();
                statsByLanguage.put(packageName, languageCounts);
            }

            ++ languageCounts.acceptCount;
        }
    }

    public static void recordSwipe() {
        ++ swipeCount;
    }

    public static void recordLongPress() {
        ++ longPressCount;
    }

    /**
     * The first call starts the window at now; clearing happens only after more than six hours and
     * restarts the window at now, not at the old start plus six hours.
     */
    public static void resetIfExpired(Context context) {
        long now = System.currentTimeMillis();
        if (lastResetTime == 0) {
            lastResetTime = now;
        }
        long sessionDuration = now - lastResetTime;
        if (sessionDuration > TimeUnit.HOURS.toMillis(6)) {

            // reset the stats and update the last reset time
            if (pendingCounts.size() > 0) {
                pendingCounts.clear();
            }
            if (typeCounts.size() > 0) {
                typeCounts.clear();
            }


            lastResetTime = now;
            selectCount = 0;
            acceptCount = 0;

            longPressCount = 0;
            showCount = 0;
            tapCount = 0;
            swipeCount = 0;

            openCount = 0;
            closeCount = 0;

            totalCount = 0;

            statsByLanguage.clear();
        }
    }
}
