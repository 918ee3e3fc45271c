/*
 * Groups pipeline items by a root store key so that a change reported through one item reaches the
 * listeners of the other live items sharing that store. obtainPipeline lazily creates one
 * DataPipelineStore per root key, whose getListener returns the shared callback. It then takes an
 * item for that store from a pool and appends it to the key's list, and unregister takes it back
 * out. The callback walks that list, pruning items with an empty key and skipping the sender.
 * start must run first, because the two maps and the pool are only created there, and stop leaves
 * them in place.
 */
package app.emoji;

import android.text.TextUtils;

import com.bralerix.inputmethod.keyboard.ui.data.DataPipelineItem;
import com.bralerix.inputmethod.keyboard.ui.data.DataPipelinePool;
import com.bralerix.inputmethod.keyboard.ui.data.DataPipelineStore;

import gk.PipelineListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PipelineManager implements Lifecycle2 {
    /**
     * Stores already created, one per root store key, reused by later obtainPipeline calls for the
     * same key.
     */
    private Map<String, DataPipelineStore> pipelinesByKey;
    /**
     * Items handed out per root store key, in the order obtained; the callback iterates this list
     * to fan out changes.
     */
    private Map<String, List<DataPipelineItem>> pipelinesByType;
    private DataPipelinePool pipelinePool;

    @Override
    public void start() {
        // Assigns fresh maps and a fresh pool, so calling start again forgets all earlier stores
        // and registered items.
        pipelinesByKey = new HashMap<>();
        pipelinesByType = new HashMap<>();
        pipelinePool = new DataPipelinePool(10);
    }

    @Override
    public void stop() {

    }

    /**
     * Removes the first entry equal to item from its store's list, found by item.getStoreName(),
     * so it finds the list only when that name equals the rootStoreKey given to obtainPipeline.
     * Unknown names and empty lists are ignored.
     */
    public void unregister(DataPipelineItem item) {
        String rootStoreKey = item.getStoreName();
        List<DataPipelineItem> list = pipelinesByType.get(rootStoreKey);
        if (null == list || list.size() == 0) {
            return;
        }
        list.remove(item);
    }

    /**
     * There is no duplicate check, so each call appends one entry to the key's list, even if the
     * pool hands back an item already listed.
     */
    public DataPipelineItem obtainPipeline(String key, String rootStoreKey) {
        DataPipelineStore store = pipelinesByKey.get(rootStoreKey);
        if (null == store) {
            store = new DataPipelineStore(rootStoreKey) {
                @Override
                public PipelineListener getListener() {
                    // Every store created here reports to this one callback, which is what ties
                    // the items of one store together.
                    return callback;
                }
            };
            pipelinesByKey.put(rootStoreKey, store);
        }
        DataPipelineItem item = pipelinePool.acquire(key, store);
        List<DataPipelineItem> list = pipelinesByType.get(rootStoreKey);
        if (null == list) {
            list = new ArrayList<>();
        }
        list.add(item);
        // The put is only needed for a newly created list; for an existing one it stores the same
        // reference again.
        pipelinesByType.put(rootStoreKey, list);

        return item;
    }

    // Forwards a change made through one item to the listeners of the other items of the same store,
    // dropping items whose key has been cleared.
    private PipelineListener callback = new PipelineListener() {

        // Expects a list to exist for the item's store name, that is, at least one earlier
        // obtainPipeline call with that key.
        @Override
        public void onAdd(DataPipelineItem item, String key) {
            String rootStoreKey = item.getStoreName();
            List<DataPipelineItem> list = pipelinesByType.get(rootStoreKey);
            int size = list.size();
            // Removing inside the loop decrements both i and size so the element shifted into slot
            // i is still visited: with [A, B, C] and B's key empty, B is removed at i=1, i drops
            // to 0, then becomes 1 and C is checked.
            for (int i = 0; i < size; i++) {
                DataPipelineItem other = list.get(i);
                String otherKey = other.getKey();
                if (TextUtils.isEmpty(otherKey)) {
                    list.remove(i);
                    i--;
                    size--;
                    continue;
                }
                // The sender is matched with equals and is not told about its own change.
                if (!other.equals(item)) {
                    PipelineListener listener = other.getListener();
                    if (null != listener) {
                        listener.onAdd(item, key);
                    }
                }
            }
        }

        // Same pass as onAdd: prunes items with an empty key and forwards onUpdate to every other
        // item's listener.
        @Override
        public void onUpdate(DataPipelineItem item, String key) {
            String rootStoreKey = item.getStoreName();
            List<DataPipelineItem> list = pipelinesByType.get(rootStoreKey);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                DataPipelineItem other = list.get(i);
                String otherKey = other.getKey();
                if (TextUtils.isEmpty(otherKey)) {
                    list.remove(i);
                    i--;
                    size--;
                    continue;
                }
                if (!other.equals(item)) {
                    PipelineListener listener = other.getListener();
                    if (null != listener) {
                        listener.onUpdate(item, key);
                    }
                }
            }
        }

        // Same pass as onAdd, forwarding onRemove instead.
        @Override
        public void onRemove(DataPipelineItem item, String key) {
            String rootStoreKey = item.getStoreName();
            List<DataPipelineItem> list = pipelinesByType.get(rootStoreKey);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                DataPipelineItem other = list.get(i);
                String otherKey = other.getKey();
                if (TextUtils.isEmpty(otherKey)) {
                    list.remove(i);
                    i--;
                    size--;
                    continue;
                }
                if (!other.equals(item)) {
                    PipelineListener listener = other.getListener();
                    if (null != listener) {
                        listener.onRemove(item, key);
                    }
                }
            }
        }

        // Same pass as onAdd, forwarding onClear instead.
        @Override
        public void onClear(DataPipelineItem item, String key) {
            String rootStoreKey = item.getStoreName();
            List<DataPipelineItem> list = pipelinesByType.get(rootStoreKey);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                DataPipelineItem other = list.get(i);
                String otherKey = other.getKey();
                if (TextUtils.isEmpty(otherKey)) {
                    list.remove(i);
                    i--;
                    size--;
                    continue;
                }
                if (!other.equals(item)) {
                    PipelineListener listener = other.getListener();
                    if (null != listener) {
                        listener.onClear(item, key);
                    }
                }
            }
        }
    };

}
