/*
 * A bounded recycler for DataPipelineItem, built on the androidx SimplePool. acquire(key, store)
 * reuses a pooled item or builds a new one tied to this pool. release wipes store, key and
 * listener before pooling, so a reused item carries no earlier binding.
 */
package com.bralerix.inputmethod.keyboard.ui.data;

import androidx.core.util.Pools;

public class DataPipelinePool extends Pools.SimplePool<DataPipelineItem> {

    public DataPipelinePool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public DataPipelineItem acquire() {
        DataPipelineItem item = super.acquire();
        if (item != null) {
            item.store = null;
            item.key = null;
        }
        return item;
    }

    public DataPipelineItem acquire(String key, DataPipelineStore store) {
        DataPipelineItem item = acquire();
        // An empty pool yields null, so a fresh item is built.
        if (item == null) {
            return new DataPipelineItem(key, store, this);
        } else {
            item.store = store;
            item.key = key;
            item.listener = null;
            return item;
        }
    }

    @Override
    public boolean release(DataPipelineItem instance) {
        instance.store = null;
        instance.key = null;
        instance.listener = null;
        // SimplePool returns false when full, and the wiped item is then simply not kept.
        return super.release(instance);
    }
}
