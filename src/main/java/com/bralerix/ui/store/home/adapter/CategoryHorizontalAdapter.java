/*
 * Shows a horizontal row of category cards, one per CategoryThumb held in mThumbs. setThumbs
 * replaces the whole list and redraws it. Each card bound in onBindViewHolder opens the themes
 * screen for its category when clicked, then logs a click event tagged with the source
 * "home_category".
 */
package com.bralerix.ui.store.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ui.CategoryThemesActivity;
import com.bralerix.ui.store.category.model.CategoryThumb;
import com.bralerix.ui.store.home.holder.CategoryThumbForHorizontalHolder;

import java.util.ArrayList;
import java.util.List;

import app.common.Analytics;

import app.event.ActivityTracker;

public class CategoryHorizontalAdapter extends RecyclerView.Adapter<CategoryThumbForHorizontalHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<CategoryThumb> mThumbs;

    public CategoryHorizontalAdapter(Context context) {
        this.mContext = context;
        // "layout_inflater" is the name of the layout inflater system service; the inflater is
        // reused for every card holder created in onCreateViewHolder.
        this.mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.mThumbs = new ArrayList();
    }

    public int getItemCount() {
        return this.mThumbs.size();
    }

    /**
     * Copies the given items into the adapter's own list, so later edits to the caller's list do
     * not show until setThumbs is called again. A full notifyDataSetChanged follows because every
     * row may differ.
     */
    public void setThumbs(List<CategoryThumb> thumbs) {
        this.mThumbs.clear();
        this.mThumbs.addAll(thumbs);
        notifyDataSetChanged();
    }

    public void onBindViewHolder(CategoryThumbForHorizontalHolder holder, int position) {
        // The item is captured when the row is bound, so the click opens the category that was
        // shown at bind time.
        final CategoryThumb thumb = this.mThumbs.get(position);
        holder.bind(thumb, position, getItemCount(), new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = CategoryThemesActivity.newIntent(mContext,
                        thumb.getKey(), thumb.getName(),
                        18, "home_category");

                mContext.startActivity(intent);

                ActivityTracker.TrackExtras extras = new ActivityTracker.TrackExtras();
                extras.put("source", "home_category");
                Analytics.getInstance().logEventWithFlags("category_card_click",
                        extras.getBundle(), 2);
            }
        });
    }

    public CategoryThumbForHorizontalHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return CategoryThumbForHorizontalHolder.create(this.mInflater, viewGroup);
    }
}
