/*
 * Binds one sound entry to a list item by choosing its preview image and badge from the value of
 * sound.type. The constructor looks up all child views once, and each bindNormalView call then
 * picks one of four image sources: the current theme's icon, a Glide-loaded preview, a drawable
 * inside another installed package, or a named drawable in this app. The two-argument overload
 * ignores expandStatus and delegates. The two setters toggle the preview-hint and VIP views, and
 * they tolerate layouts that lack those views.
 */
package com.bralerix.sound.ui.adapter.holder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import theme.BaseTheme;
import theme.ThemeManager;

public class SoundItemViewHolder extends AbstractExpandableItemViewHolder {
    public View mContainer;
    public ImageView mImageView;
    public View mSelected;
    public AppCompatImageButton mDeleteButtonAction;
    public AppCompatImageView mSoundSuperThemeIcon;
    public AppCompatImageView btnUpdate;
    public ProgressBar progressBar;
    /**
     * May be null when the inflated layout has no view with this id, which is why both setters
     * below check it before use.
     */
    private ImageView mImagePreviewHint;
    private View mImageVip;

    public SoundItemViewHolder(View itemView) {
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
     * expandStatus is ignored here, so this overload behaves exactly like bindNormalView(sound).
     */
    public void bindNormalView(final Sound sound, int expandStatus) {
        bindNormalView(sound);
    }

    public void setPreviewHintImageRes(@DrawableRes int imageRes) {
        if (mImagePreviewHint == null) {
            return;
        }
        // A resource id of 0 means no hint, so the view is hidden instead of being given an
        // invalid resource.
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
        // Overwrites sound.name with the label of the installed app named by pkgName; the model
        // object itself changes, and if the lookup throws the old name is kept.
        if (sound.type == 3) {
            PackageManager packageManager = mImageView.getContext().getPackageManager();
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(sound.pkgName, 0);
                sound.name = (String) packageManager.getApplicationLabel(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cancels any Glide request still attached to this recycled view, so an image loading for
        // a previously bound item cannot land on top of the one set below.
        Glide.with(mImageView.getContext()).clear(mImageView);
        if (sound.type == 4) {
            BaseTheme baseTheme = ThemeManager.getInstance().getCurrentTheme();
            // Falls back to the launcher icon when there is no current theme or the theme has no
            // icon.
            Drawable icon = baseTheme != null ? baseTheme.getIcon() : null;
            if (icon == null) {
                mImageView.setImageResource(R.mipmap.ic_launcher_keyboard);
            } else {
                mImageView.setImageDrawable(icon);
            }
            mSoundSuperThemeIcon.setVisibility(View.VISIBLE);
        } else if (sound.type == 5) {
            // White is used both while loading and when the load fails.
            Glide.with(mImageView.getContext()).load(sound.preview).placeholder(R.color.white).error(R.color.white).into(mImageView);
            mSoundSuperThemeIcon.setVisibility(View.GONE);
        } else {
            int resId = 0;
            Context context = mImageView.getContext();
            Resources resources = context.getResources();
            if (sound.type == 3) {
                // the preview image lives in the installed sound package's own resources
                try {
                    // If the package is not installed the exception leaves resId at 0, which
                    // triggers the default image below.
                    Context packageContext =  mImageView.getContext().createPackageContext(sound.pkgName, Context.CONTEXT_IGNORE_SECURITY);
                    resId = packageContext.getResources().getIdentifier("ic_preview", "drawable", sound.pkgName);
                    // Switched only after both calls succeed, so ContextCompat reads the drawable
                    // from the other package's resources.
                    context = packageContext;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // getIdentifier returns 0 when no drawable with the name in sound.icon exists in
                // this app.
                resId = resources.getIdentifier(sound.icon, "drawable", context.getPackageName());
            }

            // For example, an unknown icon name gives resId 0, so the default sound_item_img is
            // shown; the context is reset because that id belongs to this app, not to any other
            // package.
            if (resId == 0) {
                resId = R.drawable.sound_item_img;
                context = mImageView.getContext();
            }

            // A lookup failure from either context also falls back to the default image.
            try {
                mImageView.setImageDrawable(ContextCompat.getDrawable(context, resId));
            } catch (Exception e) {
                e.printStackTrace();
                mImageView.setImageResource(R.drawable.sound_item_img);
            }
            mSoundSuperThemeIcon.setVisibility(View.GONE);
        }
    }
}
