/*
 * Draws expanding, fading stroked rings around the view's centre. Callers configure the view's
 * single Builder and call its start(), which builds a 0-to-1 ValueAnimator. Each update stores
 * progress and redraws, and onDraw turns that value into one radius and alpha per ring. When the
 * run ends without being cancelled, the listener is told. Calling hide() cancels the run, so no
 * listener call follows.
 */
package com.bralerix.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Rings that grow from the view's centre and fade (the press effect around a toolbar icon).
 * getBuilder() sets them up; start() runs them once per repeat and tells the listener at the end.
 */
public class RippleView extends View {

    public interface RippleEndListener {
        void onComplete(RippleView rippleView);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One builder per view: settings stay in place between starts, so a new start reuses
     * everything set earlier.
     */
    private final Builder builder = new Builder();
    private ValueAnimator animator;
    /**
     * Animated fraction of the current cycle, from 0 to 1.
     */
    private float progress;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public Builder getBuilder() {
        return builder;
    }

    /** Stops the rings and hides the view. */
    public void hide() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no run active (after it ends or after hide) nothing is drawn, so the final
        // invalidate clears the rings.
        if (animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // A ripple count of 0 or less still draws one ring and keeps the division below off zero.
        int count = Math.max(1, builder.rippleCount);
        for (int i = 0; i < count; i++) {
            // Rings are spaced evenly over the cycle. Example: with 3 rings at progress 0.5 the
            // phases are 0.5, 0.833 and 0.167.
            float p = (progress + (float) i / count) % 1f;
            float radius = builder.startRadius + (builder.endRadius - builder.startRadius) * p;
            paint.setColor(builder.color);
            // Opacity falls linearly from the colour's own alpha to 0 as a ring reaches the end
            // radius.
            paint.setAlpha((int) (Color.alpha(builder.color) * (1f - p)));
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }

    private void start() {
        paint.setStrokeWidth(builder.strokeWidth);
        setVisibility(VISIBLE);
        // Cancelling the old run marks it cancelled, so its listener is not called for the run
        // being replaced.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(builder.duration);
        animator.setStartDelay(builder.startDelay);
        // ValueAnimator counts extra runs, so repeatCount n plays n cycles in all; 0 or less still
        // plays one.
        animator.setRepeatCount(Math.max(0, builder.repeatCount - 1));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Kept per run, so a cancel by hide() or by a restart suppresses only that run's
            // completion call.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view stays VISIBLE after the run ends; only hide() sets it to GONE.
                animator = null;
                invalidate();
                if (!cancelled && builder.listener != null) {
                    builder.listener.onComplete(RippleView.this);
                }
            }
        });
        animator.start();
    }

    /**
     * An inner class bound to its view; start() here launches the rings with the values set so
     * far.
     */
    public class Builder {
        private long duration = 300;
        private long startDelay;
        private int rippleCount = 1;
        private int repeatCount = 1;
        private float startRadius;
        private float endRadius;
        private float strokeWidth = 2;
        private int color = 0xFFFFFFFF;
        private RippleEndListener listener;

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setStartDelay(long startDelay) {
            this.startDelay = startDelay;
            return this;
        }

        public Builder setRippleCount(int rippleCount) {
            this.rippleCount = rippleCount;
            return this;
        }

        public Builder setRepeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        public Builder setStartRadius(float startRadius) {
            this.startRadius = startRadius;
            return this;
        }

        public Builder setEndRadius(float endRadius) {
            this.endRadius = endRadius;
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setListener(RippleEndListener listener) {
            this.listener = listener;
            return this;
        }

        public void start() {
            RippleView.this.start();
        }
    }
}
