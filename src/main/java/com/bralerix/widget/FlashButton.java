/*
 * Sweeps a band of light across a button. startAnimation runs a ValueAnimator from 0 to 1 over 1.5
 * s, storing each value in mProgress and redrawing. onDraw paints a gradient band at the position
 * that value gives. stopAnimation, also run on detach, cancels it and sets mProgress back to -1,
 * which hides the band.
 */
package com.bralerix.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Button with a band of light sweeping across it from left to right, repeated
 * {@link #setRepeatCount(int)} times (-1: forever) once {@link #startAnimation()} is called.
 */
public class FlashButton extends AppCompatTextView {

    private static final long DURATION_MS = 1500;

    private final Paint mFlashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private int mRepeatCount;
    /**
     * -1 means no band is drawn; 0 to 1 is the band's place across the button.
     */
    private float mProgress = -1f;

    public FlashButton(Context context) {
        super(context);
    }

    public FlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
    }

    public void startAnimation() {
        // Only one animator runs at a time.
        stopAnimation();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION_MS);
        // The repeat count adds runs to the first one, so 2 gives three sweeps and 0 gives one;
        // any negative count repeats without end.
        mAnimator.setRepeatCount(mRepeatCount < 0 ? ValueAnimator.INFINITE : mRepeatCount);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mProgress = -1f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mProgress < 0f || getWidth() == 0) {
            return;
        }
        float band = getWidth() / 3f;
        // The band moves from just off the left edge to just off the right. With width 300 and
        // band 100, progress 0 puts it at -100 to 0, 0.5 at 100 to 200 and 1 at 300 to 400, so a
        // finished sweep leaves nothing visible.
        float x = -band + (getWidth() + band) * mProgress;
        mFlashPaint.setShader(new LinearGradient(x, 0, x + band, 0,
                new int[]{0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(x, 0, x + band, getHeight(), mFlashPaint);
    }
}
