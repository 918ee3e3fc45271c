/*
 * Binds a theme to a single card that shows its preview image and a like toggle in place of a get
 * button. Instances come from the static holder factory. On bind, a caller sets the position,
 * which picks which side spacer is visible, and the theme, which loads the image through Glide and
 * syncs the like icons with the theme's liked flag. startLikeAnim hands that same icon pair to a
 * shared animation helper.
 */
package com.bralerix.ui.adapter.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import anim.AnimationUtils2;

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

public class VIPSingleThemeViewHolder extends RecyclerView.ViewHolder {
    private View spaceStart;
    private View spaceEnd;
    private ImageView imageView;
    private TextView mActionTV;
    private ImageView vipTag;
    /**
     * Public, so code outside the holder can reach the like area directly.
     */
    public final View mLikeLayout;
    private ImageView mLikeIV;
    private ImageView mUnlikeIV;

    public static final int LAYOUT = R.layout.item_vip_theme_single;

    /**
     * Cover corner radius: 4dp converted to pixels once at class load and shared by all holders.
     */
    private static final int sCoverRadius = DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(),
            4);

    private VIPSingleThemeViewHolder(View view) {
        super(view);
        spaceStart = view.findViewById(R.id.view_space_start);
        spaceEnd = view.findViewById(R.id.view_space_end);
        imageView = view.findViewById(R.id.image_view);
        mActionTV = itemView.findViewById(R.id.action);
        vipTag = view.findViewById(R.id.vip_tag);
        mLikeLayout = view.findViewById(R.id.likeLayout);
        mLikeIV = view.findViewById(R.id.likeIV);
        mUnlikeIV = view.findViewById(R.id.unlikeIV);
        if (RtlUtils.isRtlLayout(view.getContext())) {
            vipTag.setImageResource(R.drawable.ic_vip_theme_slice_rtl);
        } else {
            vipTag.setImageResource(R.drawable.ic_vip_theme_slice);
        }
    }

    public static VIPSingleThemeViewHolder holder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LAYOUT, parent, false);
        return new VIPSingleThemeViewHolder(view);
    }

    public void setHolderPosition(int position) {
        // Even positions show the start spacer and hide the end one, and odd positions do the
        // reverse; setting both views each time clears whatever a recycled holder last showed.
        if (position % 2 == 0) {
            spaceStart.setVisibility(View.VISIBLE);
            spaceEnd.setVisibility(View.GONE);
        } else {
            spaceStart.setVisibility(View.GONE);
            spaceEnd.setVisibility(View.VISIBLE);
        }
    }

    public void setTheme(Theme theme) {
        // Starts from the icon URL; TextUtils.isEmpty treats null and empty alike, so either one
        // keeps the icon.
        String url = theme.icon;
        // Prefer the compressed preview when there is one
        if (!TextUtils.isEmpty(theme.previewCompress)) {
            url = theme.previewCompress;
        }
        Glide.with(itemView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(R.color.item_default_background)
                        .error(R.color.item_default_background)
                        .transform(new CenterCropTransformation(),
                                new RoundedCornersTransformation(itemView.getContext(),
                                        sCoverRadius,
                                        0)))
                .listener(new ImeGlideModule.ImageLoadListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        return super.onLoadFailed(e, model, target, isFirstResource);
                    }
                })
                .into(imageView);
        // The like state is set before the layout is revealed, so the visible icon already matches
        // theme.isLiked().
        updateLikeStatus(theme.isLiked());
        // Need to hide the get button and show the like button
        mActionTV.setVisibility(View.GONE);
        mLikeLayout.setVisibility(View.VISIBLE);
    }

    public void startLikeAnim(AnimationUtils2.AnimationEndListener animationEndListener) {
        // Delegates to the shared like animation with three fixed timing values and the caller's
        // end listener; the icon pair passed in is the same one updateLikeStatus toggles.
        AnimationUtils2.playLikeAnim(mLikeIV, mUnlikeIV,
                250L, 300L,
                250L, animationEndListener);
    }

    public void updateLikeStatus(boolean liked) {
        // A liked theme shows the unlike icon and hides the like icon, so exactly one of the two
        // is visible after any call.
        if (liked) {
            mLikeIV.setVisibility(View.GONE);
            mUnlikeIV.setVisibility(View.VISIBLE);
        } else {
            mLikeIV.setVisibility(View.VISIBLE);
            mUnlikeIV.setVisibility(View.GONE);
        }
    }
}
