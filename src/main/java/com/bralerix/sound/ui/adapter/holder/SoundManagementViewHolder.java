/*
 * Binds one sound entry to a list item and also adjusts the item card's side margins. The image
 * binding picks its source from sound.type: the current theme's icon, a Glide-loaded preview, a
 * drawable inside another installed package, or a named drawable in this app. bindMenuView gives
 * the card equal 5 dp side margins, while the two-argument bindNormalView alternates 3 dp and 5 dp
 * margins by the parity of expandStatus. Both of these set the margins first and then call the
 * one-argument bindNormalView. Both also require mContainer's layout params to be
 * FrameLayout.LayoutParams.
 */
package com.bralerix.sound.ui.adapter.holder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import base.AppContextHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import theme.BaseTheme;
import theme.ThemeManager;

import app.graphics.DensityUtils;

public class SoundManagementViewHolder extends AbstractExpandableItemViewHolder {
    /**
     * Converted from dp to pixels once per holder through the application context, so the margin
     * checks below compare pixel values.
     */
    private int mMarginMax = DensityUtils.dp2px(AppContextHolder.getInstance().getContext(), 5f);
    private int mMarginMin = DensityUtils.dp2px(AppContextHolder.getInstance().getContext(), 3f);

    public View mContainer;
    public ImageView mImageView;
    public View mSelected;
    public AppCompatImageButton mDeleteButtonAction;
    public AppCompatImageView mSoundSuperThemeIcon;
    public AppCompatImageView btnUpdate;
    public ProgressBar progressBar;
    /**
     * May be null when the inflated layout lacks this id, which is why the setters check it.
     */
    private ImageView mImagePreviewHint;
    private View mImageVip;

    public SoundManagementViewHolder(View itemView) {
        super(itemView);
        mContainer = itemView.findViewById(R.id.card_view);
        mImageView = itemView.findViewById(R.id.image_view);
        mSoundSuperThemeIcon = itemView.findViewById(R.id.sound_super_theme_icon);
        mDeleteButtonAction = itemView.findViewById(R.id.delete_button_action);
        mSelected = itemView.findViewById(R.id.selected);
        mImagePreviewHint = itemView.findViewById(R.id.image_preview_hint);
        mImageVip = itemView.findViewById(R.id.image_vip);
        btnUpdate = itemView.findViewById(R.id.btn_update);
        progressBar = itemView.findViewById(R.id.progress);
    }


    /**
     * Menu items get the larger margin on both sides; the layout params are reassigned only when a
     * side differs, which avoids an extra layout pass on every rebind.
     */
    public void bindMenuView(final Sound sound) {
        ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();
        // This cast throws ClassCastException unless the card's parent creates FrameLayout params.
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
        if (frameLayoutParams.leftMargin != mMarginMax || frameLayoutParams.rightMargin != mMarginMax) {
            frameLayoutParams.leftMargin = mMarginMax;
            frameLayoutParams.rightMargin = mMarginMax;
            mContainer.setLayoutParams(frameLayoutParams);
        }
        bindNormalView(sound);
    }

    /**
     * expandStatus is used only for its parity: for example, 0 gives left 3 dp and right 5 dp,
     * while 1 gives left 5 dp and right 3 dp, so neighbouring items mirror each other.
     */
    public void bindNormalView(final Sound sound, int expandStatus) {
        // even and odd positions get mirrored side margins
        if (expandStatus % 2 == 0) {
            ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            // Reassigning only on change avoids requesting a new layout when a recycled holder
            // already has the right margins.
            boolean isMarginChanged = frameLayoutParams.leftMargin != mMarginMin
                    || frameLayoutParams.rightMargin != mMarginMax;
            if (isMarginChanged) {
                frameLayoutParams.leftMargin = mMarginMin;
                frameLayoutParams.rightMargin = mMarginMax;
                mContainer.setLayoutParams(frameLayoutParams);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            boolean isMarginChanged = frameLayoutParams.leftMargin != mMarginMax
                    || frameLayoutParams.rightMargin != mMarginMin;
            if (isMarginChanged) {
                frameLayoutParams.leftMargin = mMarginMax;
                frameLayoutParams.rightMargin = mMarginMin;
                mContainer.setLayoutParams(frameLayoutParams);
            }
        }
        // Image and badge binding is the same for every margin choice.
        bindNormalView(sound);
    }

    public void setPreviewHintImageRes(@DrawableRes int imageRes) {
        if (mImagePreviewHint == null) {
            return;
        }
        // A resource id of 0 hides the hint rather than setting an invalid resource.
        if (imageRes == 0) {
            mImagePreviewHint.setVisibility(View.GONE);
        } else {
            mImagePreviewHint.setImageResource(imageRes);
            mImagePreviewHint.setVisibility(View.VISIBLE);
        }
    }

    public void setVIPFlag(boolean isVip) {
        if (mImageVip == null) {
            return;
        }
        mImageVip.setVisibility(isVip ? View.VISIBLE : View.GONE);
    }

    public void bindNormalView(final Sound sound) {
        // Replaces the model's name with the installed app's label, and keeps the old name if the
        // lookup throws.
        if (sound.type == 3) {
            PackageManager packageManager = mImageView.getContext().getPackageManager();
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(sound.pkgName, 0);
                sound.name = (String) packageManager.getApplicationLabel(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cancels any Glide request left on this recycled view so a stale load cannot overwrite
        // the new image.
        Glide.with(mImageView.getContext()).clear(mImageView);
        if (sound.type == 4) {
            BaseTheme baseTheme = ThemeManager.getInstance().getCurrentTheme();
            // Falls back to the launcher icon when there is no theme or it has no icon.
            Drawable icon = baseTheme != null ? baseTheme.getIcon() : null;
            if (icon == null) {
                mImageView.setImageResource(R.mipmap.ic_launcher_keyboard);
            } else {
                mImageView.setImageDrawable(icon);
            }
            mSoundSuperThemeIcon.setVisibility(View.VISIBLE);
        } else {
            // The super-theme badge is hidden for every type other than 4, before the branches
            // below.
            mSoundSuperThemeIcon.setVisibility(View.GONE);

            if (sound.type == 5) {
                // Both callbacks return false, so Glide still applies the result or the failure
                // itself; unlike the item holder, no placeholder or error drawable is set here.
                Glide.with(mImageView.getContext()).load(sound.preview).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(mImageView);
            } else {

                int resId = 0;
                Context context = mImageView.getContext();
                Resources resources = context.getResources();
                if (sound.type == 3) {
                    // the preview image lives in the installed sound package's own resources
                    try {
                        // Replaced before the lookup, so when the package exists but has no
                        // ic_preview drawable, the reset below restores this app's context.
                        context = mImageView.getContext().createPackageContext(sound.pkgName, Context.CONTEXT_IGNORE_SECURITY);
                        resId = context.getResources().getIdentifier("ic_preview", "drawable", sound.pkgName);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    resId = resources.getIdentifier(sound.icon, "drawable", context.getPackageName());
                }

                // For example, a missing package or name gives resId 0, which selects this app's
                // default sound_item_img together with its own context.
                if (resId == 0) {
                    resId = R.drawable.sound_item_img;
                    context = mImageView.getContext();
                }

                // Any failure while loading the drawable also falls back to the default image.
                try {
                    mImageView.setImageDrawable(ContextCompat.getDrawable(context, resId));
                } catch (Exception e) {
                    e.printStackTrace();
                    mImageView.setImageResource(R.drawable.sound_item_img);
                }
            }
        }
    }
}
