/*
 * Binds a theme to a card: it inflates the card layout once, then each setTheme call sets mirrored
 * side margins by position parity, loads the theme's icon through Glide as a centre-cropped,
 * rounded cover, and shows or hides the VIP tag. Callers build instances only through the static
 * holder factory, call setTheme on every bind, and call setAdTagRes for the ad badge. The
 * constructor's symmetric margins and hidden tag are only a starting state, which setTheme
 * replaces.
 */
package com.bralerix.ui.adapter.holder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import base.AppContextHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.glide.ImeGlideModule;
import com.bralerix.utils.RtlUtils;

import bitmap.CenterCropTransformation;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import transform.RoundedCornersTransformation;

import app.graphics.DensityUtils;

import com.bumptech.glide.load.engine.GlideException;

public class ThemeWithVIPHolder extends RecyclerView.ViewHolder {
    private ImageView mCoverIV;
    private ImageView mVipTagIV;
    private TextView mActionTV;
    private AppCompatImageView mAdTagIV;
    private View mContainer;
    /**
     * Symmetric side margin of 8dp, applied once in the constructor; setTheme then overrides it
     * with the min/max pair below.
     */
    private int mMargin;
    private int mMarginMax;
    private int mMarginMin;

    private static final int LAYOUT = R.layout.item_vip_thumb;
    /**
     * Corner radius in pixels for the rounded cover, computed once at class load from the
     * application context, so every holder shares the same 4dp value.
     */
    private static final int sCoverRadius = DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(),
            4);


    private ThemeWithVIPHolder(View itemView) {
        super(itemView);

        mMargin = DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 8);

        mMarginMax = DensityUtils.dpToPx(itemView.getContext(), 15);
        mMarginMin = DensityUtils.dpToPx(itemView.getContext(), 5);

        mCoverIV = itemView.findViewById(R.id.cover);
        mActionTV = itemView.findViewById(R.id.action);
        mContainer = itemView.findViewById(R.id.theme_container);
        mVipTagIV = itemView.findViewById(R.id.vip_tag);
        // Hide vip tag
        mVipTagIV.setVisibility(View.GONE);
        mActionTV.setText("GET");
        mAdTagIV = itemView.findViewById(R.id.iv_theme_ad_tag);
        // In right-to-left layouts the VIP tag uses a mirrored slice image, so it follows the
        // reading direction.
        if (RtlUtils.isRtlLayout(itemView.getContext())) {
            mVipTagIV.setImageResource(R.drawable.ic_vip_theme_slice_rtl);
        } else {
            mVipTagIV.setImageResource(R.drawable.ic_vip_theme_slice);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
        // The params are written back only when they differ, because setLayoutParams requests a
        // new layout pass.
        if (lp.rightMargin != mMargin || lp.leftMargin != mMargin) {
            lp.rightMargin = mMargin;
            lp.leftMargin = mMargin;
            mContainer.setLayoutParams(lp);
        }
    }

    public static ThemeWithVIPHolder holder(LayoutInflater inflater,
                                            ViewGroup parent) {
        View itemView = inflater.inflate(LAYOUT, parent, false);
        return new ThemeWithVIPHolder(itemView);
    }

    /**
     * A resId of 0 hides the badge; 0 is never a valid Android resource id, so it serves as the
     * no-badge value. Any other id is shown, replacing the image a recycled holder may still
     * carry.
     */
    public void setAdTagRes(int resId) {
        if (resId == 0) {
            mAdTagIV.setVisibility(View.GONE);
        } else {
            mAdTagIV.setImageResource(resId);
            mAdTagIV.setVisibility(View.VISIBLE);
        }
    }

    public void setTheme(Theme theme, int pos) {
        // Even positions get 15dp on the left and 5dp on the right, and odd positions the reverse,
        // so neighbouring cards mirror each other; for example, pos 3 gives left 5dp and right
        // 15dp.
        if (pos % 2 == 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
            if (lp.leftMargin != mMarginMax || lp.rightMargin != mMarginMin) {
                lp.leftMargin = mMarginMax;
                lp.rightMargin = mMarginMin;
                mContainer.setLayoutParams(lp);
            }
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
            if (lp.rightMargin != mMarginMax || lp.leftMargin != mMarginMin) {
                lp.rightMargin = mMarginMax;
                lp.leftMargin = mMarginMin;
                mContainer.setLayoutParams(lp);
            }
        }

        // DATA caching keeps the downloaded source rather than the transformed bitmap. The
        // background colour shows while loading and on failure, and the centre-crop runs before
        // the corners are rounded.
        Glide.with(itemView.getContext())
                .load(theme.icon)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.color.item_default_background)
                        .placeholder(R.color.item_default_background)
                        .transform(new CenterCropTransformation(),
                                new RoundedCornersTransformation(itemView.getContext(),
                                        sCoverRadius, 0)))
                .listener(new ImeGlideModule.ImageLoadListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        return super.onLoadFailed(e, model, target, isFirstResource);
                    }
                })
                .into(mCoverIV);
        // Both branches are needed because holders are recycled: a card that showed the tag for a
        // VIP theme must drop it for the next non-VIP one.
        if (theme.isVIP()) {
            mVipTagIV.setVisibility(View.VISIBLE);
        } else {
            mVipTagIV.setVisibility(View.GONE);
        }
    }
}
