package com.bralerix.gravity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;
import java.util.WeakHashMap;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The gravity layer of a theme: its children (the theme's icons, added centred) fall the way the
 * device is tilted, bounce off the edges and push each other aside. updateGravity feeds the
 * accelerometer reading (x to the right, y down, in m/s²); the bodies move only between start and
 * stop. A child's R.id.gravity_keyboard_view_circle_tag says whether it collides as a circle (true)
 * or as its box, and R.id.gravity_keyboard_view_density_tag gives its density (its mass per area).
 */
public class GravityView extends FrameLayout {
    private static final float PIXELS_PER_METER = 60f;
    private static final float RESTITUTION = 0.4f;
    private static final float FRICTION = 0.98f;

    private float gravityX;
    private float gravityY;
    private boolean running;
    private final Map<View, Body> bodies = new WeakHashMap<>();
    private long lastFrameTime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = System.currentTimeMillis();
            float dt = Math.min((now - lastFrameTime) / 1000f, 0.05f);
            lastFrameTime = now;
            step(dt);
            postOnAnimation(this);
        }
    };

    public GravityView(Context context) {
        this(context, null);
    }

    public GravityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The accuracy (0-2) scales how strongly a reading moves the bodies. */
    public void updateGravity(float x, float y, int accuracy) {
        float weight = (accuracy + 1) / 3f;
        gravityX = x * weight;
        gravityY = y * weight;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        lastFrameTime = System.currentTimeMillis();
        postOnAnimation(frame);
    }

    public void stop() {
        running = false;
        removeCallbacks(frame);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private static final class Body {
        float vx;
        float vy;
    }

    private Body body(View child) {
        Body b = bodies.get(child);
        if (b == null) {
            b = new Body();
            bodies.put(child, b);
        }
        return b;
    }

    private float mass(View child) {
        Object density = child.getTag(R.id.gravity_keyboard_view_density_tag);
        float d = density instanceof Float && (Float) density > 0 ? (Float) density : 1f;
        return d * Math.max(1, child.getWidth()) * Math.max(1, child.getHeight());
    }

    private float radius(View child) {
        boolean circle = !Boolean.FALSE.equals(child.getTag(R.id.gravity_keyboard_view_circle_tag));
        float w = child.getWidth() / 2f;
        float h = child.getHeight() / 2f;
        return circle ? Math.min(w, h) : (float) Math.hypot(w, h);
    }

    private void step(float dt) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            Body b = body(child);
            b.vx = (b.vx + gravityX * PIXELS_PER_METER * dt) * FRICTION;
            b.vy = (b.vy + gravityY * PIXELS_PER_METER * dt) * FRICTION;
            float tx = child.getTranslationX() + b.vx * dt * PIXELS_PER_METER / 10f;
            float ty = child.getTranslationY() + b.vy * dt * PIXELS_PER_METER / 10f;
            // The child is laid out centred; its translation may reach half the free space each way.
            float maxX = Math.max(0, (getWidth() - child.getWidth()) / 2f);
            float maxY = Math.max(0, (getHeight() - child.getHeight()) / 2f);
            if (Math.abs(tx) > maxX) {
                tx = Math.signum(tx) * maxX;
                b.vx = -b.vx * RESTITUTION;
            }
            if (Math.abs(ty) > maxY) {
                ty = Math.signum(ty) * maxY;
                b.vy = -b.vy * RESTITUTION;
            }
            child.setTranslationX(tx);
            child.setTranslationY(ty);
        }
        for (int i = 0; i < count; i++) {
            for (int j = i + 1; j < count; j++) {
                collide(getChildAt(i), getChildAt(j));
            }
        }
    }

    /** Overlapping bodies are pushed apart along the line between their centres, heavier ones less. */
    private void collide(View a, View c) {
        float dx = (c.getLeft() + c.getTranslationX() + c.getWidth() / 2f) - (a.getLeft() + a.getTranslationX() + a.getWidth() / 2f);
        float dy = (c.getTop() + c.getTranslationY() + c.getHeight() / 2f) - (a.getTop() + a.getTranslationY() + a.getHeight() / 2f);
        float dist = (float) Math.hypot(dx, dy);
        float overlap = radius(a) + radius(c) - dist;
        if (overlap <= 0) {
            return;
        }
        float nx = dist > 0 ? dx / dist : 1f;
        float ny = dist > 0 ? dy / dist : 0f;
        float ma = mass(a);
        float mc = mass(c);
        float shareA = mc / (ma + mc);
        a.setTranslationX(a.getTranslationX() - nx * overlap * shareA);
        a.setTranslationY(a.getTranslationY() - ny * overlap * shareA);
        c.setTranslationX(c.getTranslationX() + nx * overlap * (1 - shareA));
        c.setTranslationY(c.getTranslationY() + ny * overlap * (1 - shareA));
        Body ba = body(a);
        Body bc = body(c);
        float relative = (bc.vx - ba.vx) * nx + (bc.vy - ba.vy) * ny;
        if (relative < 0) {
            float impulse = -(1 + RESTITUTION) * relative / (1 / ma + 1 / mc);
            ba.vx -= impulse / ma * nx;
            ba.vy -= impulse / ma * ny;
            bc.vx += impulse / mc * nx;
            bc.vy += impulse / mc * ny;
        }
    }
}
