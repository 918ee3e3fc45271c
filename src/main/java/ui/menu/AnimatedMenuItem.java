/*
 * Builds a themed menu row with icon, title and red dot, and can play a one-off hint animation on
 * the icon when the menu shows. Setters store their value and touch the views only once createView
 * has inflated the row, and createView replays the stored values. createView also wraps
 * clickListener in the ItemListener that getListener returns. onShow starts the configured
 * animator only when the flag and guide checks pass, and onDismiss cancels it.
 */
package ui.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.common.FlagState;
import guide.GuideTracker;
import theme.ThemeManager;

public class AnimatedMenuItem extends BaseMenuItem {

    /**
     * NONE makes onShow skip the hint; other values choose the animator that startAnimation
     * builds.
     */
    Animation2 animation = Animation2.NONE;
    protected String title;
    protected ItemListener listener;
    protected ItemClickListener clickListener;
    protected int iconRes;
    protected Drawable iconDrawable;
    protected ImageView iconView;
    protected ImageView pointView;
    /**
     * Kept so onDismiss can cancel a hint that is still playing.
     */
    protected ObjectAnimator animator;
    private boolean showPoint = false;

    /**
     * Dropping the reference makes the next startAnimation build a fresh animator.
     */
    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * NONE or a null view starts nothing. Each kind plays once and then repeats 3 times at 800 ms
     * per pass, so a hint lasts about 3200 ms.
     */
    private void startAnimation(View targetView, Animation2 animation) {
        if (targetView != null) {
            if (animation == Animation2.HEART_BEAT) {
                // Each pass scales both axes from 1.0 to 1.2 and back, a pulse kept at even speed
                // by the linear interpolator.
                PropertyValuesHolder pvhX =
                        PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.2f, 1.0f);
                PropertyValuesHolder pvhY =
                        PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.2f, 1.0f);
                animator = ObjectAnimator.ofPropertyValuesHolder(iconView, pvhX, pvhY);
                animator.setRepeatCount(3);
                animator.setDuration(800);
                animator.addListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                long duration = animation.getDuration();
                            }
                        });
                animator.setInterpolator(new LinearInterpolator());
            } else if (animation == Animation2.TRANS_X) {
                // Seven evenly spaced keyframes over 800 ms, about 133 ms apart, give two 25 pixel
                // nudges to the left with rests at 0 between them.
                animator = ObjectAnimator.ofFloat(targetView, "translationX",
                        new float[]{0,0,-25,0,-25,0,0});
                animator.setRepeatCount(3);
                animator.setDuration(800);

            } else if (animation == Animation2.TRANS_Y) {
                // Same two-nudge pattern as TRANS_X, applied upward.
                animator = ObjectAnimator.ofFloat(targetView, "translationY",
                        new float[]{0,0,-25,0,-25,0,0});
                animator.setRepeatCount(3);
                animator.setDuration(800);
            }

            if (animator != null && !animator.isRunning()) {
                animator.start();
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        super.createView(inflater);
        itemView = inflater.inflate(R.layout.layout_menu_item_new, null);

        // A positive iconRes wins, otherwise the stored drawable is used; the builder default of
        // -1 takes the drawable path.
        setTitle(title);
        if (iconRes > 0) {
            setIconRes(iconRes);
        } else {
            setIconDrawable(iconDrawable);
        }

        // Bound before setPointVisible, which dereferences it.
        pointView = itemView.findViewById(R.id.menu_red_point);
        setPointVisible(showPoint);

        // Made per createView, so getListener returns null before the first inflation.
        listener =
                new ItemListener() {

                    @Override
                    public void onItemClick(MenuItem2 item) {
                        if (clickListener != null) clickListener.onClick(AnimatedMenuItem.this);
                    }
                };
        return itemView;
    }

    public void setAnimation(Animation2 animation) {
        this.animation = animation;
    }

    /**
     * After inflation the icon is also tinted by multiplying with the theme's colorSuggested.
     */
    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        if (itemView == null) return;

        iconView = (ImageView) itemView.findViewById(com.gyf.immersionbar.R.id.image);
        iconView.setImageResource(iconRes);

        iconView.setColorFilter(
                ThemeManager.getInstance().resolveInt("colorSuggested", 0),
                PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Unlike setIconRes, no theme tint is applied.
     */
    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
        if (itemView == null) return;

        iconView = (ImageView) itemView.findViewById(com.gyf.immersionbar.R.id.image);
        iconView.setImageDrawable(iconDrawable);
    }

    public void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setMarker(Tag tag) {
    }

    @Override
    public ItemListener getListener() {
        return listener;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        if (itemView == null) return;

        TextView titleText = (AppCompatTextView) itemView.findViewById(androidx.media.R.id.text);
        titleText.setTextColor(
                ThemeManager.getInstance().resolveInt("colorSuggested", 0));
        titleText.setText(title);
    }

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }

    /**
     * Valid only after createView binds pointView; setShowPoint is the pre-inflation form.
     */
    public void setPointVisible(boolean flag) {
        this.showPoint = flag;
        if (flag) {
            pointView.setVisibility(View.VISIBLE);
        } else {
            pointView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        cancelAnimator();
    }

    @Override
    public void onShow() {
        super.onShow();
        // plays the configured hint animation at most when the hint flags allow it
        if (animation != Animation2.NONE && FlagState.isActive()
                && GuideTracker.getInstance().shouldShow() && FlagState.consumeArmed()) {
            // The checks short-circuit, so consumeArmed runs only when the earlier ones pass, and
            // markShown is recorded only alongside a started animation.
            startAnimation(iconView, animation);
            GuideTracker.getInstance().markShown();
        }
    }

    /**
     * Receives the item itself, through the ItemListener built in createView.
     */
    public interface ItemClickListener {
        void onClick(AnimatedMenuItem menuItem);
    }

    public interface Tag {
    }

    public enum Animation2 {
        NONE, HEART_BEAT, TRANS_X, TRANS_Y,
    }
}
