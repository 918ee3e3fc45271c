package com.bralerix.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows can be dragged to a new place (and, where enabled, swiped away), driven by
 * an ItemTouchHelper callback.
 */
public interface ItemTouchAdapter {
    boolean isLongPressDragEnabled2();

    boolean isSwipeEnabled();

    boolean moveItem(RecyclerView.ViewHolder holder, int fromPosition, int toPosition);

    boolean isMovable(RecyclerView.ViewHolder holder);

    void removeAt(int position);
}
