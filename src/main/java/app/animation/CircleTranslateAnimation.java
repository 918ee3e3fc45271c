/*
 * Moves a view around a circle whose radius is given at construction and whose centre is the
 * view's own centre, found in initialize from its left and top plus half its size. Each frame
 * computes a point on that circle and sets the transformation to the difference between the
 * previous point and the new one. The previous point is carried over from frame to frame.
 */
package app.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CircleTranslateAnimation extends Animation {
    private View target;
    private float centerX;
    private float centerY;
    private float radius;

    private float prevX;
    private float prevY;
    private float deltaX;
    private float deltaY;

    public CircleTranslateAnimation(View host, float r) {
        target = host;
        radius = r;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // At time zero no new point is computed and the last stored offset is reused, which is
        // zero before any other frame has run.
        if (interpolatedTime == 0.0F) {
            t.getMatrix().setTranslate(deltaX, deltaY);
            return;
        }

        // Point on the circle, starting a quarter turn in
        float angle = (float) Math.toRadians((interpolatedTime * 360.0F + 90.0F) % 360.0F);
        float x = (float) (centerX + radius * Math.cos(angle));
        float y = (float) (centerY + radius * Math.sin(angle));

        // Example: on the first frame after zero the angle is about 90 degrees, so the point is
        // (centerX, centerY + radius) and the offset is (0, -radius).
        deltaX = prevX - x;
        deltaY = prevY - y;

        prevX = x;
        prevY = y;

        t.getMatrix().setTranslate(deltaX, deltaY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        centerX = target.getLeft() + width / 2;
        centerY = target.getTop() + height / 2;

        prevX = centerX;
        prevY = centerY;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
