/*
 * Holds one VIP theme tile: a rounded cover image, a like area with two icons, and an action label
 * that is hidden. bind sets mirrored side margins, loads the cover through Glide, and routes taps
 * on the like area and on the whole item to one listener, which tells them apart by view id. That
 * listener calls startLikeAnim or updateLikeStatus after a like toggle.
 */
package com.bralerix.ui.store.vip.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.ui.store.vip.model.VipThumb;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import bitmap.CenterCropTransformation;

import transform.RoundedCornersTransformation;

import app.graphics.DensityUtils;

import anim.AnimationUtils2;

public class VipThumbHolder extends RecyclerView.ViewHolder {

    private int mMarginMax;
    private int mMarginMin;
    private int mCoverRadius;

    private ImageView mCoverIV;
    private TextView mActionTV;
    private View mContainer;
    private View mLikeLayout;
    private ImageView mLikeIV, mUnlikeIV;

    public VipThumbHolder(View itemView) {
        super(itemView);
        // Sizes are converted from dp to pixels once per holder, not on each bind.
        mMarginMax = DensityUtils.dp2px(itemView.getContext(), 12.0f);
        mMarginMin = DensityUtils.dp2px(itemView.getContext(), 8.0f);
        mCoverRadius = DensityUtils.dp2px(itemView.getContext(), 4.0f);
        mCoverIV = itemView.findViewById(R.id.cover);
        mActionTV = itemView.findViewById(R.id.action);
        mContainer = itemView.findViewById(R.id.theme_container);
        mLikeLayout = itemView.findViewById(R.id.likeLayout);
        mLikeIV = itemView.findViewById(R.id.likeIV);
        mUnlikeIV = itemView.findViewById(R.id.unlikeIV);
    }

    public static VipThumbHolder create(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_vip_thumb, parent, false);
        return new VipThumbHolder(v);
    }

    public void bind(VipThumb thumb, int pos, View.OnClickListener listener) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
        // Items flagged left get 12dp on the left and 8dp on the right, and other items get the
        // mirror. The params are reassigned only when they differ, which avoids a layout request
        // on each rebind.
        if (thumb.isLeft()) {
            if (params.leftMargin != mMarginMax || params.rightMargin != mMarginMin) {
                params.leftMargin = mMarginMax;
                params.rightMargin = mMarginMin;
                mContainer.setLayoutParams(params);
            }
        } else {
            if (params.rightMargin != mMarginMax || params.leftMargin != mMarginMin) {
                params.rightMargin = mMarginMax;
                params.leftMargin = mMarginMin;
                mContainer.setLayoutParams(params);
            }
        }
        // The default background color serves as both placeholder and error image; the cover is
        // center-cropped and then rounded to the 4dp radius.
        Glide.with(itemView.getContext())
                .load(thumb.getCover())
                .placeholder(R.color.item_default_background)
                .error(R.color.item_default_background)
                .apply(new RequestOptions().transform(new CenterCropTransformation(), new RoundedCornersTransformation(itemView.getContext(), mCoverRadius, 0)))
                .into(mCoverIV);
        // The icons follow the item's flag on each bind, so a recycled holder does not keep the
        // previous tile's like state.
        updateLikeStatus(thumb.isLiked());
        mActionTV.setVisibility(View.GONE);
        mLikeLayout.setVisibility(View.VISIBLE);
        mLikeLayout.setOnClickListener(listener);
        itemView.setOnClickListener(listener);
    }

    public void startLikeAnim(AnimationUtils2.AnimationEndListener callback) {
        // The three durations and the end callback go to AnimationUtils2, which drives both icon
        // views.
        AnimationUtils2.playLikeAnim(mLikeIV, mUnlikeIV, 250L, 300L, 250L, callback);
    }

    public void updateLikeStatus(boolean isLiked) {
        // A liked item shows mUnlikeIV and hides mLikeIV; an unliked item shows the reverse.
        if (isLiked) {
            mLikeIV.setVisibility(View.GONE);
            mUnlikeIV.setVisibility(View.VISIBLE);
        } else {
            mLikeIV.setVisibility(View.VISIBLE);
            mUnlikeIV.setVisibility(View.GONE);
        }
    }
}
