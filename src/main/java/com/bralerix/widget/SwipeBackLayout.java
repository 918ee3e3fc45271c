/*
 * Lets the first child be dragged away from one chosen edge with a ViewDragHelper, and closes the
 * hosting Activity once that child has been carried all the way off. onInterceptTouchEvent records
 * the first child as the drag target and hands events to the helper only when that child can no
 * longer scroll toward the drag edge. After that, onTouchEvent feeds every event to the helper.
 * The nested callback clamps movement to one direction, keeps the current distance in mDragOffset,
 * and on release picks either the full range or zero as the settle target, which computeScroll
 * animates frame by frame.
 */
package com.bralerix.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Container whose content can be dragged away from one edge; releasing it past a third of the
 * container (or with a fling) finishes the hosting activity, otherwise the content springs back.
 */
public class SwipeBackLayout extends FrameLayout {

    public enum DragEdge {
        LEFT, TOP, RIGHT, BOTTOM
    }

    /**
     * Fraction of the drag range past which a slow release finishes; with a 900 px tall container
     * and the TOP edge, the offset must exceed 300 px.
     */
    private static final float FINISH_RATIO = 1f / 3f;
    /**
     * Release speed, in the helper's pixels per second, above which a release toward the exit
     * finishes whatever the offset.
     */
    private static final float FLING_VELOCITY = 2000f;

    private final ViewDragHelper mDragHelper;
    /**
     * Defaults to TOP, so without setDragEdge the content is pulled downward.
     */
    private DragEdge mDragEdge = DragEdge.TOP;
    /**
     * Set on each intercepted event to the first child; tryCaptureView accepts only this view, so
     * any other child never moves.
     */
    private View mTarget;
    /**
     * Absolute distance of the target from its rest position along the drag axis, updated on every
     * position change and read when the finger lifts.
     */
    private int mDragOffset;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    /**
     * Every callback reads this field, so a change during a drag alters clamping and the release
     * direction mid-gesture.
     */
    public void setDragEdge(DragEdge dragEdge) {
        mDragEdge = dragEdge;
    }

    private boolean isVertical() {
        return mDragEdge == DragEdge.TOP || mDragEdge == DragEdge.BOTTOM;
    }

    private int getDragRange() {
        // Full travel distance along the drag axis, and also the exit position that a finishing
        // release settles to.
        return isVertical() ? getHeight() : getWidth();
    }

    /** Whether the content can still scroll toward the edge being dragged from. */
    private boolean canChildScroll() {
        if (mTarget == null) {
            return false;
        }
        // Direction -1 asks whether content lies above or to the left; that is what a TOP or LEFT
        // drag would otherwise take from the child. The default branch covers RIGHT.
        switch (mDragEdge) {
            case TOP:
                return mTarget.canScrollVertically(-1);
            case BOTTOM:
                return mTarget.canScrollVertically(1);
            case LEFT:
                return mTarget.canScrollHorizontally(-1);
            default:
                return mTarget.canScrollHorizontally(1);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        mTarget = getChildAt(0);
        // While the child can still scroll toward the drag edge the gesture belongs to it; cancel
        // drops any half-tracked gesture so the helper does not resume from stale state.
        if (canChildScroll()) {
            mDragHelper.cancel();
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() == 0) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        // Returns true so the layout keeps receiving the rest of the gesture even before the
        // helper has captured anything.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle started in onViewReleased; posting another frame keeps the animation
        // going until continueSettling returns false.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void finishActivity() {
        Context context = getContext();
        // The view's context may be a ContextWrapper around the Activity, so base contexts are
        // unwrapped until an Activity or a non-wrapper turns up; in the latter case nothing is
        // finished.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
            // Zero animation ids suppress the window transition, since the content has already
            // slid off.
            activity.overridePendingTransition(0, 0);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == mTarget;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // A zero range on the unused axis tells the helper that axis cannot be dragged.
            return isVertical() ? getDragRange() : 0;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return isVertical() ? 0 : getDragRange();
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            if (mDragEdge == DragEdge.TOP) {
                // The top is kept in [0, range], so the content only moves down; with range 900, a
                // proposed top of -40 gives 0 and 1000 gives 900.
                return Math.max(0, Math.min(top, getDragRange()));
            } else if (mDragEdge == DragEdge.BOTTOM) {
                // BOTTOM mirrors this with tops in [-range, 0], so the content only moves up.
                return Math.min(0, Math.max(top, -getDragRange()));
            }
            return 0;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            if (mDragEdge == DragEdge.LEFT) {
                return Math.max(0, Math.min(left, getDragRange()));
            } else if (mDragEdge == DragEdge.RIGHT) {
                return Math.min(0, Math.max(left, -getDragRange()));
            }
            return 0;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            mDragOffset = Math.abs(isVertical() ? top : left);
            // Finishes only once the settle animation brings the offset to the full range, not
            // while the finger drags the content to the edge.
            if (mDragOffset >= getDragRange() && mDragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING) {
                finishActivity();
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // The sign is flipped for BOTTOM and RIGHT so a positive value always means moving
            // toward the exit; content leaving upward has a negative yvel.
            float velocity;
            switch (mDragEdge) {
                case TOP:
                    velocity = yvel;
                    break;
                case BOTTOM:
                    velocity = -yvel;
                    break;
                case LEFT:
                    velocity = xvel;
                    break;
                default:
                    velocity = -xvel;
                    break;
            }
            // With range 900, an offset of 350 finishes; an offset of 200 with velocity 2500
            // finishes; an offset of 200 released slowly springs back.
            boolean finish = mDragOffset > getDragRange() * FINISH_RATIO || velocity > FLING_VELOCITY;
            int range = finish ? getDragRange() : 0;
            int finalLeft = 0;
            int finalTop = 0;
            switch (mDragEdge) {
                case TOP:
                    finalTop = range;
                    break;
                case BOTTOM:
                    finalTop = -range;
                    break;
                case LEFT:
                    finalLeft = range;
                    break;
                default:
                    finalLeft = -range;
                    break;
            }
            // settleCapturedViewAt returns false when the view already sits at the target, so no
            // settle frame would reach onViewPositionChanged; the else branch then finishes
            // directly.
            if (mDragHelper.settleCapturedViewAt(finalLeft, finalTop)) {
                ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
            } else if (finish) {
                finishActivity();
            }
        }
    }
}
