/*
 * Shows a horizontal strip of text chips, one for each item of a LayoutItemEntry. setEntry copies
 * the entry's items into a nested adapter that is created once per holder. It also stores the
 * entry and attaches a horizontal LinearLayoutManager and that adapter to the inner RecyclerView.
 * A tap on a chip runs from the adapter's listener back to this holder, which calls clickContent
 * with the stored entry, the tapped item and the source "button".
 */
package com.bralerix.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.LayoutItemEntry;
import com.bralerix.model.app.Item;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

public class ItemListViewHolder extends BaseViewHolder {

    public static final int LAYOUT = R.layout.home_item_list;

    public RecyclerView recyclerView;

    private ItemListAdapter mAdapter;

    private LayoutItemEntry mEntry;

    public ItemListViewHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        mAdapter = new ItemListAdapter();
        mAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Item item) {
                // mEntry is read when the tap happens, not when the listener is built, so it is
                // the entry from the latest setEntry call.
                ItemListViewHolder.this.clickContent(view, mEntry, item, "button");
            }
        });
    }

    public static ItemListViewHolder holder(LayoutInflater inflater, ViewGroup parent, int layout) {
        return new ItemListViewHolder(view(inflater, parent, layout));
    }

    public static View view(LayoutInflater inflater, ViewGroup parent, int layout) {
        return inflater.inflate(R.layout.home_item_list, parent, false);
    }

    @Override
    public void setEntry(LayoutItemEntry entry) {
        // setData copies the items into the adapter's own list, so later changes to the entry's
        // list are not shown until the next bind; a null list makes addAll throw a
        // NullPointerException.
        this.mAdapter.setData(entry.getItems());
        this.mEntry = entry;
        // Each bind builds a new horizontal, non-reversed layout manager, so chips scroll sideways
        // in list order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    static class ItemListAdapter extends RecyclerView.Adapter<TextItemViewHolder> {

        /**
         * Replaced by an empty list in the constructor; the null checks below only matter if that
         * assignment changes.
         */
        private List<Item> items = null;
        private OnItemClickListener listener;

        public ItemListAdapter() {
            items = new ArrayList<>();
        }

        @Override
        public TextItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                   R.layout.home_item_list_textview_item, parent, false);

            return new TextItemViewHolder(view);
        }

        public void setListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(TextItemViewHolder holder, int position) {
            if (items == null || position > items.size()) {
                return;
            }

            final Item item =  items.get(position);
            holder.textView.setText(item.name);
            // The click listener is set again on every bind, so a recycled chip reports the item
            // it currently shows rather than an earlier one.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }


        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        /**
         * Clears before adding, so calling this twice with the same three items leaves three items
         * rather than six; notifyDataSetChanged then redraws every visible chip.
         */
        public void setData(List<Item> list) {
            this.items.clear();
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    static class TextItemViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public TextItemViewHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(androidx.media.R.id.text);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Item item);
    }
}
