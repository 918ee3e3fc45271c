/*
 * Persists one timestamp per preference key and answers whether more than a day has passed since
 * it was last marked. Callers check isIntervalElapsed, act, then call markNow to restart the
 * interval.
 */
package app.common;

import java.util.concurrent.TimeUnit;

import base.AppContextHolder;
import app.graphics.PrefsStore;

/**
 * 规定时间间隔内仅执行一次的 flag，在时间间隔之前返回 false，间隔之后返回 true
 */
public class DailyTimestamp {

    protected static final long DAY_IN_MILLIS = TimeUnit.DAYS.toMillis(1);
    protected String prefKey;
    protected long lastTime;
    protected long intervalMillis = DAY_IN_MILLIS;

    /**
     * @param prefKey 持久化的 key
     */
    public DailyTimestamp(String prefKey) {
        this.prefKey = prefKey;
        // A missing key reads as 0, so the very first isIntervalElapsed check returns true.
        lastTime = PrefsStore.getLongOrDefault(AppContextHolder.getInstance().getContext(), prefKey, 0L);
    }

    /**
     * 是否在时间间隔之后
     */
    public boolean isIntervalElapsed() {
        return System.currentTimeMillis() - lastTime > intervalMillis;
    }

    public void markNow() {
        lastTime = System.currentTimeMillis();
        PrefsStore.putLong(AppContextHolder.getInstance().getContext(), prefKey, lastTime);
    }
}
