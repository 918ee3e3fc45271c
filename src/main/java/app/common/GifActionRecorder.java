/*
 * Buffers GIF usage actions in memory, grouped by search keyword, and uploads them as one batch of
 * events. addAction files an action under its keyword, while addTextAction files it under the
 * fixed "gif_text_tag" key. upload turns each key into one event and uses an empty search word for
 * that text key. A read-write lock orders changes against snapshots: adders take the write lock,
 * upload copies lists under the read lock, and the success callback takes the write lock again to
 * prune what was sent.
 */
package app.common;

import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGifAction;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGifEvent;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGifEvents;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import retrofit2.Response;

/**
 * Record gif action and upload.
 */
public class GifActionRecorder {

    private ReentrantReadWriteLock lock;
    /**
     * Maps each keyword to its pending actions. The lists are plain ArrayLists, so every change to
     * them goes through the write lock.
     */
    private ConcurrentHashMap<String, ArrayList<KikaGifAction>> actions;

    private static volatile GifActionRecorder instance;

    private GifActionRecorder() {
        actions = new ConcurrentHashMap<String, ArrayList<KikaGifAction>>();
        lock = new ReentrantReadWriteLock();
    }

    /**
     * Double-checked lazy creation; volatile lets threads that skip the lock see the fully built
     * instance.
     */
    public static GifActionRecorder getInstance() {
        if (instance == null) {
            synchronized (GifActionRecorder.class) {
                if (instance == null) {
                    instance = new GifActionRecorder();
                }
            }
        }
        return instance;
    }

    /**
     * Sends one event per key. Sent actions are removed only in the success callback, so after a
     * failed request every action stays and is sent again by the next upload.
     */
    public void upload() {
        lock.readLock().lock();
        List<KikaGifEvent> eventList = new ArrayList<>();
        final Map<String, ArrayList<KikaGifAction>> sent = new HashMap<>();
        for (String key : actions.keySet()) {
            KikaGifEvent event = new KikaGifEvent();
            // Copies the list so that actions added afterwards are neither sent in this batch nor
            // removed by its callback.
            ArrayList<KikaGifAction> snapshot = new ArrayList<>(actions.get(key));
            sent.put(key, snapshot);
            event.actions = snapshot;
            event.search_word = "gif_text_tag".equals(key) ? "" : key;
            eventList.add(event);
        }
        KikaGifEvents kikaGifEvents = new KikaGifEvents();
        kikaGifEvents.events = eventList;
        // With nothing buffered, no request is made.
        if (eventList.size() > 0) {
            RequestManager.getInstance().getKikaTalriZa().collectEvents(kikaGifEvents).enqueue(new RequestManager.Callback<ResultData<String>>() {
                @Override
                public void success(Response<ResultData<String>> call, ResultData<String> response) {
                    // Runs later on the callback thread. Only the actions that were sent are
                    // removed.
                    lock.writeLock().lock();
                    for (Map.Entry<String, ArrayList<KikaGifAction>> entry : sent.entrySet()) {
                        ArrayList<KikaGifAction> current = actions.get(entry.getKey());
                        // A null list means the key was already pruned, for example by the
                        // callback of an earlier overlapping upload that sent the same actions.
                        if (current == null) {
                            continue;
                        }
                        // Each action is its own instance, so this removes exactly the sent ones.
                        current.removeAll(entry.getValue());
                        // Dropping empty lists keeps the next upload from sending events with no
                        // actions.
                        if (current.isEmpty()) {
                            actions.remove(entry.getKey());
                        }
                    }
                    lock.writeLock().unlock();
                }
            });
        }
        lock.readLock().unlock();
    }

    public void addAction(String keyword, @KikaGifAction.KikaGifEvent String action_type, String gif_id) {
        lock.writeLock().lock();
        ArrayList<KikaGifAction> kikaGifActions = actions.get(keyword);
        // The first action for a keyword creates its list. For an existing list, the put below
        // just stores the same reference again.
        if (kikaGifActions == null) {
            kikaGifActions = new ArrayList<>();
        }

        KikaGifAction action = new KikaGifAction();
        action.gif_id = gif_id;
        action.action_type = action_type;
        action.gif_type = 1;
        kikaGifActions.add(action);
        actions.put(keyword, kikaGifActions);
        lock.writeLock().unlock();
    }

    public void addTextAction(@KikaGifAction.KikaGifEvent String action_type, String gif_id, int gif_type, String user_text, String tab_tag) {
        lock.writeLock().lock();
        ArrayList<KikaGifAction> kikaGifActions = actions.get("gif_text_tag");
        if (kikaGifActions == null) {
            kikaGifActions = new ArrayList<>();
        }

        KikaGifAction action = new KikaGifAction();
        action.gif_id = gif_id;
        action.action_type = action_type;
        action.gif_type = gif_type;
        // Null user text becomes empty and other text is lower-cased, so the same phrase typed in
        // different case is recorded alike.
        action.user_text = user_text == null ? "" : user_text.toLowerCase();
        action.tab_tag = tab_tag;
        kikaGifActions.add(action);
        actions.put("gif_text_tag", kikaGifActions);
        lock.writeLock().unlock();
    }
}
