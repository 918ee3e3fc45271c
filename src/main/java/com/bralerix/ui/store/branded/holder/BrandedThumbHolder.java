/*
 * Holds the views of one theme thumbnail row. bind loads the cover with a center crop and rounded
 * corners, shows the like state and wires one shared click listener. The adapter drives the rest:
 * setAdTagRes shows or hides the ad badge, and updateLikeStatus or startLikeAnim switch the heart
 * icons after a tap.
 */
package com.bralerix.ui.store.branded.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.graphics.DensityUtils;
import bitmap.CenterCropTransformation;
import anim.AnimationUtils2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.ui.store.branded.model.BrandedThumb;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import transform.RoundedCornersTransformation;

public class BrandedThumbHolder extends RecyclerView.ViewHolder {

    private ImageView mCoverIV;
    private View mContainer;
    private TextView mActionTV;
    private AppCompatImageView mAdTagIV;
    private View mLikeLayout;
    private ImageView mLikeIV;
    private ImageView mUnlikeIV;
    /**
     * Field initializers run after super(itemView), so itemView is already set here; 4dp becomes
     * 8px on a screen with density 2.0.
     */
    private int mCoverRadius = DensityUtils.dp2px(itemView.getContext(), 4.0F);

    public BrandedThumbHolder(View itemView) {
        super(itemView);
        mCoverIV = itemView.findViewById(R.id.cover);
        mActionTV = itemView.findViewById(R.id.action);
        mContainer = itemView.findViewById(R.id.theme_container);
        mAdTagIV = itemView.findViewById(R.id.iv_theme_ad_tag);
        mLikeLayout = itemView.findViewById(R.id.likeLayout);
        mLikeIV = itemView.findViewById(R.id.likeIV);
        mUnlikeIV = itemView.findViewById(R.id.unlikeIV);
    }

    public static BrandedThumbHolder create(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_theme_thumb, parent, false);
        return new BrandedThumbHolder(itemView);
    }

    /**
     * The same listener goes on the heart area and on the whole item, and the adapter's listener
     * tells them apart by view id.
     */
    public void bind(BrandedThumb item, int position, View.OnClickListener listener) {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
        // Placeholder and error use the same background colour, so a failed load looks the same as
        // a cover still loading.
        Glide.with(itemView.getContext())
                .load(item.getCover())
                .apply(new RequestOptions()
                        .placeholder(R.color.item_default_background)
                        .error(R.color.item_default_background)
                        .transform(new CenterCropTransformation(),
                                new RoundedCornersTransformation(itemView.getContext(), mCoverRadius, 0)))
                .into(mCoverIV);

        updateLikeStatus(item.isLiked());
        // This layout is shared with other thumbnails; here the action label is always hidden and
        // the heart always shown.
        mActionTV.setVisibility(View.GONE);
        mLikeLayout.setVisibility(View.VISIBLE);
        mLikeLayout.setOnClickListener(listener);
        itemView.setOnClickListener(listener);
    }

    /**
     * A resId of 0 means no badge: the view is hidden, and no image is set.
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
        // The three durations in milliseconds are passed through unchanged; the listener is called
        // when the animation ends, and the adapter uses that to clear its busy flag.
        AnimationUtils2.playLikeAnim(mLikeIV, mUnlikeIV, 250L, 300L, 250L, animationListener);
    }

    /**
     * When selected is true, mUnlikeIV is shown and mLikeIV is hidden; when false, the reverse.
     */
    public void updateLikeStatus(boolean selected) {
        if (selected) {
            mLikeIV.setVisibility(View.GONE);
            mUnlikeIV.setVisibility(View.VISIBLE);
        } else {
            mLikeIV.setVisibility(View.VISIBLE);
            mUnlikeIV.setVisibility(View.GONE);
        }
    }
}
