/*
 * Shows one row holding a horizontally scrolling strip of category thumbnails. The constructor
 * sets up the inner RecyclerView once: a horizontal LinearLayoutManager, a margin decoration and
 * one adapter that the holder keeps for its whole life. bind then only passes the container's
 * thumbnail list to that adapter, or hides the strip when there is nothing to show. create
 * inflates the row layout that has the container id the constructor looks up.
 */
package com.bralerix.ui.store.home.holder;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration;
import com.bralerix.ui.store.home.adapter.CategoryHorizontalAdapter;
import com.bralerix.ui.store.home.model.CategoryHorizontalContainer;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.graphics.DensityUtils;

public class CategoryHorizontalContainerHolder extends RecyclerView.ViewHolder {

    private RecyclerView mContainerView;
    private CategoryHorizontalAdapter mAdapter;

    public CategoryHorizontalContainerHolder(View itemView) {
        super(itemView);
        mContainerView = itemView.findViewById(R.id.container);
        mAdapter = new CategoryHorizontalAdapter(itemView.getContext());
        mContainerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        // The left and right rects mirror each other, with 12dp on one side and 4dp on the other,
        // and the middle rect has 4dp on both sides; MarginRectItemDecoration decides which rect
        // each item gets.
        Rect leftRect = new Rect(DensityUtils.dp2px(itemView.getContext(), 12), 0, DensityUtils.dp2px(itemView.getContext(), 4), 0);
        Rect rightRect = new Rect(DensityUtils.dp2px(itemView.getContext(), 4), 0, DensityUtils.dp2px(itemView.getContext(), 12), 0);
        Rect middleRect = new Rect(DensityUtils.dp2px(itemView.getContext(), 4), 0, DensityUtils.dp2px(itemView.getContext(), 4), 0);
        mContainerView.addItemDecoration(new MarginRectItemDecoration(leftRect, rightRect, middleRect));
        mContainerView.setAdapter(mAdapter);
    }

    public static CategoryHorizontalContainerHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new CategoryHorizontalContainerHolder(inflater.inflate(R.layout.item_category_honrizontal_container, parent, false));
    }

    public void bind(CategoryHorizontalContainer container, int position) {
        // A null list and an empty list both hide the strip, and the adapter keeps its old thumbs.
        // A recycled holder that was hidden for an empty container is made visible again here
        // before the new thumbs are set, or it would stay GONE.
        if (container.getCategoryThumbList()!=null && container.getCategoryThumbList().size()!=0){
            if (mContainerView.getVisibility()!=View.VISIBLE){
                mContainerView.setVisibility(View.VISIBLE);
            }
            mAdapter.setThumbs(container.getCategoryThumbList());
        }else {
            mContainerView.setVisibility(View.GONE);
        }
    }
}
