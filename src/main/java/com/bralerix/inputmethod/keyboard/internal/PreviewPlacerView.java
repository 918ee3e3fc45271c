package com.bralerix.inputmethod.keyboard.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The layer over the window's content that holds what floats above the keys: key previews and the
 * more-keys panel as child views placed in window coordinates, press effects, and what its
 * listeners draw in the keyboard's coordinates (the keyboard's window origin is set by place).
 */
public class PreviewPlacerView extends FrameLayout {

    /** Draws over the keys, in the keyboard view's coordinates. */
    public interface DrawingListener {
        void onDrawPreview(Canvas canvas);
    }

    private final ArrayList<DrawingListener> listeners = new ArrayList<>();
    private final int[] keyboardOrigin = new int[2];

    public PreviewPlacerView(Context context, AttributeSet attrs) {
        super(context);
        setWillNotDraw(false);
        setClipChildren(false);
    }

    public void addListener(DrawingListener listener) {
        listeners.add(listener);
    }

    /** The keyboard view's origin in the window (its width and height are those of its keys). */
    public void place(int[] windowLocation, int width, int height) {
        keyboardOrigin[0] = windowLocation[0];
        keyboardOrigin[1] = windowLocation[1];
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.translate(keyboardOrigin[0], keyboardOrigin[1]);
        for (DrawingListener listener : listeners) {
            listener.onDrawPreview(canvas);
        }
        canvas.translate(-keyboardOrigin[0], -keyboardOrigin[1]);
    }
}
