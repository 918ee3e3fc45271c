/*
 * Holds the views of one thumbnail card and updates them for the adapter. bind loads the cover
 * with Glide, center-cropped with rounded corners, shows the like state from the model and routes
 * taps on the card and its like area to one listener. Like state is shown by swapping two icons,
 * and startLikeAnim hands both icons to AnimationUtils2 and reports the end through a callback.
 */
package com.bralerix.ui.store.threedimen.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.ui.store.threedimen.model.ThreeDimenThumb;

import app.graphics.DensityUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import bitmap.CenterCropTransformation;

import anim.AnimationUtils2;

import transform.RoundedCornersTransformation;

public class ThreeDimenThumbHolder extends RecyclerView.ViewHolder {

    private ImageView mCoverIV;
    private AppCompatImageView mAdTagIV;
    private TextView mActionTV;
    private View mContainer;

    private View mLikeLayout;
    private ImageView mLikeIV;
    private ImageView mUnlikeIV;

    /**
     * Field initializers run after super(v), so itemView is already set here; 4dp becomes about
     * 11px on a 2.75 density screen.
     */
    private int mCoverRadius = DensityUtils.dp2px(itemView.getContext(), 4);//4dp

    public ThreeDimenThumbHolder(View v) {
        super(v);
        mCoverIV = v.findViewById(R.id.cover);
        mActionTV = v.findViewById(R.id.action);
        mContainer = v.findViewById(R.id.theme_container);
        mAdTagIV = v.findViewById(R.id.iv_theme_ad_tag);

        mLikeLayout = v.findViewById(R.id.likeLayout);
        mLikeIV = v.findViewById(R.id.likeIV);
        mUnlikeIV = v.findViewById(R.id.unlikeIV);
    }

    public static ThreeDimenThumbHolder create(LayoutInflater inflater, ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = inflater.inflate(R.layout.item_theme_thumb, viewGroup, false);
        return new ThreeDimenThumbHolder(v);
    }

    public void bind(ThreeDimenThumb thumb, int index, View.OnClickListener l) {
        // Placeholder and error use the same color, so a failed load looks like one still in
        // progress.
        Glide.with(itemView.getContext())
                .load(thumb.getCover())
                .placeholder(R.color.item_default_background)
                .error(R.color.item_default_background)
                .apply(new RequestOptions().transform(
                        new CenterCropTransformation(),
                        new RoundedCornersTransformation(itemView.getContext(), mCoverRadius, 0)))
                .into(mCoverIV);

        // Holders are recycled, so every bind resets the like icons, the action label and the like
        // area.
        updateLikeStatus(thumb.isLiked());
        mActionTV.setVisibility(View.GONE);
        mLikeLayout.setVisibility(View.VISIBLE);

        // The same listener goes on both views; the caller tells them apart by view id.
        mLikeLayout.setOnClickListener(l);
        itemView.setOnClickListener(l);
    }

    public void setAdTagRes(int iconRes) {
        // 0 is never a valid resource id, so it serves as the signal to hide the tag.
        if (iconRes == 0) {
            mAdTagIV.setVisibility(View.GONE);
        } else {
            mAdTagIV.setImageResource(iconRes);
            mAdTagIV.setVisibility(View.VISIBLE);
        }
    }

    public void startLikeAnim(AnimationUtils2.AnimationEndListener l) {
        // The like icon is passed first and the unlike icon second.
        AnimationUtils2.playLikeAnim(mLikeIV, mUnlikeIV, 250, 300, 250, l);
    }

    /**
     * A liked thumb shows mUnlikeIV and hides mLikeIV; an unliked one shows the reverse.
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
