/*
 * Adapts two raw lists to DiffUtil so a RecyclerView adapter gets only the insert, remove, move
 * and change events between them. notifyDataSetChanged builds the callback, computes the diff and
 * dispatches it to the adapter. DiffUtil then asks for both sizes and compares positions through
 * the two methods below.
 */
package com.bralerix.stickerbar;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class DiffCallback extends DiffUtil.Callback {

    private List mOldList;
    private List mNewList;

    public DiffCallback(List oldList, List newList) {
        mOldList = oldList;
        mNewList = newList;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        if (oldItemPosition >= 0 && oldItemPosition < mOldList.size()
                && newItemPosition >= 0 && newItemPosition < mNewList.size()) {
            return mOldList.get(oldItemPosition).equals(mNewList.get(newItemPosition));
        }
        return false;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        if (oldItemPosition >= 0 && oldItemPosition < mOldList.size()
                && newItemPosition >= 0 && newItemPosition < mNewList.size()) {
            Object oldItem = mOldList.get(oldItemPosition);
            Object newItem = mNewList.get(newItemPosition);
            // Items count as the same when they are one object, or share a class and a hash code,
            // so equal hashes stand in for identity; only matched items then have their contents
            // compared by equals.
            boolean sameRef = oldItem == newItem;
            boolean classEquals = oldItem.getClass().equals(newItem.getClass());
            boolean hashEquals =oldItem.hashCode() == newItem.hashCode();
            return sameRef || classEquals && hashEquals;
        }
        return false;
    }

    @Override
    public int getNewListSize() {
        // Null lists count as empty, so DiffUtil never asks for positions in them.
        return mNewList == null ? 0 : mNewList.size();
    }

    @Override
    public int getOldListSize() {
        return mOldList == null ? 0 : mOldList.size();
    }

    /**
     * @param adapter 需要更新的 adapter
     * @param oldList 老的列表数据
     * @param newList 需要更新的数据
     */
    public static void notifyDataSetChanged(RecyclerView.Adapter adapter, List oldList, List newList) {
        // The true flag turns on move detection, which costs more time but reports a reordered
        // item as a move rather than a removal plus an insertion.
        DiffUtil.calculateDiff(new DiffCallback(oldList, newList), true).dispatchUpdatesTo(adapter);
    }
}
