package com.bralerix.widget.drag;

/**
 * Called when the content of a DragContainer is released after being dragged far enough.
 */
public interface DragListener {
    void onDragEvent();
}
