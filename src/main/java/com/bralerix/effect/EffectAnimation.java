package com.bralerix.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import particle.DirectionalInitializer;
import particle.IntRangeInitializer;
import particle.ParticleInitializer;
import particle.PolarPositionInitializer;
import particle.ScaleRandomizer;

/**
 * A one-shot particle effect: a few copies of one bitmap, drawn by an overlay view added to the
 * anchor for the effect's duration. Initializers set each particle's start (offset within
 * setDistance, velocity from setSpeed/setScaleRange, rotation from setAngleRange, scale from
 * setScale); setJitter adds a constant acceleration; the tweens animate alpha (IntTween) and size
 * (FloatTween) over time. Positions are in px, velocities in px per ms.
 */
public class EffectAnimation {

    private final ViewGroup anchor;
    private final int maxParticles;
    private final Bitmap bitmap;
    private final long duration;
    private final Random random = new Random();
    private final List<ParticleInitializer> initializers = new ArrayList<>();
    private final List<app.animation2.EffectAnimation> tweens = new ArrayList<>();
    private long startDelay;
    private float accelerationX;
    private float accelerationY;

    public EffectAnimation(ViewGroup anchor, int maxParticles, Bitmap bitmap, long duration) {
        this.anchor = anchor;
        this.maxParticles = maxParticles;
        this.bitmap = bitmap;
        this.duration = duration;
    }

    /** Particles start anywhere within this radius of the emitting point. */
    public EffectAnimation setDistance(float distance) {
        initializers.add(new PolarPositionInitializer(0f, distance, 0, 360));
        return this;
    }

    /** Speed in any direction, between min and max px per ms. */
    public EffectAnimation setSpeed(float min, float max) {
        initializers.add(new DirectionalInitializer(min, max, 0, 360));
        return this;
    }

    /** Speed between min and max px per ms, in a direction between the two angles (degrees). */
    public EffectAnimation setScaleRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
        initializers.add(new DirectionalInitializer(minSpeed, maxSpeed, minAngle, maxAngle));
        return this;
    }

    /** Initial rotation between the two angles (degrees). */
    public EffectAnimation setAngleRange(int min, int max) {
        initializers.add(new IntRangeInitializer(min, max));
        return this;
    }

    public EffectAnimation setScale(float min, float max) {
        initializers.add(new ScaleRandomizer(min, max));
        return this;
    }

    /** A constant acceleration in px per ms², in the direction of angle (degrees, 90 is down). */
    public EffectAnimation setJitter(float acceleration, int angle) {
        double radian = Math.toRadians(angle);
        accelerationX = (float) (acceleration * Math.cos(radian));
        accelerationY = (float) (acceleration * Math.sin(radian));
        return this;
    }

    public EffectAnimation setStartDelay(long delay) {
        this.startDelay = delay;
        return this;
    }

    public EffectAnimation addTween(app.animation2.EffectAnimation tween) {
        tweens.add(tween);
        return this;
    }

    /** Emits count particles (at most the maximum) from (x, y), in window coordinates. */
    public void startAt(int x, int y, int count) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        start(x - location[0], y - location[1], count);
    }

    /** Emits count particles (at most the maximum) from the centre of view. */
    public void startOnView(View view, int count) {
        int[] viewLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        startAt(viewLocation[0] + view.getWidth() / 2, viewLocation[1] + view.getHeight() / 2, count);
    }

    private void start(float originX, float originY, int count) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int n = Math.min(count, maxParticles);
        List<Particle> particles = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            Particle p = new Particle();
            p.width = bitmap.getWidth();
            p.height = bitmap.getHeight();
            p.intValue = 255;
            for (ParticleInitializer initializer : initializers) {
                initializer.apply(p, random);
            }
            p.floatValue = p.scale;
            p.x += originX;
            p.y += originY;
            particles.add(p);
        }
        final ParticleView view = new ParticleView(anchor.getContext(), particles);
        anchor.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, duration);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> view.update((long) (float) (Float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                anchor.removeView(view);
            }
        });
        animator.start();
    }

    private class ParticleView extends View {
        private final List<Particle> particles;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private final Matrix matrix = new Matrix();
        private long time = -1;

        ParticleView(Context context, List<Particle> particles) {
            super(context);
            this.particles = particles;
        }

        void update(long time) {
            this.time = time;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (time < 0 || bitmap.isRecycled()) {
                return;
            }
            for (Particle p : particles) {
                for (app.animation2.EffectAnimation tween : tweens) {
                    tween.apply(p, time);
                }
                float x = p.x + p.velocityX * time + accelerationX * time * time / 2f;
                float y = p.y + p.velocityY * time + accelerationY * time * time / 2f;
                float scaleX = p.floatValue * p.width / bitmap.getWidth();
                float scaleY = p.floatValue * p.height / bitmap.getHeight();
                matrix.reset();
                matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
                matrix.postScale(scaleX, scaleY);
                matrix.postRotate(p.angle);
                matrix.postTranslate(x, y);
                paint.setAlpha(Math.max(0, Math.min(255, p.intValue)));
                canvas.drawBitmap(bitmap, matrix, paint);
            }
        }
    }
}
