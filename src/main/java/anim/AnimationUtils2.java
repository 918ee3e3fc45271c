package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The like animation of the theme cards: the "like" icon shrinks away, the "liked" icon grows in
 * past its size and settles back, then the listener runs.
 */
public final class AnimationUtils2 {

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    private AnimationUtils2() {
    }

    /**
     * @param shrinkDuration how long likeView takes to shrink to nothing
     * @param growDuration   how long unlikeView takes to grow from nothing to 1.2 times its size
     * @param settleDuration how long unlikeView takes to settle back to its size
     */
    public static void playLikeAnim(final View likeView, final View unlikeView, long shrinkDuration,
                                    long growDuration, long settleDuration, final AnimationEndListener listener) {
        AnimatorSet shrink = new AnimatorSet();
        shrink.playTogether(ObjectAnimator.ofFloat(likeView, View.SCALE_X, 1f, 0f),
                ObjectAnimator.ofFloat(likeView, View.SCALE_Y, 1f, 0f));
        shrink.setDuration(shrinkDuration);
        shrink.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                likeView.setVisibility(View.GONE);
                likeView.setScaleX(1f);
                likeView.setScaleY(1f);
                unlikeView.setScaleX(0f);
                unlikeView.setScaleY(0f);
                unlikeView.setVisibility(View.VISIBLE);
            }
        });

        AnimatorSet grow = new AnimatorSet();
        grow.playTogether(ObjectAnimator.ofFloat(unlikeView, View.SCALE_X, 0f, 1.2f),
                ObjectAnimator.ofFloat(unlikeView, View.SCALE_Y, 0f, 1.2f));
        grow.setDuration(growDuration);

        AnimatorSet settle = new AnimatorSet();
        settle.playTogether(ObjectAnimator.ofFloat(unlikeView, View.SCALE_X, 1.2f, 1f),
                ObjectAnimator.ofFloat(unlikeView, View.SCALE_Y, 1.2f, 1f));
        settle.setDuration(settleDuration);

        AnimatorSet all = new AnimatorSet();
        all.playSequentially(shrink, grow, settle);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        all.start();
    }
}
