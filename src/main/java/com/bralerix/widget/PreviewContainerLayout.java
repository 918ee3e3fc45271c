package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A container that shows every touch to a listener before its children get it; when the listener
 * returns true the touch stops there (a sticker preview following the finger, for example).
 */
public class PreviewContainerLayout extends FrameLayout {

    public interface OnDispatchTouchEventListener {
        boolean onDispatchTouchEvent(MotionEvent event);
    }

    private OnDispatchTouchEventListener listener;

    public PreviewContainerLayout(Context context) {
        super(context);
    }

    public PreviewContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null && listener.onDispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
