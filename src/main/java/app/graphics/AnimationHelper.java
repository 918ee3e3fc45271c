/*
 * Builds view animations: an endlessly repeating vertical hop on translationY, and one-shot scale
 * bounces on scaleX and scaleY. Each call creates a new ObjectAnimator for the given view, while
 * the static pop set is configured once at class load.
 */
package app.graphics;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

public class AnimationHelper {

    /**
     * Scales only vertically, from 0.8 to 1, pivoted at the horizontal centre and bottom edge of
     * the view.
     */
    private static ScaleAnimation popScale = new ScaleAnimation(1f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
    private static AlphaAnimation fadeIn = new AlphaAnimation(0.5f, 1f);
    private static AnimationSet popSet = new AnimationSet(true);

    static {
        popSet.addAnimation(popScale);
        popSet.addAnimation(fadeIn);
        popSet.setInterpolator(new OvershootInterpolator());
        popSet.setDuration(150);
    }

    /**
     * Seven keyframes over 800 ms give six equal steps of about 133 ms each: hold, rise 25 px,
     * drop, rise again, drop, hold. A repeat count of -1 loops forever, so the caller must cancel
     * the animator, and with immediate false the caller must also start it.
     */
    public static ObjectAnimator createFloatAnimator(View v, boolean immediate) {
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(v,
                "translationY", 0, 0, -25, 0, -25, 0, 0);
        fadeAnim.setDuration(800);
        fadeAnim.setRepeatCount(-1);
        fadeAnim.setInterpolator(new LinearInterpolator());
        if (immediate) {
            fadeAnim.start();
        }
        return fadeAnim;
    }

    public static void playBounce(View v) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.4f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.4f, 1f);
        ObjectAnimator fadeAnim = ObjectAnimator.ofPropertyValuesHolder(v, pvhX, pvhY);
        fadeAnim.setDuration(500);
        fadeAnim.setInterpolator(new OvershootInterpolator());
        fadeAnim.start();
    }

    public static void playBounceWithListener(View v, Animator.AnimatorListener listener) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f, 1f);
        ObjectAnimator fadeAnim = ObjectAnimator.ofPropertyValuesHolder(v, pvhX, pvhY);
        fadeAnim.setDuration(500);
        fadeAnim.setInterpolator(new OvershootInterpolator());

        // A null listener is allowed and simply skipped. The scale here peaks at 1.1, milder than
        // in playBounce.
        if (listener != null) {
            fadeAnim.addListener(listener);
        }
        fadeAnim.start();
    }


}
