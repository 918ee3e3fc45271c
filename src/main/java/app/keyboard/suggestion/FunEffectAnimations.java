/*
 * Builds and starts six fun-effect animations, each as an EffectAnimation drawn on the anchor
 * group with the given bitmap. Every effect has two package entry points. The point form passes a
 * null view and the view form passes coordinates 0, 0, and both reach one private run method. That
 * method ends by choosing startAt with the point or startOnView with the view. All effects scale
 * by getDensityScale, which reads the display density once and caches half of it in a static
 * field.
 */
package app.keyboard.suggestion;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import app.graphics.FileSizeFormatter;
import app.animation2.FloatTween;
import app.animation2.IntTween;
import base.AppContextHolder;
import com.bralerix.effect.EffectAnimation;

class FunEffectAnimations {
    /**
     * Holds half the display density, filled lazily by getDensityScale; it stays zero until the
     * first effect runs.
     */
    private static float density;

    static void playBurst(final ViewGroup anchor, final Bitmap bitmap,
                          final int x, final int y) {
        // A null view sends runBurst down the startAt branch with x and y.
        final View v = null;
        runBurst(anchor, bitmap, x, y, v);
    }

    private static void runBurst(final ViewGroup anchor, final Bitmap bitmap,
                                 final int x, final int y, final View touchView) {
        // The same type value goes to the constructor and to the start call. Burst, bounce and
        // twist use 1; pulse, spiral and flip use 3.
        int type = 1;
        final float ads = getDensityScale();
        // Total length is 500. The int tween from 255 to 0 gets the 250 to 500 window, and the
        // float tween from 0.9 to 1.2 spans the whole 0 to 500.
        final EffectAnimation e = new EffectAnimation(anchor, type, bitmap, 500L)
                .setDistance(150.0F)
                .setScale(ads, ads)
                .addTween(new IntTween(255, 0, 250L, 500L))
                .addTween(new FloatTween(0.9f, 1.2f, 0L, 500L));
        // Every run method ends with this branch: no view means a fixed point, otherwise touchView
        // places the effect.
        if (touchView == null) {
            e.startAt(x, y, type);
        } else {
            e.startOnView(touchView, type);
        }

    }

    static void playBurstOnView(final ViewGroup anchor, final Bitmap bitmap,
                                final View touchView) {
        // On the view branch runBurst never reads the coordinates, so 0, 0 has no effect.
        runBurst(anchor, bitmap, 0, 0, touchView);
    }

    static void playSpiral(final ViewGroup anchor, final Bitmap bitmap,
                           final int x, final int y) {
        final View v = null;
        runSpiral(anchor, bitmap, x, y, v);
    }

    private static void runSpiral(final ViewGroup anchor, final Bitmap bitmap,
                                  final int x, final int y, final View touchView) {
        int type = 3;
        final float ads = getDensityScale();
        // Spiral runs for 600. Its 255-to-0 int tween covers 300 to 600 with an
        // AccelerateInterpolator, so the change starts slowly and speeds up toward the end. The
        // float tween shrinks from 1.0 to 0.9 over the whole run.
        final EffectAnimation e = new EffectAnimation(anchor, type, bitmap, 600L)
                .setScaleRange(.3f, .35f, 240, 300)
                .setAngleRange(0, 360)
                .setScale(ads, ads)
                .setJitter(0.001f, 90)
                .addTween(new IntTween(255, 0, 300L, 600L, new AccelerateInterpolator()))
                .addTween(new FloatTween(1.0f, 0.9f, 0L, 600L));
        if (touchView == null) {
            e.startAt(x, y, type);
        } else {
            e.startOnView(touchView, type);
        }
    }

    static void playSpiralOnView(final ViewGroup anchor, final Bitmap bitmap,
                                 final View touchView) {
        runSpiral(anchor, bitmap, 0, 0, touchView);
    }

    static void playPulse(final ViewGroup anchor, final Bitmap bitmap,
                          final int x, final int y) {
        final View v = null;
        runPulse(anchor, bitmap, x, y, v);
    }

    private static void runPulse(final ViewGroup anchor, final Bitmap bitmap,
                                 final int x, final int y, final View touchView) {
        int type = 3;
        final float ads = getDensityScale();
        // Pulse is the shortest effect at 400, with a speed range and a full 0 to 360 angle range.
        // Its only tween, 255 to 0, covers the second half, 200 to 400.
        final EffectAnimation e = new EffectAnimation(anchor, type, bitmap, 400L)
                .setSpeed(0.09f, 0.1f)
                .setAngleRange(0, 360)
                .setScale(ads, ads)
                .setDistance(150.0F)
                .addTween(new IntTween(255, 0, 200L, 400L));
        if (touchView == null) {
            e.startAt(x, y, type);
        } else {
            e.startOnView(touchView, type);
        }
    }

    static void playPulseOnView(final ViewGroup anchor, final Bitmap bitmap,
                                final View touchView) {
        runPulse(anchor, bitmap, 0, 0, touchView);
    }

    static void playBounce(final ViewGroup anchor, final Bitmap bitmap,
                           final int x, final int y) {
        final View v = null;
        runBounce(anchor, bitmap, x, y, v);
    }

    private static void runBounce(final ViewGroup anchor, final Bitmap bitmap,
                                  final int x, final int y, final View touchView) {
        int type = 1;
        final float ads = getDensityScale();
        // Bounce chains two float tweens, 0.9 to 1.2 over 150 to 300 and then 1.2 to 0.5 over 300
        // to 800, so the second starts at the value and time where the first ends. The int tween
        // goes from 255 to 0 over 400 to 800.
        final EffectAnimation e = new EffectAnimation(anchor, type, bitmap, 800L)
                .setScaleRange(.3f, .4f, 265, 275)
                .setDistance(200.0F)
                .setScale(ads, ads)
                .setJitter(0.001f, 90)
                .addTween(new FloatTween(0.9f, 1.2f, 150L, 300L))
                .addTween(new FloatTween(1.2f, 0.5f, 300L, 800L))
                .addTween(new IntTween(255, 0, 400L, 800L));
        if (touchView == null) {
            e.startAt(x, y, type);
        } else {
            e.startOnView(touchView, type);
        }
    }

    static void playBounceOnView(final ViewGroup anchor, final Bitmap bitmap,
                                 final View touchView) {
        runBounce(anchor, bitmap, 0, 0, touchView);
    }

    static void playFlip(final ViewGroup anchor, final Bitmap bitmap,
                         final int x, final int y) {
        final View v = null;
        runFlip(anchor, bitmap, x, y, v);
    }

    private static void runFlip(final ViewGroup anchor, final Bitmap bitmap,
                                final int x, final int y, final View touchView) {
        int type = 3;
        final float ads = getDensityScale();
        // Flip is the only effect with a start delay (200), the only one without an int tween, and
        // the only one with unequal scale arguments. Those arguments are 0.3 and 1.0 times the
        // density scale, for example 0.45 and 1.5 when the scale is 1.5.
        final EffectAnimation e = new EffectAnimation(anchor, type, bitmap, 800L)
                .setDistance(100.0F)
                .setScaleRange(.035f, .04f, 30, 150)
                .setStartDelay(200L)
                .setScale(ads * .3f, ads * 1.0f)
                .addTween(new FloatTween(0.5f, 1.2f, 0L, 800L));
        if (touchView == null) {
            e.startAt(x, y, type);
        } else {
            e.startOnView(touchView, type);
        }
    }

    static void playFlipOnView(final ViewGroup anchor, final Bitmap bitmap,
                               final View touchView) {
        runFlip(anchor, bitmap, 0, 0, touchView);
    }

    static void playTwist(final ViewGroup anchor, final Bitmap bitmap,
                          final int x, final int y) {
        final View v = null;
        runTwist(anchor, bitmap, x, y, v);
    }

    private static void runTwist(final ViewGroup anchor, final Bitmap bitmap,
                                 final int x, final int y, final View touchView) {
        int type = 1;
        final float ads = getDensityScale();
        // Twist sets no distance and uses the smallest jitter value, 0.0001. Its single tween goes
        // from 255 to 0 over 250 to 500 with acceleration.
        final EffectAnimation e = new EffectAnimation(anchor, type, bitmap, 500L)
                .setScaleRange(.16f, .18f, 260, 280)
                .setScale(ads, ads)
                .setJitter(0.0001f, 90)
                .addTween(new IntTween(255, 0, 250L, 500L, new AccelerateInterpolator()));
        if (touchView == null) {
            e.startAt(x, y, type);
        } else {
            e.startOnView(touchView, type);
        }
    }

    static void playTwistOnView(final ViewGroup anchor, final Bitmap bitmap,
                                final View touchView) {
        runTwist(anchor, bitmap, 0, 0, touchView);
    }

    /**
     * Caches the display density divided by 2, so a density of 3.0 gives 1.5 and 2.0 gives 1.0.
     * The zero test through FileSizeFormatter.isEqual marks the not-yet-computed state. The lookup
     * through AppContextHolder therefore happens on first use, and the context must be available
     * then.
     */
    private static float getDensityScale() {
        if (FileSizeFormatter.isEqual(density, 0.0F)) {
            density = AppContextHolder.getInstance().getContext().getResources()
                    .getDisplayMetrics().density / 2.0F;
        }
        return density;
    }
}
