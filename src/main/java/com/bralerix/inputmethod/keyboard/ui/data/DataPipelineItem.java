/*
 * A keyed handle that forwards reads and writes to a DataPipelineStore and goes back to its
 * DataPipelinePool when recycled. Items come from the pool's acquire(key, store) and are used
 * through getValue and put. Once released their store is null, so reads return null and writes are
 * ignored.
 */
package com.bralerix.inputmethod.keyboard.ui.data;

import app.emoji.PipelineManager;
import service.ServiceLocator;
import service.ServiceType;
import gk.PipelineListener;

public class DataPipelineItem {
    protected DataPipelineStore store;
    protected DataPipelinePool pool;
    protected PipelineListener listener;
    protected String key;

    public DataPipelineItem(String key, DataPipelineStore store, DataPipelinePool pool) {
        this.key = key;
        this.store = store;
        this.pool = pool;
    }

    /**
     * Unregisters from the state service before releasing, because release wipes store, key and
     * listener so the item can be reused.
     */
    public void recycle() {
        ((PipelineManager) ServiceLocator.getService(ServiceType.SERVICE_STATE)).unregister(this);
        pool.release(this);
    }

    /**
     * Returns the value stored under the given key, or null if this item has no store.
     */
    public Object getValue(String key) {
        if (store == null) {
            return null;
        }
        return store.readValue(this, key);
    }

    /**
     * Returns this so writes can be chained, whether or not a store is attached.
     */
    public DataPipelineItem put(String key, Object value) {
        if (store == null) {
            return this;
        }
        store.writeValue(this, key, value);
        return this;
    }

    public String getKey() {
        return key;
    }

    public PipelineListener getListener() {
        return listener;
    }

    public String getStoreName() {
        return store.name;
    }
}
