/*
 * Binds one category tile. It lays out the tile's content frame, loads the cover with a center
 * crop and rounded corners, shows the name and attaches the click listener. Tiles without a cover
 * stay as blank space that cannot be tapped.
 */
package com.bralerix.ui.store.category.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.ui.store.category.model.CategoryThumb;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import bitmap.CenterCropTransformation;

import layout.LayoutHelper;

import transform.RoundedCornersTransformation;

import app.graphics.DensityUtils;

public class CategoryThumbHolder extends RecyclerView.ViewHolder {
    private ImageView mCoverIV;
    private TextView mContentTV;
    private View mContainer;
    private FrameLayout flContent;

    /**
     * Field initializers run after super(itemView) has stored the view, so itemView is already set
     * here, and each value is computed once per holder from that view's context.
     */
    private int mCoverRadius = DensityUtils.dpToPx(itemView.getContext(), 4);
    private final int dp12 = DensityUtils.dpToPx(itemView.getContext(), 12);
    private final int dp8 = DensityUtils.dpToPx(itemView.getContext(), 8);
    private final int colorWhite = ContextCompat.getColor(itemView.getContext(), R.color.white);

    public CategoryThumbHolder(View itemView) {
        super(itemView);
        flContent = (FrameLayout) itemView.findViewById(R.id.fl_category_content);
        mCoverIV = (ImageView) itemView.findViewById(R.id.cover);
        // The title view is looked up with an id from the com.gyf.immersionbar R class, not the
        // app's own R.
        mContentTV = (TextView) itemView.findViewById(com.gyf.immersionbar.R.id.content);
        mContainer = itemView.findViewById(R.id.container);
    }

    public static CategoryThumbHolder create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_category_list, parent, false);
        return new CategoryThumbHolder(view);
    }


    public void bind(CategoryThumb thumb, int position, View.OnClickListener listener) {
        // The layout is applied before the cover check, so even an empty tile gets the layout for
        // its position type and side.
        LayoutHelper.applyLayout(thumb.getPositionType(), thumb.isLeft(), flContent);
        // No cover: INVISIBLE keeps the image's space while the title is GONE, and bind clears
        // any earlier listener and returns before setting text.
        if (TextUtils.isEmpty(thumb.getCover())) {
            mCoverIV.setVisibility(View.INVISIBLE);
            mContentTV.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
            return;
        }
        // Both views are made visible again because a recycled holder may still be hidden from an
        // earlier bind with no cover.
        mCoverIV.setVisibility(View.VISIBLE);
        mContentTV.setVisibility(View.VISIBLE);

        // The center crop is listed before the rounded corners, so the corners are cut from the
        // cropped image; the placeholder color shows until the load finishes.
        Glide.with(itemView.getContext())
                .load(thumb.getCover())
                .apply(new RequestOptions()
                        .placeholder(R.color.category_default_color)
                        .transform(new CenterCropTransformation(),
                                new RoundedCornersTransformation(itemView.getContext(), mCoverRadius, 0)))
                .into(mCoverIV);
        mContentTV.setText(thumb.getName());
        itemView.setOnClickListener(listener);
    }

}
