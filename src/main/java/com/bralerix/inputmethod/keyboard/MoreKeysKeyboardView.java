/*
 * Draws a key's more-keys keyboard as a popup and turns the parent keyboard's touch events into a
 * chosen key. show places the panel centred above the touch point and tells the MorePanelListener;
 * move events then select the key under the finger, and the up event sends that key's code to the
 * KeyboardListener and hides the panel. Coordinates passed to show, onMoveEvent and onUpEvent are
 * in the parent keyboard view, and keyAt maps them into the panel's keyboard. setKeyboard must
 * come first, since with no keyboard nothing is drawn or picked.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.inputmethod.latin.Constants;

import textutil.PreviewLayout;

/**
 * Shows the keyboard of a key's more keys (MoreKeysKeyboardBuilder) as the long-press panel: the
 * key under the finger is drawn pressed, and lifting the finger on it types it.
 */
public class MoreKeysKeyboardView extends View implements MorePanel {
    /**
     * Static, so one time is shared by every instance of the panel.
     */
    private static long lastOpenTime;

    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF keyRect = new RectF();
    private KeyboardLayout keyboard;
    private MorePanelListener listener;
    private KeyboardListener actionListener;
    private boolean showing;
    private Key selectedKey;
    /** The panel's top left in the parent keyboard view. */
    private int originX;
    private int originY;

    public MoreKeysKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(Color.WHITE);
    }

    /** When a panel was last opened (ms since the epoch). */
    public static void setLastOpenTime(long time) {
        lastOpenTime = time;
    }

    public void setKeyboard(KeyboardLayout keyboard) {
        this.keyboard = keyboard;
        selectedKey = null;
        requestLayout();
        invalidate();
    }

    public KeyboardLayout getKeyboard() {
        return keyboard;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (keyboard == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The size is the keyboard's pixel size plus padding, ignoring the parent's measure specs.
        setMeasuredDimension(keyboard.width + getPaddingLeft() + getPaddingRight(),
                keyboard.height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public void show(View parentView, MorePanelListener listener, int x, int y, KeyboardListener actionListener) {
        this.listener = listener;
        this.actionListener = actionListener;
        View container = getContainerView();
        // The container must already be measured, since its measured size sets where the panel
        // goes.
        int width = container.getMeasuredWidth();
        int height = container.getMeasuredHeight();
        // The panel is centred on x and clamped into the parent's width, and y becomes its bottom.
        // Example: a panel 200 wide in a 1080-wide parent gets originX 200 for x 300, 0 for x 50
        // and 880 for x 1050. originY may go negative, above the parent view.
        originX = Math.max(0, Math.min(x - width / 2, parentView.getWidth() - width));
        originY = y - height;
        // Pointers are reset and the listener told before the panel is placed.
        listener.resetPointers(this);
        listener.onPanelShow(this);
        // Both window locations are read so the origin, given in parent-view coordinates, becomes
        // coordinates in the container's own parent for PreviewLayout.placeAt.
        int[] parentLocation = new int[2];
        parentView.getLocationInWindow(parentLocation);
        int[] placerLocation = new int[2];
        if (container.getParent() instanceof View) {
            ((View) container.getParent()).getLocationInWindow(placerLocation);
        }
        PreviewLayout.placeAt(container, parentLocation[0] + originX - placerLocation[0],
                parentLocation[1] + originY - placerLocation[1], width, height);
        showing = true;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void hide() {
        // The listener is only told when the panel was showing, so a second hide sends nothing.
        if (showing && listener != null) {
            listener.onPanelHide(this);
        }
        showing = false;
        selectedKey = null;
    }

    @Override
    public View getContainerView() {
        return getParent() instanceof ViewGroup ? (View) getParent() : this;
    }

    /** The key at (x, y) of the parent keyboard view, or null. */
    private Key keyAt(int x, int y) {
        if (keyboard == null) {
            return null;
        }
        View container = getContainerView();
        // Subtracts the panel's origin, this view's offset inside its container when it is
        // wrapped, and the padding; the first key whose slot holds the point wins.
        int px = x - originX - (container != this ? getLeft() : 0) - getPaddingLeft();
        int py = y - originY - (container != this ? getTop() : 0) - getPaddingTop();
        for (Key key : keyboard.getKeys()) {
            if (key.isOnKey(px, py)) {
                return key;
            }
        }
        return null;
    }

    @Override
    public void onMoveEvent(int x, int y) {
        Key key = keyAt(x, y);
        // Redraws only when the key under the finger changes; null means no key is selected.
        if (key != selectedKey) {
            selectedKey = key;
            invalidate();
        }
    }

    @Override
    public void onUpEvent(int x, int y) {
        Key key = keyAt(x, y);
        if (key != null && actionListener != null) {
            // A release is sent as a full press: key pressed, a pointer event with no coordinates,
            // then the released state.
            int code = key.getCode();
            actionListener.onKeyPressed(code, key, 0, false);
            actionListener.onPointerEvent(code, Constants.NOT_A_COORDINATE, Constants.NOT_A_COORDINATE, false);
            actionListener.onKeyStateChanged(code, false);
        }
        // The panel hides on every release, even off any key, in which case nothing is typed.
        hide();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (keyboard == null) {
            return;
        }
        // Corner radius 4dp and inset 2dp scale with screen density.
        float radius = getResources().getDisplayMetrics().density * 4;
        float inset = getResources().getDisplayMetrics().density * 2;
        for (Key key : keyboard.getKeys()) {
            float left = key.getX() + getPaddingLeft();
            float top = key.getY() + getPaddingTop();
            keyRect.set(left + inset, top + inset, left + key.getWidth() - inset, top + key.getHeight() - inset);
            // The selected key gets the lighter fill.
            keyPaint.setColor(key == selectedKey ? Color.rgb(0x5a, 0x62, 0x70) : Color.rgb(0x46, 0x4d, 0x58));
            canvas.drawRoundRect(keyRect, radius, radius, keyPaint);
            labelPaint.setTextSize(key.getHeight() * 0.45f);
            // Centres the text vertically: ascent is negative, so subtracting half of descent plus
            // ascent puts the baseline half the text's height below the centre.
            float baseline = keyRect.centerY() - (labelPaint.descent() + labelPaint.ascent()) / 2;
            canvas.drawText(key.getLabel(), keyRect.centerX(), baseline, labelPaint);
        }
    }
}
