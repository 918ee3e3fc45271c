/*
 * Times an emoji keyboard session from start to stop and reports the elapsed milliseconds to
 * EmojiStats.
 */
package app.usage;

import android.os.SystemClock;

import app.stats.EmojiStats;

public class EmojiSessionTracker extends SessionTracker {

    private long startTime = 0;
    private long pausedTime = 0;

    private int loadCount;
    private long firstLoadTime;

    @Override
    protected String getTrackName() {
        return "keyboard_emoji";
    }

    @Override
    public void onItemLoaded(int count, String loadType, boolean fullyLoaded) {
        loadCount++;
        // Only a call with count 0 records the load time; every call adds to loadCount.
        if (count == 0) {
            firstLoadTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void start() {
        super.start();
        startTime = SystemClock.elapsedRealtime();
        pausedTime = 0;
        loadCount = 0;
    }

    @Override
    public void stop() {
        // If stop runs without a prior start, startTime is 0 and the reported time is the whole
        // elapsedRealtime value.
        long timeSpent = SystemClock.elapsedRealtime() - startTime;
        EmojiStats.reportSessionTime(timeSpent);
    }
}
