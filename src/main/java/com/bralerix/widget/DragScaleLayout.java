/*
 * Resize frame over the keyboard: it measures to the keyboard height plus a bar strip, draws the
 * keyboard's outline, and turns touches into size and position changes. ACTION_DOWN picks a drag
 * mode with edgeAt. ACTION_MOVE applies each step to keyboardHeight, keyboardWidth or
 * keyboardLeftMargin within fixed limits, and lifting or cancelling reports onScaleEnd.
 * setLatinIme must run first; until then resetScale loads nothing and all sizes stay 0.
 */
package com.bralerix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;

import app.emoji.InputPreferences;

/**
 * The resize frame laid over the keyboard: dragging the top edge changes the keyboard height,
 * dragging a side changes its width and left margin (layout type 1), dragging inside moves it
 * sideways. The bar on top resets the size, realigns the keyboard to its side, or closes the frame.
 */
public class DragScaleLayout extends FrameLayout {

    public interface OnScaleViewEventListener {
        void onReset();

        void onClose();

        void onRealign();

        void onScaleEnd(int layoutType);
    }

    private static final int EDGE_NONE = 0;
    private static final int EDGE_TOP = 1;
    private static final int EDGE_LEFT = 2;
    private static final int EDGE_RIGHT = 3;
    private static final int MOVE = 4;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Touch tolerance in pixels, 24 dp. Twice it is the bar's height, four times the least
     * keyboard height and eight times the least width.
     */
    private final int edgeSize;
    private OnScaleViewEventListener listener;
    private LatinIME ime;
    private int keyboardHeight;
    private int keyboardWidth;
    private int keyboardLeftMargin;
    private int marginTop;
    private int dragEdge = EDGE_NONE;
    private float lastX;
    private float lastY;

    public DragScaleLayout(Context context) {
        this(context, null);
    }

    public DragScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw otherwise, and the outline would not appear.
        setWillNotDraw(false);
        edgeSize = (int) (24 * getResources().getDisplayMetrics().density);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        framePaint.setColor(0xFF3D8BFF);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // The lambdas read listener only after the check in button(), so clicks before a listener
        // is set do nothing.
        bar.addView(button(context, "\u21BA", () -> listener.onReset()));
        bar.addView(button(context, "\u21D4", () -> listener.onRealign()));
        bar.addView(button(context, "\u2715", () -> listener.onClose()));
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    private TextView button(Context context, String label, Runnable action) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setMinWidth(edgeSize * 2);
        view.setMinHeight(edgeSize * 2);
        view.setOnClickListener(v -> {
            if (listener != null) {
                action.run();
            }
        });
        return view;
    }

    public void setOnScaleViewEventListener(OnScaleViewEventListener listener) {
        this.listener = listener;
    }

    /** Starts from the keyboard's current size. */
    public void setLatinIme(LatinIME ime) {
        this.ime = ime;
        resetScale();
    }

    /** Back to the stored keyboard size. */
    public void resetScale() {
        if (ime == null) {
            return;
        }
        keyboardHeight = InputPreferences.keyboardHeight(ime);
        keyboardWidth = InputPreferences.keyboardWidth(ime.getResources(), ime);
        keyboardLeftMargin = 0;
        // Height feeds onMeasure, so a layout pass is needed besides the redraw.
        requestLayout();
        invalidate();
    }

    /** The space above the keyboard the frame keeps free. */
    public void setCompateMargTop(int marginTop) {
        this.marginTop = marginTop;
        // marginTop only enters getExtraHeight(true); onMeasure and onDraw use false, so it does
        // not move the outline.
        requestLayout();
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public int getKeyboardWidth() {
        return keyboardWidth;
    }

    public int getKeyboardLeftMargin() {
        return keyboardLeftMargin;
    }

    /** The frame's own height over the keyboard (its bar), in float mode with the top margin. */
    public int getExtraHeight(boolean withMargin) {
        return edgeSize * 2 + (withMargin ? marginTop : 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to keyboard plus bar, whatever the parent offers; the width spec passes
        // through unchanged.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(keyboardHeight + getExtraHeight(false), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getExtraHeight(false);
        canvas.drawRect(keyboardLeftMargin, top, keyboardLeftMargin + keyboardWidth, top + keyboardHeight, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragEdge = edgeAt(x, y);
                lastX = x;
                lastY = y;
                // Touches that start off every edge or outside the keyboard are not taken, so the
                // rest of that gesture does not reach this view.
                return dragEdge != EDGE_NONE;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (x - lastX);
                int dy = (int) (y - lastY);
                lastX = x;
                lastY = y;
                if (dragEdge == EDGE_TOP) {
                    // Dragging up gives a negative dy and a taller keyboard: height 600 with dy
                    // -30 gives 630, with a floor of four edge sizes. Only height changes need a
                    // layout pass; width and margin changes just redraw.
                    keyboardHeight = Math.max(edgeSize * 4, keyboardHeight - dy);
                    requestLayout();
                } else if (dragEdge == EDGE_LEFT) {
                    // The right edge stays put while the margin takes up the difference. With
                    // margin 100, width 500 and dx -40, the width becomes 540 and the margin 60,
                    // and the right edge stays at 600.
                    int width = Math.max(edgeSize * 8, Math.min(keyboardLeftMargin + keyboardWidth, keyboardWidth - dx));
                    keyboardLeftMargin = Math.max(0, keyboardLeftMargin + keyboardWidth - width);
                    keyboardWidth = width;
                } else if (dragEdge == EDGE_RIGHT) {
                    // The left edge stays put; the right edge is held inside the view's width.
                    keyboardWidth = Math.max(edgeSize * 8, Math.min(getWidth() - keyboardLeftMargin, keyboardWidth + dx));
                } else if (dragEdge == MOVE) {
                    // Moving keeps the outline inside the view: the margin stays between 0 and the
                    // view width minus the keyboard width.
                    keyboardLeftMargin = Math.max(0, Math.min(getWidth() - keyboardWidth, keyboardLeftMargin + dx));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int edge = dragEdge;
                dragEdge = EDGE_NONE;
                if (edge != EDGE_NONE && listener != null) {
                    // Layout type 0 means only the height changed; side drags and moves report 1.
                    listener.onScaleEnd(edge == EDGE_TOP ? 0 : 1);
                }
                return edge != EDGE_NONE;
            default:
                return false;
        }
    }

    private int edgeAt(float x, float y) {
        float top = getExtraHeight(false);
        // Only the band from one edge size above the outline's top down to its bottom counts; the
        // bar above it is left to the buttons.
        if (y < top - edgeSize || y > top + keyboardHeight) {
            return EDGE_NONE;
        }
        // Top is tested first, so a touch at a corner resizes the height, not the width; the band
        // is two edge sizes tall, centred on the outline's top line.
        if (Math.abs(y - top) <= edgeSize) {
            return EDGE_TOP;
        }
        if (Math.abs(x - keyboardLeftMargin) <= edgeSize) {
            return EDGE_LEFT;
        }
        if (Math.abs(x - (keyboardLeftMargin + keyboardWidth)) <= edgeSize) {
            return EDGE_RIGHT;
        }
        return x > keyboardLeftMargin && x < keyboardLeftMargin + keyboardWidth ? MOVE : EDGE_NONE;
    }
}
