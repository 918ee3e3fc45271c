package com.bralerix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Ratio image view with rounded corners. An image load callback waits until the view has a size,
 * so the image can be requested at the size it is shown.
 */
public class RoundedRatioImageView extends RatioImageView {

    public interface ImageLoadCallback {
        void onSizeReady(RatioImageView image, int width, int height);
    }

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mCornerRadius;
    private ImageLoadCallback mImageLoadCallback;

    public RoundedRatioImageView(Context context) {
        this(context, null);
    }

    public RoundedRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCornerRadius = 8f * context.getResources().getDisplayMetrics().density;
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidate();
    }

    /** Runs the callback now if the view is laid out, otherwise once it gets its size. */
    public void setImageLoadCallback(ImageLoadCallback callback) {
        mImageLoadCallback = callback;
        if (callback != null && getWidth() > 0 && getHeight() > 0) {
            mImageLoadCallback = null;
            callback.onSizeReady(this, getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ImageLoadCallback callback = mImageLoadCallback;
        if (callback != null && w > 0 && h > 0) {
            mImageLoadCallback = null;
            callback.onSizeReady(this, w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCornerRadius > 0f) {
            mRect.set(0, 0, getWidth(), getHeight());
            mClipPath.reset();
            mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
            canvas.clipPath(mClipPath);
        }
        super.onDraw(canvas);
    }
}
