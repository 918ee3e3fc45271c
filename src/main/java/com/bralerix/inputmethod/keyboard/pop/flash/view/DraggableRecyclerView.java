/*
 * A RecyclerView that can double as a drag handle for an outer container. Every touch first
 * reaches a gesture detector: a press records how far the finger sits from the container's current
 * translation, and a scroll freezes the list's own layout, reports the drag start once, then
 * reports the new clamped offset. On release or cancel dispatchTouchEvent unfreezes the list and
 * reports the end. The callback applies the offset itself; the container must be set before a drag
 * begins, because the press handler reads its translation.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DraggableRecyclerView extends RecyclerView {
    private GestureDetectorCompat mDetector;
    // If true, list can be draggable.
    private boolean mEnableDraggable;
    /**
     * Its translationX anchors the drag; when draggable with a callback, a null container fails on
     * the first press.
     */
    private ViewGroup mContainerView;
    /**
     * Set on press and cleared after the first scroll, so onDragStart fires once per gesture.
     */
    private boolean mDown;
    /**
     * Finger raw X minus the container translation at the moment of the press.
     */
    private float mXDelta;
    private DraggableCallBack mDraggableCallBack;

    public DraggableRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public DraggableRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDetector = new GestureDetectorCompat(context, new DragGestureListener());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector runs before the release check, so a scroll in this same stream has already
        // frozen the layout.
        mDetector.onTouchEvent(ev);
        final int action = ev.getAction();
        // A frozen layout on release or cancel means a drag was in progress; unfreeze, report the
        // end, and consume the release so the list does not handle it as a tap.
        final int maskedAction = action & MotionEvent.ACTION_MASK;
        if (mEnableDraggable && (maskedAction == MotionEvent.ACTION_UP
                || maskedAction == MotionEvent.ACTION_CANCEL) && isLayoutFrozen()) {
            setLayoutFrozen(false);
            if (mDraggableCallBack != null) {
                mDraggableCallBack.onDragEnd(ev);
            }
            // A cancel still reaches the superclass after the drag end is reported; only a release
            // is consumed.
            if (maskedAction == MotionEvent.ACTION_UP) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void enableDraggable(boolean enable) {
        mEnableDraggable = enable;
    }

    public boolean isEnableDraggable() {
        return mEnableDraggable;
    }

    public void setContainerView(ViewGroup containerView) {
        mContainerView = containerView;
    }

    public void setDraggableCallBack(DraggableCallBack draggableCallBack) {
        mDraggableCallBack = draggableCallBack;
    }

    public interface DraggableCallBack {
        void onDragStart(MotionEvent event);

        void onDragOffset(float X);

        void onDragEnd(MotionEvent event);
    }


    private class DragGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            if (mEnableDraggable && mDraggableCallBack != null) {
                // With the finger at raw X 300 and the container at 50, the delta is 250; moving
                // to 400 then gives an offset of 150.
                mXDelta = e.getRawX() - mContainerView.getTranslationX();
                mDown = true;
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mEnableDraggable) {
                // Freezing stops the list scrolling under the finger and is the marker
                // dispatchTouchEvent checks on release.
                if (!isLayoutFrozen()) {
                    setLayoutFrozen(true);
                }
                if (mDraggableCallBack != null) {
                    if (mDown) {
                        mDraggableCallBack.onDragStart(e2);
                        mDown = false;
                    }
                    float newTranslationX = e2.getRawX() - mXDelta;

                    // Offsets left of the start are clamped to 0: a finger at 200 with delta 250
                    // gives -50, which becomes 0.
                    newTranslationX = newTranslationX < 0 ? 0 : newTranslationX;
                    mDraggableCallBack.onDragOffset(newTranslationX);
                }
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }
}
