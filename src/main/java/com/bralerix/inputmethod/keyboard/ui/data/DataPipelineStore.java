/*
 * An abstract named key-value map whose reads and writes, made on behalf of a DataPipelineItem,
 * are wrapped in optional listener callbacks. Subclasses supply the listener. When it is null, the
 * map is used directly without hooks.
 */
package com.bralerix.inputmethod.keyboard.ui.data;

import gk.PipelineListener;

import java.util.HashMap;
import java.util.Map;

public abstract class DataPipelineStore {
    protected String name;
    private Map<String, Object> values;

    public abstract PipelineListener getListener();

    public DataPipelineStore(String name) {
        this.name = name;
        values = new HashMap<>();
    }

    protected Object readValue(DataPipelineItem item, String key) {
        // getListener is called afresh for the check and for each hook, so it is queried three
        // times per access.
        if (getListener() != null) {
            getListener().onBeforeRead(item, key);
            Object object = values.get(key);
            getListener().onAfterRead(item, key);
            return object;
        } else {
            return values.get(key);
        }
    }

    protected void writeValue(DataPipelineItem item, String key, Object object) {
        if (getListener() != null) {
            getListener().onBeforeWrite(item, key);
            values.put(key, object);
            getListener().onAfterWrite(item, key);
        } else {
            values.put(key, object);
        }
    }
}
