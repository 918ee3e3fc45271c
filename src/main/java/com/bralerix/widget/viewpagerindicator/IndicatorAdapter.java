/*
 * Keeps a list of indicator items and a single selected index, and tells each row whether to draw
 * itself as selected. onBindViewHolder sends the selected position to bindSelectedView and every
 * other position to bindView, both implemented by subclasses, along with getItem and
 * onCreateViewHolder. The selection moves in two ways: a tap on a row stores that position and
 * redraws every row, but only when a listener is set; setCurrentItem redraws just the old and new
 * rows. Colour and text size are stored here for subclasses to apply.
 */
package com.bralerix.widget.viewpagerindicator;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class IndicatorAdapter<M extends IndicatorItem> extends RecyclerView.Adapter<IndicatorAdapter.IndicatorViewHolder> {
    /**
     * Starts at 0, so the first item shows as selected before any tap or setCurrentItem. It is
     * never checked against the list size.
     */
    private int mSelectPosition = 0;
    protected int mColor = Color.WHITE;
    /**
     * -1 means unset; subclasses apply only positive values.
     */
    protected int mTextSize = -1;

    public void setColor(@ColorInt int mColor) {
        this.mColor = mColor;
    }

    public void setTextSize(int mTextSize) {
        this.mTextSize = mTextSize;
    }

    /**
     * Both notifications only schedule rebinds, so mSelectPosition already holds pos by the time
     * onBindViewHolder runs. For example, moving from 2 to 5 redraws rows 5 and 2 and leaves the
     * rest alone. Asking for the current position returns early.
     */
    protected void notifyItemChangedAtPos(int pos) {
        if (mSelectPosition == pos) {
            return;
        }
        notifyItemChanged(pos);
        notifyItemChanged(mSelectPosition);
        mSelectPosition = pos;
    }

    protected abstract void bindSelectedView(IndicatorViewHolder holder, int position);

    protected abstract void bindView(IndicatorViewHolder holder, int position);

    protected abstract void onIndicatorItemSelect(@IntRange(from = 0) int pos);
    protected abstract M getItem(@IntRange(from = 0) int index);

    protected List<M> mList = new ArrayList<>();
    private OnIndicatorItemClickListener listener;

    public void setList(List<M> list) {
        // A null or empty list is ignored and the old items stay; use clear() to empty the
        // adapter.
        if (list == null || list.size() == 0) {
            return;
        }
        clear();
        // Items are copied into the adapter's own list, so later changes to the caller's list do
        // not show up here.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final IndicatorViewHolder holder, int position) {
        if (mSelectPosition == position) {
            bindSelectedView(holder, position);
        } else {
            bindView(holder, position);
        }

        // The click listener is set again on every bind. The position is read at click time
        // through getAdapterPosition because the bound position can be stale after inserts or
        // removals. A result of -1 (no position) fails the range check.
        holder.contextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap changes nothing, not even the selection.
                if (listener != null) {
                    int position = holder.getAdapterPosition();
                    if (position >= 0 && position < mList.size()) {
                        mSelectPosition = position;
                        listener.onIndicatorItemClick(mList.get(position), position);
                        // Redraws every row, because only the new selection is known here and the
                        // previous one was already overwritten.
                        notifyDataSetChanged();
                    }

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // mList is initialised at construction and never reassigned in this class, so the null
        // branch only guards subclasses.
        return mList == null ? 0 : mList.size();
    }

    public void setListener(OnIndicatorItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnIndicatorItemClickListener<M extends IndicatorItem> {
        void onIndicatorItemClick(M item, int pos);
    }

    public int getSelectedPosition() {
        return mSelectPosition;
    }

    public void setCurrentItem(int currentItem) {
        notifyItemChangedAtPos(currentItem);
    }

    public static class IndicatorViewHolder extends RecyclerView.ViewHolder {
        public View contextView;

        public IndicatorViewHolder(View itemView) {
            super(itemView);
            contextView = itemView;
        }
    }


    /**
     * Returns the live internal list; changing it directly skips the adapter's change
     * notifications.
     */
    public List<M> getList() {
        return mList;
    }
}
