/*
 * Feeds a RecyclerView with a mixed list of category thumbnails and color-group rows, picking one
 * of two holder types per item. setDatas replaces the whole list and triggers a full rebind.
 * getItemViewType tags each item, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder casts the item and holder back to bind them. The source string given at
 * construction goes into every category screen launched from here, into the click analytics, and
 * on to each nested color-group row.
 */
package com.bralerix.ui.store.category.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ui.CategoryThemesActivity;
import com.bralerix.ui.store.category.holder.CategoryThumbHolder;
import com.bralerix.ui.store.category.holder.ColorGroupHorizontalContainerHolder;
import com.bralerix.ui.store.category.model.CategoryThumb;
import com.bralerix.ui.store.category.model.ColorGroupHorizontalContainer;

import java.util.ArrayList;
import java.util.List;

import app.common.Analytics;

import app.event.ActivityTracker;

public class CategoryListAdapter extends RecyclerView.Adapter {
    public static final int CATEGORY_THUMB = 1;
    public static final int COLOR_GROUP_HORIZONTAL = 2;
    private LayoutInflater mInflater;
    private List mDatas;
    private Context mContext;
    private String mSource;

    public CategoryListAdapter(Context context, String source) {
        mContext = context;
        mSource = source;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDatas = new ArrayList();
    }

    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 0;
        }
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a CategoryThumb is reported as COLOR_GROUP_HORIZONTAL, so the list
        // must hold only CategoryThumb and ColorGroupHorizontalContainer objects or the cast in
        // onBindViewHolder throws.
        return mDatas.get(position) instanceof CategoryThumb ? CATEGORY_THUMB : COLOR_GROUP_HORIZONTAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Object data = mDatas.get(position);
        // The branch comes from the holder's class, not from getItemViewType; the two agree only
        // while onCreateViewHolder keeps the same type-to-holder mapping.
        int type = holder instanceof CategoryThumbHolder ? CATEGORY_THUMB : COLOR_GROUP_HORIZONTAL;
        switch (type) {
            case CATEGORY_THUMB:
                CategoryThumb thumb = (CategoryThumb) data;
                CategoryThumbHolder categoryThumbHolder = (CategoryThumbHolder) holder;
                categoryThumbHolder.bind(thumb, position, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this position's thumb, so a tap opens the category
                        // screen for that thumbnail's key and name, with the source carried along.
                        Intent intent = CategoryThemesActivity.newIntent(mContext, thumb.getKey(), thumb.getName(),
                                18, mSource);
                        mContext.startActivity(intent);
                        // Analytics are logged only when a source was given, after the activity
                        // start has been requested.
                        if (!TextUtils.isEmpty(mSource)) {
                            ActivityTracker.TrackExtras trackExtras = new ActivityTracker.TrackExtras();
                            trackExtras.put("source", mSource);
                            Analytics.getInstance().logEventWithFlags("category_card_click", trackExtras.getBundle(), 2);
                        }
                    }
                });
                break;
            case COLOR_GROUP_HORIZONTAL:
                ColorGroupHorizontalContainer container = (ColorGroupHorizontalContainer) data;
                ColorGroupHorizontalContainerHolder containerHolder = (ColorGroupHorizontalContainerHolder) holder;
                containerHolder.bind(container, position);
                break;
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case CATEGORY_THUMB:
                return CategoryThumbHolder.create(mInflater, parent);
            case COLOR_GROUP_HORIZONTAL:
                return ColorGroupHorizontalContainerHolder.create(mInflater, parent, mSource);
            default:
                return null;
        }
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen until setDatas runs again; a null argument throws from addAll.
     */
    public void setDatas(List data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

}
