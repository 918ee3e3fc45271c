/*
 * Draws a fading highlight over keys just released, on the preview placer view. Each dismissed
 * pointer's key bounds are kept by pointer id. One animator lowers the alpha from 96 to 0,
 * invalidating the placer on each step, and clears all rectangles at its end.
 */
package preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;

import com.bralerix.inputmethod.keyboard.Key;
import com.bralerix.inputmethod.keyboard.PointerTracker;
import com.bralerix.inputmethod.keyboard.internal.PreviewPlacerView;

/**
 * The fade of a released key: when a pointer's key is dismissed its area is drawn in the main
 * keyboard view's trail colour, fading out over 150 ms.
 */
public class PreviewRenderer implements PreviewPlacerView.DrawingListener {
    private static final long FADE_MS = 150;

    private final PreviewPlacerView placer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;
    private final SparseArray<Rect> fading = new SparseArray<>();
    /**
     * Shared by every pointer: a new dismissal restarts it at 96, so rectangles already fading
     * brighten again and vanish with the newest.
     */
    private final ValueAnimator fade = ValueAnimator.ofInt(96, 0);

    public PreviewRenderer(PreviewPlacerView placer, TypedArray mainKeyboardViewAttr) {
        this.placer = placer;
        color = mainKeyboardViewAttr.getColor(23, 0);
        fade.setDuration(FADE_MS);
        fade.addUpdateListener(animation -> placer.invalidate());
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also reached through clear(), since a cancelled animator reports its end too, so
                // clear() empties the rectangles.
                fading.clear();
                placer.invalidate();
            }
        });
    }

    public void dismissPreview(PointerTracker tracker) {
        Key key = tracker.getCurrentKey();
        if (key == null) {
            return;
        }
        // Keyed by pointer id, so a second release by the same pointer replaces its rectangle
        // instead of adding one.
        fading.put(tracker.pointerId, new Rect(key.getX(), key.getY(), key.getX() + key.getWidth(),
                key.getY() + key.getHeight()));
        fade.start();
    }

    public void clear() {
        fade.cancel();
    }

    @Override
    public void onDrawPreview(Canvas canvas) {
        paint.setColor(color);
        paint.setAlpha((int) fade.getAnimatedValue());
        for (int i = 0; i < fading.size(); i++) {
            canvas.drawRect(fading.valueAt(i), paint);
        }
    }
}
