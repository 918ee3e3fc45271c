package gk;

import com.bralerix.inputmethod.keyboard.ui.data.DataPipelineItem;

/**
 * Hears the values of a keyboard data pipeline (DataPipelineStore) change: an item added,
 * updated, removed or cleared. The store also brackets each read and write with the before/after
 * hooks, which do nothing unless a listener needs them.
 */
public interface PipelineListener {

    void onAdd(DataPipelineItem item, String key);

    void onUpdate(DataPipelineItem item, String key);

    void onRemove(DataPipelineItem item, String key);

    void onClear(DataPipelineItem item, String key);

    default void onBeforeRead(DataPipelineItem item, String key) {
    }

    default void onAfterRead(DataPipelineItem item, String key) {
    }

    default void onBeforeWrite(DataPipelineItem item, String key) {
    }

    default void onAfterWrite(DataPipelineItem item, String key) {
    }
}
