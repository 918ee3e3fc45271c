/*
 * Shows one category tile in the horizontal strip: a cover loaded with rounded corners and the
 * category name below it. create inflates the tile layout, and bind fills it for one CategoryThumb
 * and attaches the click listener the adapter passes in.
 */
package com.bralerix.ui.store.home.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.ui.store.category.model.CategoryThumb;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import bitmap.CenterCropTransformation;

import transform.RoundedCornersTransformation;

import app.graphics.DensityUtils;

public class CategoryThumbForHorizontalHolder extends RecyclerView.ViewHolder {

    private int mCoverRadius;
    private ImageView mCoverIV;
    private TextView mContentTV;

    public CategoryThumbForHorizontalHolder(View itemView) {
        super(itemView);
        // The corner radius is worked out once per holder, not on each bind.
        mCoverRadius = DensityUtils.dp2px(itemView.getContext(), 4);
        mCoverIV = itemView.findViewById(R.id.cover);
        // The name TextView is found by an id from the immersionbar library's R class, not the
        // app's own R.
        mContentTV = itemView.findViewById(com.gyf.immersionbar.R.id.content);
    }

    public static CategoryThumbForHorizontalHolder create(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_category_honrizontal, parent, false);
        return new CategoryThumbForHorizontalHolder(itemView);
    }

    public void bind(CategoryThumb thumb, int position, int size , View.OnClickListener onClickListener) {
        // While loading, the cover shows the category default color. The image is center-cropped
        // first and then gets corners rounded to mCoverRadius.
        Glide.with(itemView.getContext())
                .load(thumb.getCover())
                .placeholder(R.color.category_default_color)
                .apply(new RequestOptions().transform(new CenterCropTransformation(), new RoundedCornersTransformation(itemView.getContext(), mCoverRadius, 0)))
                .into(mCoverIV);
        mContentTV.setText(thumb.getName());
        // The listener is set again on every bind, so a recycled holder takes the current item's
        // listener.
        itemView.setOnClickListener(onClickListener);
    }
}
