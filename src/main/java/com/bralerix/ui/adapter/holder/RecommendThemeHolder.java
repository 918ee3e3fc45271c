/*
 * Holder for one theme thumbnail in a two-column grid. bind sets the container's top and side
 * margins from the position. It then loads the theme icon with Glide as a center-cropped, rounded
 * image, shows the like state and attaches the given click listener. setAdTagRes shows or hides an
 * ad tag image, and startLikeAnim and updateLikeStatus switch between the like and unlike icons.
 */
package com.bralerix.ui.adapter.holder;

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
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import bitmap.CenterCropTransformation;

import transform.RoundedCornersTransformation;

import app.graphics.DensityUtils;

import anim.AnimationUtils2;

public class RecommendThemeHolder extends RecyclerView.ViewHolder {
    private TextView mActionTV;
    private ImageView mCoverIV;
    private View mContainer;
    private AppCompatImageView mAdTagIV;
    private ImageView mLikeIV;
    private ImageView mUnlikeIV;
    private View mLikeLayout;

    /**
     * Field initializers run after super(itemView) returns, so itemView is already set when these
     * dp sizes are converted to pixels.
     */
    private int mMarginMax = DensityUtils.dp2px(itemView.getContext(), 15.0F);
    private int mMarginMin = DensityUtils.dp2px(itemView.getContext(), 5.0F);
    private int mTopMargin = DensityUtils.dp2px(itemView.getContext(), 10.0F);
    private int mCoverRadius = DensityUtils.dp2px(itemView.getContext(), 4.0F);

    public RecommendThemeHolder(View itemView) {
        super(itemView);
        mCoverIV = itemView.findViewById(R.id.cover);
        mActionTV = itemView.findViewById(R.id.action);
        mContainer = itemView.findViewById(R.id.theme_container);
        mAdTagIV = itemView.findViewById(R.id.iv_theme_ad_tag);
        mLikeIV = itemView.findViewById(R.id.likeIV);
        mUnlikeIV = itemView.findViewById(R.id.unlikeIV);
        mLikeLayout = itemView.findViewById(R.id.likeLayout);
    }

    public static RecommendThemeHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_recommend_thumb, parent, false);
        return new RecommendThemeHolder(view);
    }

    /**
     * Positions 0 and 1 form the first row and get the full top margin, while later rows get half
     * of it; even positions sit in the left column with the wide margin on the left, and odd
     * positions mirror this. For example, a holder reused at position 3 changes its top margin
     * from 10 dp to 5 dp and its margins to 15 dp on the right and 5 dp on the left.
     */
    public void bind(Theme theme, int pos, View.OnClickListener onClickListener) {
        boolean needLayoutUpdate = false;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
        if (pos == 0 || pos == 1) {
            if (lp.topMargin != mTopMargin) {
                lp.topMargin = mTopMargin;
                needLayoutUpdate = true;
            }
        } else if (lp.topMargin == mTopMargin) {
            lp.topMargin = mTopMargin / 2;
            needLayoutUpdate = true;
        }
        if (pos % 2 == 0) {
            if (lp.leftMargin != mMarginMax || lp.rightMargin != mMarginMin) {
                lp.leftMargin = mMarginMax;
                lp.rightMargin = mMarginMin;
                needLayoutUpdate = true;
            }
        } else {
            if (lp.rightMargin != mMarginMax || lp.leftMargin != mMarginMin) {
                lp.rightMargin = mMarginMax;
                lp.leftMargin = mMarginMin;
                needLayoutUpdate = true;
            }
        }
        // Layout params are applied again only when a margin changed, which avoids a relayout on
        // every bind.
        if (needLayoutUpdate) {
            mContainer.setLayoutParams(lp);
        }

        // The background color shows while the image loads and when it fails; center-crop runs
        // before the corners are rounded to mCoverRadius.
        Glide.with(itemView.getContext()).load(theme.icon)
                .placeholder(R.color.item_default_background)
                .error(R.color.item_default_background)
                .apply(new RequestOptions().transform(new CenterCropTransformation(), new RoundedCornersTransformation(itemView.getContext(), mCoverRadius, 0)))
                .into(mCoverIV);

        updateLikeStatus(theme.isLiked());

        // The same listener goes on the like area and on the whole item, so the caller must tell
        // the two taps apart by the view it receives.
        mActionTV.setVisibility(View.GONE);
        mLikeLayout.setVisibility(View.VISIBLE);
        mLikeLayout.setOnClickListener(onClickListener);
        itemView.setOnClickListener(onClickListener);
    }

    /**
     * A resId of 0 hides the tag; any other value is shown as the tag image.
     */
    public void setAdTagRes(int resId) {
        if (resId == 0) {
            mAdTagIV.setVisibility(View.GONE);
        } else {
            mAdTagIV.setImageResource(resId);
            mAdTagIV.setVisibility(View.VISIBLE);
        }
    }

    public void startLikeAnim(AnimationUtils2.AnimationEndListener animationListener) {
        AnimationUtils2.playLikeAnim(mLikeIV, mUnlikeIV, 250L, 300L, 250L, animationListener);
    }

    /**
     * A liked theme shows the unlike icon and hides the like icon, and the reverse when it is not
     * liked.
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
