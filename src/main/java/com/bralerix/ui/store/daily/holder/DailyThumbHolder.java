/*
 * Binds one daily theme card in a RecyclerView. create inflates the item layout. bind sets the
 * column-dependent margins, loads the cover through Glide with a center crop and rounded corners,
 * and shows the like controls. Like icons are set by updateLikeStatus: bind calls it with the
 * thumb's stored state, and callers can call it again after startLikeAnim. One click listener is
 * attached to both the whole item and the like area, so that listener must tell them apart by the
 * clicked view.
 */
package com.bralerix.ui.store.daily.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.ui.store.daily.model.DailyThumb;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import bitmap.CenterCropTransformation;

import transform.RoundedCornersTransformation;

import app.graphics.DensityUtils;

import anim.AnimationUtils2;

public class DailyThumbHolder extends RecyclerView.ViewHolder {
    private ImageView mCoverIV;
    private TextView mActionTV;
    private View mContainer;
    private AppCompatImageView mAdTagIV;
    private View mLikeLayout;
    private ImageView mLikeIV, mUnlikeIV;

    /**
     * Field initializers run after super(itemView), so itemView is already set here. The values
     * are pixel sizes converted from 12, 8 and 4 dp.
     */
    private int mMarginMax = DensityUtils.dp2px(itemView.getContext(), 12f);
    private int mMarginMin = DensityUtils.dp2px(itemView.getContext(), 8f);
    private int mCoverRadius = DensityUtils.dp2px(itemView.getContext(), 4f);

    public DailyThumbHolder(View itemView) {
        super(itemView);
        mCoverIV = itemView.findViewById(R.id.cover);
        mActionTV = itemView.findViewById(R.id.action);
        mContainer = itemView.findViewById(R.id.theme_container);
        mAdTagIV = itemView.findViewById(R.id.iv_theme_ad_tag);
        mLikeLayout = itemView.findViewById(R.id.likeLayout);
        mLikeIV = itemView.findViewById(R.id.likeIV);
        mUnlikeIV = itemView.findViewById(R.id.unlikeIV);
    }

    public static DailyThumbHolder create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_daily_thumb, parent, false);
        return new DailyThumbHolder(view);
    }

    public void bind(DailyThumb thumb, int position, View.OnClickListener listener) {
        // Left-column cards get the wide margin on their outer left edge and the narrow one toward
        // the center, and right-column cards mirror this. setLayoutParams is called only when the
        // margins differ, so a recycled view that already has the right margins is not laid out
        // again.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
        if (thumb.isLeft()) {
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
        // Center crop is listed before rounding, so the corners are cut from the cropped bitmap.
        // The same background color fills the view while the image loads and when it fails.
        RequestOptions options = new RequestOptions().transform(new CenterCropTransformation(), new RoundedCornersTransformation(itemView.getContext(), mCoverRadius, 0));
        Glide.with(itemView.getContext()).load(thumb.getCover()).placeholder(R.color.item_default_background)
                .error(R.color.item_default_background)
                .apply(options).into(mCoverIV);
        // 设置喜欢的主题角标
        updateLikeStatus(thumb.isLiked());
        mActionTV.setVisibility(View.GONE);
        mLikeLayout.setVisibility(View.VISIBLE);
        mLikeLayout.setOnClickListener(listener);

        itemView.setOnClickListener(listener);
    }

    /**
     * A resource id of 0 hides the tag; any other id is set and shown.
     */
    public void setAdTagRes(int resId) {
        if (resId == 0) {
            mAdTagIV.setVisibility(View.GONE);
        } else {
            mAdTagIV.setImageResource(resId);
            mAdTagIV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The animation is left to AnimationUtils2 with both like icon views; this holder does not
     * change the thumb's stored like flag.
     */
    public void startLikeAnim(AnimationUtils2.AnimationEndListener callback) {
        AnimationUtils2.playLikeAnim(mLikeIV, mUnlikeIV, 250, 300, 250, callback);
    }

    /**
     * Exactly one of the two icons is visible: liked shows mUnlikeIV, and not liked shows mLikeIV.
     */
    public void updateLikeStatus(boolean isLiked) {
        if (isLiked) {
            mLikeIV.setVisibility(View.GONE);
            mUnlikeIV.setVisibility(View.VISIBLE);
        } else {
            mLikeIV.setVisibility(View.VISIBLE);
            mUnlikeIV.setVisibility(View.GONE);
        }
    }
}
