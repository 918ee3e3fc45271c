/*
 * Adds an Adapter base whose cells are PresenterGroups. Subclasses build one per view type in
 * onCreateViewPresenter, the holder keeps it, and each bind hands the item at that position to
 * bindAll. Data comes in through setData, which redraws the whole list.
 */
package com.bralerix.inputmethod.keyboard.ui.view.fun.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.PresenterGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView of the fun panel. Its Adapter builds each cell as a PresenterGroup and binds the
 * cell's data to it; the cell view carries its position as tag, which click handlers read.
 */
public class KikaRecyclerView extends RecyclerView {

    public KikaRecyclerView(Context context) {
        super(context);
    }

    public KikaRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KikaRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract static class Adapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Protected, so subclasses can replace it; getItemCount still copes if they set it to
         * null.
         */
        protected List<T> data = new ArrayList<>();

        public void setData(List<T> list) {
            // A null list becomes an empty one, so the count is 0 and nothing is bound.
            data = list != null ? list : new ArrayList<>();
            notifyDataSetChanged();
        }

        public List<T> getData() {
            return data;
        }

        /**
         * Gives one cell type unless a subclass overrides it; the value reaches
         * onCreateViewPresenter as viewType.
         */
        public int getNormalItemViewType(int position) {
            return 0;
        }

        protected abstract PresenterGroup onCreateViewPresenter(LayoutInflater inflater, ViewGroup parent, int viewType);

        @Override
        public int getItemViewType(int position) {
            return getNormalItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PresenterGroup group = onCreateViewPresenter(LayoutInflater.from(parent.getContext()), parent, viewType);
            View view = group.getView();
            if (view == null) {
                // A type without a cell layout gets an empty cell.
                view = new View(parent.getContext());
                // The subclass's group is replaced by one around the blank view.
                group = new PresenterGroup(view);
            }
            return new PresenterViewHolder(view, group);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The tag is the position at bind time, boxed as an Integer.
            holder.itemView.setTag(position);
            ((PresenterViewHolder) holder).presenterGroup.bindAll(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }
    }

    public static class PresenterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so a recycled cell binds new data through the same presenters.
         */
        final PresenterGroup presenterGroup;

        PresenterViewHolder(View itemView, PresenterGroup presenterGroup) {
            super(itemView);
            this.presenterGroup = presenterGroup;
        }
    }
}
