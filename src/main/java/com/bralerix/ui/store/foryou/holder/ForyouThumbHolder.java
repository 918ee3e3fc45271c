/*
 * Shows one theme tile in the two-column For You grid. bind sets the column margins from the
 * position's parity, loads the rounded cover with Glide, shows the like state and attaches the
 * adapter's listener to both the like area and the whole tile. The adapter then calls
 * startLikeAnim after a like and updateLikeStatus after an unlike, so the two icons always reflect
 * the thumb's stored state.
 */
package com.bralerix.ui.store.foryou.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import anim.AnimationUtils2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.ui.store.foryou.model.ForyouThumb;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.graphics.DensityUtils;

import bitmap.CenterCropTransformation;

import transform.RoundedCornersTransformation;

public class ForyouThumbHolder extends RecyclerView.ViewHolder {

    private int mMarginMax;
    private int mMarginMin;
    private int mCoverRadius;
    private ImageView mCoverIV;
    private TextView mActionTV;
    private View mContainer;

    private View mLikeLayout;
    public ImageView mLikeIV;
    private ImageView mUnlikeIV;

    public ForyouThumbHolder(@NonNull View itemView) {

        super(itemView);
        // Converted from dp once per holder and reused on every bind.
        mMarginMax = DensityUtils.dpToPx(itemView.getContext(), 12.0F);
        mMarginMin = DensityUtils.dpToPx(itemView.getContext(), 8.0F);
        mCoverRadius = DensityUtils.dpToPx(itemView.getContext(), 4.0F);

        mCoverIV = itemView.findViewById(R.id.cover);
        mActionTV = itemView.findViewById(R.id.action);
        mContainer = itemView.findViewById(R.id.theme_container);

        mLikeLayout = itemView.findViewById(R.id.likeLayout);
        mLikeIV = itemView.findViewById(R.id.likeIV);
        mUnlikeIV = itemView.findViewById(R.id.unlikeIV);
    }

    public static ForyouThumbHolder create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_foryou_thumb, parent, false);
        return new ForyouThumbHolder(view);
    }

    public void bind(ForyouThumb thumb, int position, View.OnClickListener listener) {
        // 左右两列 margin 不同
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
        // Example: position 4 gets left 12dp and right 8dp, position 5 gets left 8dp and right
        // 12dp.
        if (position % 2 == 0) {
            // Layout params are only reassigned when they differ, so rebinding a row in the same
            // column requests no new layout.
            if (lp.leftMargin != mMarginMax || lp.rightMargin != mMarginMin) {
                lp.leftMargin = mMarginMax;
                lp.rightMargin = mMarginMin;
                mContainer.setLayoutParams(lp);
            }
        } else {
            if (lp.rightMargin != mMarginMax || lp.leftMargin != mMarginMin) {
                lp.rightMargin = mMarginMax;
                lp.leftMargin = mMarginMin;
                mContainer.setLayoutParams(lp);
            }
        }

        // Center crop runs before the corner rounding, so the 4dp corners fall on the cropped
        // bounds.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCropTransformation(), new RoundedCornersTransformation(itemView.getContext(), mCoverRadius, 0));
        // into() replaces any earlier request on this ImageView, and the placeholder color covers
        // the tile, so a recycled row does not keep showing the previous cover.
        Glide.with(itemView.getContext()).load(thumb.getCover()).placeholder(R.color.item_default_background)
                .error(R.color.item_default_background)
                .apply(options).into(mCoverIV);

        updateLikeStatus(thumb.isLiked());

        // Set on every bind so a recycled row always hides the action label and shows the like
        // area.
        mActionTV.setVisibility(View.GONE);
        mLikeLayout.setVisibility(View.VISIBLE);
        // The like area handles its own clicks, so a tap there reaches the listener with the
        // likeLayout id instead of the tile's.
        mLikeLayout.setOnClickListener(listener);
        itemView.setOnClickListener(listener);
    }

    public void startLikeAnim(AnimationUtils2.AnimationEndListener callback) {
        // Plays over 250, 300 and 250 ms steps; the callback runs at the end, where the adapter
        // clears its busy flag and opens the detail screen.
        AnimationUtils2.playLikeAnim(mLikeIV, mUnlikeIV, 250L, 300L, 250L, callback);
    }

    public void updateLikeStatus(boolean isLiked) {
        // Exactly one icon is visible: liked shows mUnlikeIV and hides mLikeIV, not liked does the
        // reverse.
        if (isLiked) {
            mLikeIV.setVisibility(View.GONE);
            mUnlikeIV.setVisibility(View.VISIBLE);
        } else {
            mLikeIV.setVisibility(View.VISIBLE);
            mUnlikeIV.setVisibility(View.GONE);
        }
    }

}
