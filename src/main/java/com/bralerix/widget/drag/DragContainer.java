/*
 * Lets the user pull a horizontally scrolling child further left once it has reached its end, and
 * draws a footer in the strip that this uncovers. onInterceptTouchEvent decides when to take over
 * the gesture. onTouchEvent then turns finger movement into a damped translation through applyDrag
 * and reports drag states to the footer drawer. On release it may fire the listener, then
 * resetContent animates the translation back to zero. dragDx is the one shared value, read by
 * dispatchDraw to size the footer.
 */
package com.bralerix.widget.drag;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds one horizontally scrolling child. Dragging left once the child is at its end pulls the
 * child out (damped) and shows the footer drawer in the space it leaves; releasing past the
 * drawer's threshold fires the DragListener, and the child springs back either way.
 */
public class DragContainer extends FrameLayout {

    /**
     * Drag states sent to the footer drawer: DRAG_OUT when a move step pulls the content further
     * left, DRAG_IN when a step goes right or not at all, and RELEASE on up or cancel.
     */
    public static final int DRAG_OUT = 10;
    public static final int DRAG_IN = 11;
    public static final int RELEASE = 12;

    /**
     * The content moves half as far as the finger, so a 100px pull shifts it 50px.
     */
    private static final float DRAG_DAMP = 0.5f;
    /**
     * Trigger distance used when no footer drawer is set; at density 2 this is 120px.
     */
    private static final int DEFAULT_TRIGGER_DP = 60;
    private static final long RESET_DURATION = 300L;

    private final int touchSlop;
    private final float defaultTrigger;
    private DragListener dragListener;
    private IFooterDrawer footerDrawer;
    private ValueAnimator resetAnimator;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * Current translation of the content; onTouchEvent keeps it at or below zero.
     */
    private float dragDx;

    public DragContainer(Context context) {
        this(context, null);
    }

    public DragContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTrigger = DEFAULT_TRIGGER_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setFooterDrawer(IFooterDrawer footerDrawer) {
        this.footerDrawer = footerDrawer;
        invalidate();
    }

    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void setDragState(int dragState) {
        if (footerDrawer != null) {
            footerDrawer.updateDragState(dragState);
        }
    }

    /**
     * The footer drawer, when set, replaces the default pixel threshold entirely.
     */
    private boolean shouldTrigger(float distance) {
        if (footerDrawer != null) {
            return footerDrawer.shouldTriggerEvent(distance);
        }
        return distance >= defaultTrigger;
    }

    private void applyDrag(float dx) {
        dragDx = dx;
        View content = getContentView();
        if (content != null) {
            content.setTranslationX(dragDx);
        }
        // Redraws so dispatchDraw resizes the footer to the new translation.
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContentView();
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                // A new touch stops a spring-back midway, so the next drag continues from wherever
                // the animation left dragDx.
                if (resetAnimator != null && resetAnimator.isRunning()) {
                    resetAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Takes the gesture only for a leftward move past the slop that is more horizontal
                // than vertical, and only when the child cannot scroll further right; dx -20, dy 5
                // and slop 8 qualify.
                if (dx < -touchSlop && Math.abs(dx) > Math.abs(dy) && !content.canScrollHorizontally(1)) {
                    // Measures later moves from here, so the slop distance is not added to the
                    // drag.
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getContentView() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN reaches here when no child consumed it; returning true keeps the MOVE
                // events coming.
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // With lastX 300 and x 280, delta is -10, so a dragDx of -30 becomes -40; moving
                // right past the start clamps dragDx at 0.
                float delta = (event.getX() - lastX) * DRAG_DAMP;
                lastX = event.getX();
                setDragState(delta < 0 ? DRAG_OUT : DRAG_IN);
                applyDrag(Math.min(0f, dragDx + delta));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real lift can fire the listener; a cancel just springs back. The drag
                // distance is passed as a positive value.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dragListener != null
                        && shouldTrigger(-dragDx)) {
                    dragListener.onDragEvent();
                }
                setDragState(RELEASE);
                resetContent();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void resetContent() {
        if (dragDx == 0f) {
            return;
        }
        // Each frame goes through applyDrag, so the footer shrinks along with the content.
        resetAnimator = ValueAnimator.ofFloat(dragDx, 0f);
        resetAnimator.setDuration(RESET_DURATION);
        resetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyDrag((float) animation.getAnimatedValue());
            }
        });
        resetAnimator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn over the children in the strip from width+dragDx to width; with width 1080 and
        // dragDx -60 that is 1020 to 1080.
        if (footerDrawer != null && dragDx < 0f) {
            footerDrawer.drawFooter(canvas, getWidth() + dragDx, 0, getWidth(), getHeight());
        }
    }
}
