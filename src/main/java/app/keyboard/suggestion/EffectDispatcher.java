/*
 * Plays a keyboard fun effect chosen by number, either centred on a key or attached to a view, and
 * leaves the drawing to FunEffectAnimations. The two public entry points first check isEnabled and
 * turn away a null bitmap, anchor, key or view. The key path then turns the key's geometry plus an
 * offset into one point, while the view path passes the view on unchanged. Two private switches
 * each map codes 1 to 6 to one animation, and any other code returns without drawing anything.
 */
package app.keyboard.suggestion;

import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.inputmethod.keyboard.Key;

import textutil.IntPair;

public class EffectDispatcher {
    /**
     * Finds the key's centre and shifts it by the first and second values IntPair reads from
     * coordinates. Example: a key at (100, 20) sized 40 by 60 with offsets (10, 200) gives
     * (100+10+20, 20+200+30) = (130, 250). Halving truncates, so an odd width of 41 adds only 20.
     */
    private static Pair<Integer, Integer> computeEffectPosition(
            final int[] coordinates, final Key key) {
        final int keyWidth = key.getWidth();
        final int keyHeight = key.getHeight();
        final int keyLeft = key.getX();
        final int keyTop = key.getY();
        final int x = keyLeft + IntPair.getFirst(coordinates) + keyWidth / 2;
        final int y = keyTop + IntPair.getSecond(coordinates) + keyHeight / 2;
        return new Pair<>(x, y);
    }

    /**
     * Code table: 1 pulse, 2 flip, 3 twist, 4 spiral, 5 burst, 6 bounce. It matches
     * dispatchEffectOnView case for case, so both paths give a code the same look.
     */
    private static void dispatchEffectAt(
            final ViewGroup anchor, final int effect, final Bitmap bitmap, final int x, final int y) {
        switch (effect) {
            default:
                return;

            case 1:
                FunEffectAnimations.playPulse(anchor, bitmap, x, y);
                break;

            case 2:
                FunEffectAnimations.playFlip(anchor, bitmap, x, y);
                break;

            case 3:
                FunEffectAnimations.playTwist(anchor, bitmap, x, y);
                break;

            case 4:
                FunEffectAnimations.playSpiral(anchor, bitmap, x, y);
                break;

            case 5:
                FunEffectAnimations.playBurst(anchor, bitmap, x, y);
                break;

            case 6:
                FunEffectAnimations.playBounce(anchor, bitmap, x, y);
                break;
        }
    }

    /**
     * Uses the same code table as dispatchEffectAt, but each animation is placed from touchView
     * rather than from a point.
     */
    private static void dispatchEffectOnView(
            final ViewGroup anchor, final int effect, final Bitmap bitmap, final View touchView) {
        switch (effect) {
            default:
                return;

            case 1:
                FunEffectAnimations.playPulseOnView(anchor, bitmap, touchView);
                break;

            case 2:
                FunEffectAnimations.playFlipOnView(anchor, bitmap, touchView);
                break;

            case 3:
                FunEffectAnimations.playTwistOnView(anchor, bitmap, touchView);
                break;

            case 4:
                FunEffectAnimations.playSpiralOnView(anchor, bitmap, touchView);
                break;

            case 5:
                FunEffectAnimations.playBurstOnView(anchor, bitmap, touchView);
                break;

            case 6:
                FunEffectAnimations.playBounceOnView(anchor, bitmap, touchView);
                break;
        }
    }

    public static void playEffectOnView(final ViewGroup anchor, final int effect, final Bitmap bitmap, final View touchView) {
        boolean enabled = isEnabled();
        // isEnabled returns true, so only the null checks can stop the effect here.
        if (!enabled || bitmap == null || touchView == null || anchor == null)
            return;
        dispatchEffectOnView(anchor, effect, bitmap, touchView);
    }

    public static void playEffectAtKeys(final ViewGroup anchor, final int effect, final Bitmap bitmap, final int[] coordinates, final Key key) {
        boolean enabled = isEnabled();
        // Same gate as playEffectOnView, with key checked in place of the view because the
        // position is derived from it.
        if (!enabled || bitmap == null || key == null || anchor == null)
            return;
        final Pair<Integer, Integer> ps = computeEffectPosition(coordinates, key);
        dispatchEffectAt(anchor, effect, bitmap, ps.first, ps.second);
    }

    /**
     * Both entry points consult this switch; it returns true, so it never turns effects off.
     */
    public static boolean isEnabled() {
        return true;
    }
}
