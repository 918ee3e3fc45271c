/*
 * Collects analytics for the flash popup and for GIF search item loading, all in static state.
 * Popup events reach Analytics only when the feature value "report_popup_enable" is "1". A show
 * call records its time and kind in popupState, and a later pending reporter turns the gap into a
 * timed event. Item loads are tracked per category id in startTimes from start until success,
 * failure or close. They feed running counts and integer averages, which reportLoadStats persists
 * and restoreLoadStats reads back.
 */
package app.common;

import android.content.Context;
import android.util.SparseArray;

import base.AppContextHolder;
import app.event.ActivityTracker;
import app.feature.FeatureConfigManager;
import app.graphics.PrefsStore;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 闪弹数据统计上报
 */
public class PopupStatsReporter {

    /**
     * Running counts and average times in milliseconds. The averages are kept as ints, so each
     * update truncates.
     */
    private static int successCount;
    private static int failCount;
    private static int closeCount;
    private static int successAvgTime;
    private static int closeAvgTime;
    /**
     * Load start time per category id. An entry is present only while that load is unresolved.
     */
    private static SparseArray<Long> startTimes = new SparseArray<>();
    private static int popupState = 0; //0:no report popup event; 1:input lighting; 2:send lighting
    /**
     * Time of the last reportPopupShowSend or reportPopupShowInput, which the pending reporters
     * compare against the 5500 ms cut-off.
     */
    private static long popupShowTime = 0L;
    /**
     * Set only by setPopupTag with action type 0.
     */
    private static String popupTag = null;

    private static void reportPopupShowTime(long time) {
        if (!isReportEnabled()) {
            return;
        }
        ActivityTracker.TrackExtras trackExtras = ActivityTracker.newExtras();
        trackExtras.put("time", String.valueOf(time));
        Analytics.getInstance().logEventWithFlags("popup_show_time", trackExtras.getBundle(), 2);
    }

    public static void reportPopupAwaySlideInput() {
        if (!isReportEnabled()) {
            return;
        }
        // Clears popupState so a later reportPendingPopupAway does not also log an away time for
        // this popup.
        popupState = 0;
        Analytics.getInstance().logEvent("popupaway_slide_input", 2);
    }

    public static void reportPopupAwaySlideSend() {
        if (!isReportEnabled()) {
            return;
        }
        Analytics.getInstance().logEvent("popupaway_slide_send", 2);
    }

    /**
     * Unlike the away reporter, this keeps popupState when it reports, so each call within the
     * window logs the elapsed time again. Past 5500 ms it clears the state and logs nothing.
     */
    public static void reportPendingPopupShow() {
        if (popupState == 0) {
            return;
        }

        long duration = System.currentTimeMillis() - popupShowTime;
        if (duration >= 5500) {
            popupState = 0;
            return;
        }

        reportPopupShowTime(duration);
    }

    public static void updateCloseAverage(long usedTime) {
        // Incremental mean, e.g. an average of 300 over 2 closes plus a new 600 ms close gives a
        // sum of 1200 and an average of 400 over 3.
        int sum = closeAvgTime * closeCount + (int) usedTime;
        closeAvgTime = sum / (closeCount + 1);
        ++closeCount;
    }

    /**
     * Same incremental mean as updateCloseAverage, but every success is counted whatever its
     * duration.
     */
    public static void updateSuccessAverage(long usedTime) {
        int sum = successAvgTime * successCount + (int) usedTime;
        successAvgTime = sum / (successCount + 1);
        ++successCount;
    }

    public static void reportPendingPopupAway() {
        if (popupState == 0) {
            return;
        }

        long duration = System.currentTimeMillis() - popupShowTime;
        if (duration >= 5500) {
            popupState = 0;
            return;
        }

        // State 1 comes from reportPopupShowInput and 2 from reportPopupShowSend. The state is
        // cleared afterwards, so one show yields at most one away event.
        switch (popupState) {
            case 1:
                reportPopupAwayTimeInput(duration);
                break;

            case 2:
                reportPopupAwayTimeSend(duration);
                break;
        }
        popupState = 0;
    }

    private static boolean isReportEnabled() {
        // Defaults to "0", so popup events stay off unless the feature config sets "1". The load
        // statistics methods do not check this.
        return "1".equals(FeatureConfigManager.getInstance().getString("report_popup_enable", "0"));
    }

    public static void onItemClosed(int categoryId) {
        Long startTime = startTimes.get(categoryId);
        if (startTime == null) {
            return;
        }
        startTimes.remove(categoryId);

        long usedTime = System.currentTimeMillis() - startTime;
        // Closes of 200 ms or less are neither averaged nor counted, though the start entry is
        // still dropped.
        if (usedTime > 200) {
            updateCloseAverage(usedTime);
        }
    }

    /**
     * Loads still pending count as one close, timed from the earliest start. startTimes is
     * cleared here, so a later call does not count them again.
     */
    public static void reportLoadStats() {
        if (startTimes.size() > 0) {
            // Uses the oldest start among pending loads, e.g. pending starts at 1000 and 1500 with
            // now at 3000 count as a single 2000 ms close.
            long earliestTime = Long.MAX_VALUE;
            for (int i = 0; i < startTimes.size(); i++) {
                int key = startTimes.keyAt(i);
                Long time = startTimes.get(key);
                if (time != null && time < earliestTime) {
                    earliestTime = time;
                }
            }
            updateCloseAverage(System.currentTimeMillis() - earliestTime);
            startTimes.clear();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("gifsearch_item_load_success_count", successCount);
        map.put("gifsearch_item_load_fail_count", failCount);
        map.put("gifsearch_item_load_close_count", closeCount);
        map.put("gifsearch_item_load_success_avg_time", successAvgTime);
        map.put("gifsearch_item_load_close_avg_time", closeAvgTime);
        // Writes all five values in one putAll, so the stored copy matches the in-memory values at
        // this point.
        PrefsStore.putAll(AppContextHolder.getInstance().getContext().getApplicationContext(), map);
    }

    public static void restoreLoadStats(Context context) {
        // Pending starts are discarded, and counters continue from what was last persisted, with 0
        // for missing keys.
        startTimes.clear();
        successCount = PrefsStore.getIntOrDefault(context.getApplicationContext(), "gifsearch_item_load_success_count", 0);
        failCount = PrefsStore.getIntOrDefault(context.getApplicationContext(), "gifsearch_item_load_fail_count", 0);
        closeCount = PrefsStore.getIntOrDefault(context.getApplicationContext(), "gifsearch_item_load_close_count", 0);
        successAvgTime = PrefsStore.getIntOrDefault(context.getApplicationContext(), "gifsearch_item_load_success_avg_time", 0);
        closeAvgTime = PrefsStore.getIntOrDefault(context.getApplicationContext(), "gifsearch_item_load_close_avg_time", 0);
    }

    public static void onItemLoadFailed(int categoryId) {
        // A failure for a category with no pending start still counts as a failure.
        startTimes.remove(categoryId);
        ++failCount;
    }

    public static void onItemLoadStart(int categoryId, long when) {
        // A second start for the same category replaces the first, so only the latest start is
        // timed.
        startTimes.put(categoryId, when);
    }

    public static void onItemLoadSuccess(int categoryId) {
        // Successes with no recorded start, e.g. after restoreLoadStats cleared startTimes, are
        // ignored.
        Long startTime = startTimes.get(categoryId);
        if (startTime == null) {
            return;
        }
        startTimes.remove(categoryId);
        long usedTime = System.currentTimeMillis() - startTime;
        updateSuccessAverage(usedTime);
    }

    public static void reportLightningSend() {
        if (!isReportEnabled()) {
            return;
        }
        Analytics.getInstance().logEvent("gifclick_lightning_send", 2);
    }

    public static void reportLightningInput() {
        if (!isReportEnabled()) {
            return;
        }
        Analytics.getInstance().logEvent("gifclick_lightning_input", 2);
    }

    public static void reportLightningToolbar() {
        if (!isReportEnabled()) {
            return;
        }
        Analytics.getInstance().logEvent("gifclick_lightning_toolbar", 2);
    }

    public static void reportLightningAllemex() {
        if (!isReportEnabled()) {
            return;
        }
        Analytics.getInstance().logEvent("gifclick_lightning_allemex", 2);
    }

    public static void reportLightningGuide() {
        if (!isReportEnabled()) {
            return;
        }
        Analytics.getInstance().logEvent("lightning_guide", 2);
    }

    public static void reportLightningGuideSlide() {
        if (!isReportEnabled()) {
            return;
        }
        Analytics.getInstance().logEvent("lightning_guide_slide", 2);
    }

    public static void resetLoadStatsIfStale() {
        long now = System.currentTimeMillis();
        long lastTime = PrefsStore.getLongOrDefault(AppContextHolder.getInstance().getContext().getApplicationContext(),
                "gifsearch_item_load_last_report_time", 0L);
        // Only the stored values and the reset time are written. The static counters keep their
        // values until restoreLoadStats reads the stored ones back.
        if (now - lastTime > TimeUnit.HOURS.toMillis(4)) {
            Map<String, Object> map = new HashMap<>();
            map.put("gifsearch_item_load_last_report_time", now);
            map.put("gifsearch_item_load_success_count", 0);
            map.put("gifsearch_item_load_fail_count", 0);
            map.put("gifsearch_item_load_close_count", 0);
            map.put("gifsearch_item_load_success_avg_time", 0);
            map.put("gifsearch_item_load_close_avg_time", 0);
            PrefsStore.putAll(AppContextHolder.getInstance().getContext().getApplicationContext(), map);
        }
    }

    public static void reportLightningShowSend() {
        if (!isReportEnabled()) {
            return;
        }
        Analytics.getInstance().logEvent("lightning_show_send", 2);
    }

    public static void reportLightningShowInput() {
        if (!isReportEnabled()) {
            return;
        }
        Analytics.getInstance().logEvent("lightning_show_input", 2);
    }

    public static void reportSuggestWordZalvaNorClick() {
        if (!isReportEnabled()) {
            return;
        }
        Analytics.getInstance().logEvent("suggest_word_flash_pop_click", 2);
    }

    public static void reportToolbarFlashClick() {
        if (!isReportEnabled()) {
            return;
        }
        Analytics.getInstance().logEvent("toolbar_flash_click", 2);
    }

    public static void setPopupTag(String tag, int actionType) {
        ActivityTracker.newExtras().put("tag", tag);
        // Only action type 0 stores the tag; other types leave popupTag unchanged.
        switch (actionType) {
            case 0:
                popupTag = tag;
                break;

        }
    }

    private static void reportPopupAwayTimeSend(long duration) {
        if (!isReportEnabled()) {
            return;
        }
        popupState = 0;
        ActivityTracker.TrackExtras trackExtras = ActivityTracker.newExtras();
        trackExtras.put("time", String.valueOf(duration));
        Analytics.getInstance().logEventWithFlags("popupaway_time_send", trackExtras.getBundle(), 2);
    }

    private static void reportPopupAwayTimeInput(long duration) {
        if (!isReportEnabled()) {
            return;
        }
        ActivityTracker.TrackExtras trackExtras = ActivityTracker.newExtras();
        trackExtras.put("time", String.valueOf(duration));
        Analytics.getInstance().logEventWithFlags("popupaway_time_input", trackExtras.getBundle(), 2);
    }

    public static void reportPopupShowSend() {
        if (!isReportEnabled()) {
            return;
        }

        // The early return comes first, so with reporting disabled no show time or state is
        // recorded for the pending reporters.
        popupShowTime = System.currentTimeMillis();
        popupState = 2;
        Analytics.getInstance().logEvent("popupshow_send", 2);
    }

    public static void reportPopupShowInput() {
        if (!isReportEnabled()) {
            return;
        }

        popupShowTime = System.currentTimeMillis();
        popupState = 1;
        Analytics.getInstance().logEvent("popupshow_input", 2);
    }
}
