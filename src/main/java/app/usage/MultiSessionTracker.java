/*
 * Tracks panels that run several numbered load sessions. start logs the show event and subscribes
 * to the event bus. GIF load update events then record each item's latest status, and the first
 * successful load time, in the session matching the event's id. endSession summarises those
 * statuses into the session's extras and drops the session, and stop unsubscribes and clears the
 * timing fields.
 */
package app.usage;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import app.event.ActivityTracker;
import app.event2.EventMessage;
import app.talriza.GifSourceManager;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MultiSessionTracker extends SessionTracker {

    protected long startTime = 0;
    protected long pausedTime = 0;

    /**
     * Holds per-session load data; loadStates maps each loaded item to its latest status.
     */
    private class SessionStats {
        Map<Object, Integer> loadStates;
        long loadStartTime;
        ActivityTracker.TrackExtras builder;
        long firstLoadedTime;
    }

    private SparseArray<SessionStats> sessions = new SparseArray<>();

    @Override
    public void endSession(int id) {
        final SessionStats sessionStats = sessions.get(id);
        if (sessionStats == null) {
            return;
        }
        ActivityTracker.TrackExtras builder = sessionStats.builder;
        long loadStartTime = sessionStats.loadStartTime;
        if (builder != null) {
            // Latency is added only when both times were set; firstLoadedTime stays 0 until a
            // status 2 event arrives.
            if (sessionStats.firstLoadedTime > 0 && loadStartTime > 0) {
                builder.put("SessionTime_first_loaded",  String.valueOf(sessionStats.firstLoadedTime - loadStartTime));
            }
            Map<Object, Integer> loadStates = sessionStats.loadStates;
            if (loadStates != null && loadStates.size() > 0) {
                // Counts cover distinct items, and statuses other than 2 and 3 appear only in
                // load_count. For example, {a:2, b:3, c:1} gives load_count 3, load_success_count
                // 1 and load_failed_count 1.
                int itemCount = loadStates.size();
                int countLoaded = 0;
                int countFailed = 0;
                // status 2 means loaded, 3 means failed
                for (Integer loadState : loadStates.values()) {
                    if (loadState == 2) {
                        countLoaded++;
                    } else if (loadState == 3) {
                        countFailed++;
                    }
                }
                builder.put("load_count", String.valueOf(itemCount))
                        .put("load_success_count", String.valueOf(countLoaded))
                        .put("load_failed_count", String.valueOf(countFailed));
            }
        }


        if (builder != null && builder.getBundle().size() > 0 && !TextUtils.isEmpty(getTrackName()) && "keyboard_gif".equals(getTrackName())) {
            builder.put("gif_api_source", GifSourceManager.getInstance().getMode().name());
        }
        // Once the entry is removed, later events or endSession calls with this id are ignored.
        sessions.remove(id);
    }

    @Override
    public void start() {
        super.start();
        startTime = SystemClock.elapsedRealtime();
        // EventBus throws when an object registers twice, so repeated start calls check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void stop() {
        startTime = 0;
        pausedTime = 0;
        EventBus.getDefault().unregister(this);
    }

    public void setPausedTime(long pausedTime) {
        this.pausedTime = pausedTime;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage messageEvent) {
        // Events arrive on the main thread, and other event types or ids without a session are
        // ignored. A repeated payload overwrites its earlier status, and only the first status 2
        // sets firstLoadedTime.
        if (messageEvent.type == EventMessage.EventType.FUN_GIF_LOAD_UPDATE) {
            final LoadEvent loadEvent = (LoadEvent) messageEvent.payload;
            final SessionStats sessionStats = sessions.get(loadEvent.id);
            if (sessionStats != null) {
                Map<Object, Integer> loadStates = sessionStats.loadStates;
                loadStates.put(loadEvent.payload, loadEvent.status);
                if (loadEvent.status == 2 && sessionStats.firstLoadedTime == 0) {
                    sessionStats.firstLoadedTime = SystemClock.elapsedRealtime();
                }
            }
        }
    }

    public static class LoadEvent {
        public int id;
        public Object payload;
        public int status;

        public LoadEvent(int id, Object payload, int status) {
            this.id = id;
            this.payload = payload;
            this.status = status;
        }
    }


}
