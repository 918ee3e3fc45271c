/*
 * Backs the horizontal strip of color groups shown inside one row of the category list. The
 * container holder pushes a fresh group list through setColorGroupList, and each group is bound to
 * a ColorGroupHolder. Tapping a group opens the category screen for it and logs a click tagged
 * with the source passed in at construction.
 */
package com.bralerix.ui.store.category.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ui.CategoryThemesActivity;
import com.bralerix.ui.store.category.holder.ColorGroupHolder;
import com.bralerix.ui.store.category.model.ColorGroup;

import java.util.ArrayList;
import java.util.List;

import app.common.Analytics;

import app.event.ActivityTracker;

public class ColorGroupHorizontalAdapter extends RecyclerView.Adapter<ColorGroupHolder> {
    private LayoutInflater mInflater;
    private List<ColorGroup> mColorGroupList;
    private Context mContext;
    private String mSource;
    public ColorGroupHorizontalAdapter(Context context, String source){
        mContext = context;
        mSource = source;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mColorGroupList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mColorGroupList.size();
    }

    /**
     * Clears and refills the owned list before a full rebind, so a recycled row never keeps groups
     * from the container it showed before.
     */
    public void setColorGroupList(List<ColorGroup> list){
        mColorGroupList.clear();
        mColorGroupList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ColorGroupHolder holder, int position) {
        ColorGroup group = mColorGroupList.get(position);
        // The anonymous listener captures this position's group, so each item opens its own key
        // and name even after the list is later replaced.
        holder.bind(group, position, getItemCount(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = CategoryThemesActivity.newIntent(mContext, group.getKey(), group.getName(), 17, mSource);
                mContext.startActivity(intent);
                // Unlike the thumbnail click in CategoryListAdapter, this logs the event even when
                // the source is null or empty.
                ActivityTracker.TrackExtras trackExtras = new ActivityTracker.TrackExtras();
                trackExtras.put("source", mSource);
                Analytics.getInstance().logEventWithFlags("category_card_click", trackExtras.getBundle(), 2);
            }
        });
    }

    @Override
    public ColorGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ColorGroupHolder.create(mInflater, parent);
    }


}
