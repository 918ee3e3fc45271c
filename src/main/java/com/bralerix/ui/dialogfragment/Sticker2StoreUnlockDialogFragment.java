/*
 * A dialog offering to unlock a sticker group by watching a rewarded video ad. The group arrives
 * in the arguments bundle built by newArguments. onCreateDialog reads it, passes it to the base
 * class with setObject, loads its icon with Glide and wires the close and unlock buttons. The
 * unlock button stops its floating animation and starts the rewarded ad. While the base class
 * shows progress, a spinning view replaces the play icon, and dismissing progress swaps them back.
 * onResume relies on onCreateDialog having found these views first.
 */
package com.bralerix.ui.dialogfragment;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bralerix.ad.RewardedVideoDialogFragment;
import com.bralerix.model.Sticker2;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.graphics.AnimationHelper;

public class Sticker2StoreUnlockDialogFragment extends RewardedVideoDialogFragment<Sticker2.StickerGroup> implements View.OnClickListener {

    private static final String KEY_STICKER_GROUP = "sticker_group";
    public static final String TAG = "Sticker2StoreUnlockDialogFragment";

    private View mButton;
    private View mPlay;
    private View mPlayProgress;
    private Sticker2.StickerGroup mStickerGroup;
    private ObjectAnimator mUpDownAnimator;

    /**
     * Callers set this bundle as the fragment's arguments before showing it. Arguments are kept
     * across fragment recreation, so the group is restored with them.
     */
    public static Bundle newArguments(Sticker2.StickerGroup group) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_STICKER_GROUP, group);
        return bundle;
    }

    private void initStickerGroup() {
        Bundle bundle = getArguments();
        // Without arguments, mStickerGroup stays null and the icon loading below is skipped.
        if (bundle != null) {
            mStickerGroup = (Sticker2.StickerGroup) bundle.get(KEY_STICKER_GROUP);
            setObject(mStickerGroup);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dialog_custom_theme_background_unlock_close_button) {
            dismissAllowingStateLoss();
        } else if (id == R.id.dialog_custom_theme_background_unlock_button) {
            // Cancel the floating animation and reset the translation, so the button rests in
            // place while the ad loads.
            if (mUpDownAnimator != null) {
                mUpDownAnimator.cancel();
            }
            if (mButton != null) {
                mButton.setTranslationY(0);
            }
            startRewardedAd();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        initStickerGroup();
        Dialog dialog = new Dialog(getContext(), R.style.Dialog);
        dialog.setContentView(R.layout.dialog_sticker2_store_stickergroup_unlock_by_ad);
        dialog.setCancelable(true);
        // Back press can cancel the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);

        View cancelButton = dialog.
                findViewById(R.id.dialog_custom_theme_background_unlock_close_button);
        cancelButton.setOnClickListener(this);

        if (mStickerGroup != null) {
            final ImageView imageView = (ImageView) dialog.findViewById(R.id.dialog_custom_theme_background_unlock_icon);
            // The placeholder background shows until Glide delivers the icon. On success it is
            // replaced with a solid color; on failure the placeholder stays.
            imageView.setBackgroundResource(R.drawable.sticker2_store_ad_placeholder);
            if (imageView.getContext() != null) {
                Glide.with(imageView.getContext()).load(mStickerGroup.icon).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (imageView != null && getContext() != null) {
                            imageView.setBackgroundColor(getContext().getResources().getColor(R.color.sticker_store_add_dialog_icon_bg));
                        }
                        // Returning false lets Glide go on and put the drawable into the ImageView
                        // itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirst) {
                        return false;
                    }
                }).into(imageView);
            }
        }

        mButton = dialog.findViewById(R.id.dialog_custom_theme_background_unlock_button);
        mButton.setOnClickListener(this);

        mPlay = dialog.findViewById(R.id.play_btn);
        mPlayProgress = dialog.findViewById(R.id.play_progress);

        setSendKAELog(true);
        return dialog;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new animator is assigned on every resume, so onClick always cancels the current one.
        mUpDownAnimator = AnimationHelper.createFloatAnimator(mButton, true);
        mPlay.setVisibility(View.VISIBLE);
        mPlayProgress.setVisibility(View.GONE);
        mPlayProgress.clearAnimation();
    }

    @Override
    protected void showProgressDialog() {
        super.showProgressDialog();
        // Spins the progress view about its own center, one turn per second at constant speed,
        // repeating until the animation is cleared.
        Animation animation = new RotateAnimation(
                0,
                360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        mPlay.setVisibility(View.GONE);
        mPlayProgress.setVisibility(View.VISIBLE);
        mPlayProgress.startAnimation(animation);
    }

    @Override
    protected void dismissProgressDialog() {
        super.dismissProgressDialog();
        // Null checks let this run even if the dialog views were never found.
        if (mPlayProgress != null) {
            mPlayProgress.clearAnimation();
            mPlayProgress.setVisibility(View.GONE);
        }
        if (mPlay != null) {
            mPlay.setVisibility(View.VISIBLE);
        }
    }
}
