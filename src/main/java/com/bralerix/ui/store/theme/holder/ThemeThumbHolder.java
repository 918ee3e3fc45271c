/*
 * Shows one theme thumbnail cell: a cover image, then either an action label or a like toggle, and
 * an optional ad tag. bind sets padding and background from the thumb's column and position type,
 * loads the cover, and picks the like layout for non-local themes or the action text for local
 * ones. The same click listener goes on the whole cell and on the like layout. The adapter calls
 * setAdTagRes before bind, updateLikeStatus for instant like changes, and startLikeAnim for the
 * animated change to liked.
 */
package com.bralerix.ui.store.theme.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeThumb;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import transform.RoundedCornersTransformation;

import app.graphics.DensityUtils;

import anim.AnimationUtils2;

public class ThemeThumbHolder extends RecyclerView.ViewHolder {
    private ImageView mCoverIV;
    private TextView mActionTV;
    private View mContainer;
    private RelativeLayout rootView;
    private AppCompatImageView mAdTagIV;
    private int mCoverRadius;
    private View mLikeLayout;
    public final ImageView mLikeIV;
    private ImageView mUnlikeIV;
    private int dp12;
    private int dp8;
    private int colorWhite;

    public ThemeThumbHolder(View itemView) {
        super(itemView);
        // Pixel sizes and the white color are worked out once per holder so bind does no
        // conversions.
        dp12 = DensityUtils.dp2px(itemView.getContext(), 12);
        dp8 = DensityUtils.dp2px(itemView.getContext(), 8);
        colorWhite = ContextCompat.getColor(itemView.getContext(), R.color.white);
        mCoverRadius = DensityUtils.dp2px(itemView.getContext(), 4);
        rootView = itemView.findViewById(R.id.rl_theme_root_view);
        mCoverIV = itemView.findViewById(R.id.cover);
        mActionTV = itemView.findViewById(R.id.action);
        mContainer = itemView.findViewById(R.id.theme_container);
        mAdTagIV = itemView.findViewById(R.id.iv_theme_ad_tag);
        mLikeLayout = itemView.findViewById(R.id.likeLayout);
        mLikeIV = itemView.findViewById(R.id.likeIV);
        mUnlikeIV = itemView.findViewById(R.id.unlikeIV);
    }

    public static ThemeThumbHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new ThemeThumbHolder(inflater.inflate(R.layout.item_theme_thumb, parent, false));
    }

    public void bind(ThemeThumb thumb, int position, View.OnClickListener onClickListener) {
        // A left-column cell gets 12dp left and 8dp right padding, and a right-column cell the
        // reverse. Every cell gets 12dp bottom and 0 top padding. A position type of 8 uses the
        // bottom-left rounded background, 16 uses the bottom-right one, and any other value uses
        // plain white.
        if (thumb.isLeft()) {
            if (thumb.getPositionType() == 8) {
                rootView.setPadding(dp12, 0, dp8, dp12);
                rootView.setBackgroundResource(R.drawable.bg_shape_bottom_left_8);
            } else if (thumb.getPositionType() == 16) {
                rootView.setPadding(dp12, 0, dp8, dp12);
                rootView.setBackgroundResource(R.drawable.bg_shape_bottom_right_8);
            } else {
                rootView.setPadding(dp12, 0, dp8, dp12);
                rootView.setBackgroundColor(colorWhite);
            }
        } else {
            if (thumb.getPositionType() == 8) {
                rootView.setPadding(dp8, 0, dp12, dp12);
                rootView.setBackgroundResource(R.drawable.bg_shape_bottom_left_8);
            } else if (thumb.getPositionType() == 16) {
                rootView.setPadding(dp8, 0, dp12, dp12);
                rootView.setBackgroundResource(R.drawable.bg_shape_bottom_right_8);
            } else {
                rootView.setPadding(dp8, 0, dp12, dp12);
                rootView.setBackgroundColor(colorWhite);
            }
        }
        // The item default color shows while loading and also on failure. The cover is
        // center-cropped, then rounded with the 4dp radius.
        Glide.with(itemView.getContext())
                .load(thumb.getCover())
                .placeholder(R.color.item_default_background)
                .error(R.color.item_default_background)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCornersTransformation(itemView.getContext(), mCoverRadius, 0)))
                .into(mCoverIV);
        // Non-local themes show the like toggle and hide the action text, and the icons are set
        // from the thumb's saved like state.
        if (!thumb.isLocalData()) {
            updateLikeStatus(thumb.isLiked());
            mActionTV.setVisibility(View.GONE);
            mLikeLayout.setVisibility(View.VISIBLE);
            mLikeLayout.setOnClickListener(onClickListener);
        } else {
            mActionTV.setText(thumb.getAction());
            mActionTV.setVisibility(View.VISIBLE);
            mLikeLayout.setVisibility(View.GONE);
            // The like listener is cleared for local themes, so a holder recycled from a remote
            // theme doesn't keep a live like button.
            mLikeLayout.setOnClickListener(null);
        }
        // The whole cell gets the same listener; the adapter tells cell clicks from like clicks by
        // view id.
        itemView.setOnClickListener(onClickListener);
    }

    public void setAdTagRes(int adTagRes) {
        // 0 means no tag and hides the view; any other value is used as a drawable resource.
        if (adTagRes == 0) {
            mAdTagIV.setVisibility(View.GONE);
        } else {
            mAdTagIV.setImageResource(adTagRes);
            mAdTagIV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始喜欢动画
     */
    public void startLikeAnim(AnimationUtils2.AnimationEndListener callback) {
        // 开始点赞动画播放
        AnimationUtils2.playLikeAnim(mLikeIV, mUnlikeIV, 250, 300, 250, callback);
    }

    /**
     * 更新喜欢状态
     */
    public void updateLikeStatus(boolean liked) {
        // When liked is true, mLikeIV is hidden and mUnlikeIV shown; when false it is the other
        // way round. The adapter calls this with false right after an unlike.
        if (liked) {
            // 点赞
            mLikeIV.setVisibility(View.GONE);
            mUnlikeIV.setVisibility(View.VISIBLE);
        } else {
            // 取消点赞
            mLikeIV.setVisibility(View.VISIBLE);
            mUnlikeIV.setVisibility(View.GONE);
        }
    }
}
