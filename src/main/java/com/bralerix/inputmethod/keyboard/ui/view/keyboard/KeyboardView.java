/*
 * Draws the keys of a KeyboardLayout and creates one PointerTracker per touch pointer id on
 * demand. The constructor builds the presenter group and wires three of its presenters in as the
 * action, repeat and pointer listeners that the trackers read through the getters. setKeyboard
 * must run before anything is drawn or measured to size. It derives text sizes from the key
 * height, applies the current theme, points the KeyDetector at the layout and cancels presses left
 * from the previous layout. onDraw offsets the canvas to each key so KeyboardDrawer paints it at
 * the origin.
 */
package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import keys.KeyParams;
import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.bralerix.inputmethod.keyboard.Key;
import com.bralerix.inputmethod.keyboard.KeyDetector;
import com.bralerix.inputmethod.keyboard.KeyboardLayout;
import com.bralerix.inputmethod.keyboard.KeyboardListener;
import com.bralerix.inputmethod.keyboard.PointerTracker;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.PresenterGroup;
import com.bralerix.modularization.Font;

import app.keyboard.presenter.InputActionPresenter;
import app.keyboard.presenter.InputOptionsPresenter;
import app.keyboard.presenter.KeyPreviewPresenter;
import app.keyboard.presenter.KeyRepeatPresenter;
import app.keyboard.presenter.TouchInputPresenter;
import app.keyboard.suggestion.KeyboardDrawer;
import theme.BaseTheme;
import theme.ThemeManager;

/**
 * Shows a KeyboardLayout and owns the PointerTrackers of the fingers on it. Touches reach the
 * trackers through the touch listener TouchInputPresenter sets; the trackers find keys with this
 * view's KeyDetector and report them to the action listener (InputActionPresenter), their
 * previews and long-press panels to KeyPreviewPresenter. KeyboardDrawer draws the keys.
 */
public class KeyboardView extends View {
    /**
     * Shared drawing parameters; setKeyboard and applyTheme fill them, and onDraw passes them to
     * the drawer for every key.
     */
    private final KeyParams keyParams = new KeyParams();
    private KeyboardLayout keyboard;
    private final KeyDetector keyDetector = new KeyDetector(0);
    /**
     * Keyed by pointer id, not by position; getPointerAt walks it by index.
     */
    private final SparseArray<PointerTracker> pointers = new SparseArray<>();
    /**
     * Starts as the empty listener, and setActionListener swaps null for it, so callers never need
     * a null check.
     */
    private KeyboardListener actionListener = KeyboardListener.EMPTY_LISTENER;
    private PointerTracker.RepeatListener repeatListener;
    private PointerTracker.PointerListener pointerListener;
    private int keyboardStyle;
    /**
     * The one key drawn with the pressed fill even when it is not pressed; null means none.
     */
    private Key highlightedKey;
    private boolean skipKeyFeedback;

    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF keyRect = new RectF();
    private Drawable keyBackground;
    private final KeyboardDrawer drawer = new KeyboardDrawer();

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This fill stays until a theme supplies a keyboard background in applyTheme.
        setBackgroundColor(Color.rgb(0x26, 0x2b, 0x33));
        drawer.init(this, attrs);
        // The view's own presenters: touches to the trackers, key repeat and long press, the
        // actions that reach the editor, key previews and long-press panels, and the language
        // switch. KeyRepeatPresenter and KeyPreviewPresenter read their attrs.
        InputActionPresenter actionPresenter = new InputActionPresenter();
        KeyRepeatPresenter repeatPresenter = new KeyRepeatPresenter();
        KeyPreviewPresenter previewPresenter = new KeyPreviewPresenter();
        // Five presenters are bound, but only three are kept as listeners below; the touch and
        // options presenters act on this view through the group.
        new PresenterGroup(this)
                .addPresenter(new TouchInputPresenter())
                .addPresenter(repeatPresenter)
                .addPresenter(actionPresenter)
                .addPresenter(previewPresenter)
                .addPresenter(new InputOptionsPresenter())
                .bindAll(attrs);
        setActionListener(actionPresenter);
        setRepeatListener(repeatPresenter);
        setPointerListener(previewPresenter);
    }

    public void setKeyboard(KeyboardLayout keyboard) {
        this.keyboard = keyboard;
        // Letters at 45 % of a key's height, longer labels and hints at 30 %.
        int keyHeight = keyboard.mostCommonKeyHeight - keyboard.verticalGap;
        keyParams.textSize = keyHeight * 0.45f;
        keyParams.labelSize = keyHeight * 0.3f;
        keyParams.hintTextSize = keyHeight * 0.3f;
        keyParams.hintLabelSize = keyHeight * 0.3f;
        // The theme is applied before invalidate, so the redraw uses the new colours and typeface.
        applyTheme();
        // The negated paddings become the detector's offsets, matching the padding that onDraw and
        // invalidateKey add to key positions.
        keyDetector.setKeyboard(keyboard, -getPaddingLeft(), -getPaddingTop());
        // Trackers may still hold keys from the old layout, so every press is cancelled and every
        // preview is cleared.
        dismissPopups();
        requestLayout();
        invalidate();
    }

    /**
     * Takes the applied theme's key text colour, font (as the space bar takes it), key background
     * and keyboard background.
     */
    private void applyTheme() {
        BaseTheme theme = ThemeManager.getInstance().getCurrentTheme();
        // With no current theme, the previous colours, typeface and backgrounds stay as they were.
        if (theme == null) {
            return;
        }
        ColorStateList textColors = theme.resolveColorStateList("keyTextColor");
        if (textColors != null) {
            // Only the default colour of the state list is kept; pressed-state colours are not
            // used for key text.
            keyParams.textColor = textColors.getDefaultColor();
        }
        if (Font.isSupport()) {
            keyParams.typeface = Font.getInstance().getFontType(getContext());
        }
        // Whether this resolves to null decides which branch onDraw takes for each key's
        // background.
        keyBackground = ThemeManager.getInstance().resolveDrawable("keyBackground");
        drawer.setKeyBackground(keyBackground);
        Drawable background = theme.resolveDrawable("keyboardBackground");
        // A theme without a keyboard background keeps whichever background the view already has.
        if (background != null) {
            setBackground(background);
        }
    }

    /** How this view's keys are drawn (sizes, colours, typeface). */
    public KeyParams getKeyParams() {
        return keyParams;
    }

    public KeyboardLayout getKeyboard() {
        return keyboard;
    }

    public KeyDetector getKeyDetector() {
        return keyDetector;
    }

    public int adjustX(int x) {
        return keyDetector.adjustX(x);
    }

    public int adjustY(int y) {
        return keyDetector.adjustY(y);
    }

    public void setKeyboardStyle(int style) {
        keyboardStyle = style;
        invalidate();
    }

    /** The tracker for pointer id, made on first use. */
    public PointerTracker getPointer(int id) {
        // Creates the tracker the first time a pointer id appears and reuses it afterwards.
        PointerTracker tracker = pointers.get(id);
        if (tracker == null) {
            tracker = new PointerTracker(id, this);
            pointers.put(id, tracker);
        }
        return tracker;
    }

    public PointerTracker getPointerAt(int position) {
        // The argument is an index into the sparse array, not a pointer id; out-of-range values
        // give null.
        return position >= 0 && position < pointers.size() ? pointers.valueAt(position) : null;
    }

    public SparseArray<PointerTracker> getPointerTracker() {
        return pointers;
    }

    public KeyboardListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(KeyboardListener listener) {
        actionListener = listener != null ? listener : KeyboardListener.EMPTY_LISTENER;
    }

    public PointerTracker.RepeatListener getRepeatListener() {
        return repeatListener;
    }

    public void setRepeatListener(PointerTracker.RepeatListener listener) {
        repeatListener = listener;
    }

    public PointerTracker.PointerListener getPointerListener() {
        return pointerListener;
    }

    public void setPointerListener(PointerTracker.PointerListener listener) {
        pointerListener = listener;
    }

    public boolean shouldSkipKeyFeedback() {
        return skipKeyFeedback;
    }

    public void setSkipKeyFeedback(boolean skip) {
        skipKeyFeedback = skip;
    }

    /**
     * Shows the new layout; animated only when asked and the layout name changed. The listener
     * hears the end either way.
     */
    public void animateSwitch(boolean needsAnimation, boolean specialLayout, Boolean pending,
                              Animator.AnimatorListener listener) {
        // Boolean.TRUE.equals treats a null pending as false, so no animation runs.
        if (needsAnimation && Boolean.TRUE.equals(pending)) {
            // Alpha is reset to 0 first so the 150 ms fade always starts from invisible.
            setAlpha(0f);
            animate().alpha(1f).setDuration(150).setListener(listener).start();
        } else if (listener != null) {
            // The animator argument is null here, so a listener must not rely on it.
            listener.onAnimationEnd(null);
        }
    }

    public void highlightKey(Key key) {
        Key old = highlightedKey;
        highlightedKey = key;
        // Both the old and the new key areas are redrawn, so the highlight moves without a full
        // redraw.
        if (old != null) invalidateKey(old);
        if (key != null) invalidateKey(key);
    }

    public void clearPressHighlight() {
        highlightKey(null);
    }

    public void clearPreviews() {
        if (pointerListener != null) {
            pointerListener.clearAll();
        }
    }

    /** Shows a preview of a text (a suggestion strip entry) over the area x, y, width, height. */
    public void showTextPreview(String text, int x, int y, int width, int height, int textSize) {
        // Only a pointer listener that also implements TextPreviewer can show a text preview; any
        // other listener ignores the call.
        if (pointerListener instanceof TextPreviewer) {
            ((TextPreviewer) pointerListener).showTextPreview(null, text, x, y, width, height, textSize);
        }
    }

    /** A pointer listener that can also preview a text (KeyPreviewPresenter). */
    public interface TextPreviewer {
        void showTextPreview(PointerTracker pointerTracker, String text, int x, int y, int width, int height, int textSize);
    }

    public void dismissKeyPreview(Key key) {
        if (pointerListener != null) {
            pointerListener.setTextPreviewsVisible(false);
        }
    }

    /** Cancels every finger and closes previews, e.g. when the layout changes. */
    public void dismissPopups() {
        // Walks every tracker ever created, including ones for fingers that are not down.
        for (int i = 0; i < pointers.size(); i++) {
            pointers.valueAt(i).cancelPress();
        }
        clearPreviews();
    }

    public void invalidateKey(Key key) {
        // A null key redraws the whole view.
        if (key == null) {
            invalidate();
            return;
        }
        int left = key.getX() + getPaddingLeft();
        int top = key.getY() + getPaddingTop();
        invalidate(left, top, left + key.getWidth(), top + key.getHeight());
    }

    public void refreshKeys() {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (keyboard == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Example: a keyboard 1080 wide with no padding under an AT_MOST 1000 spec measures 1000
        // wide; the height is never capped by the spec.
        int width = keyboard.width + getPaddingLeft() + getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
        }
        setMeasuredDimension(width, keyboard.height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (keyboard == null) {
            return;
        }
        // Corner radius of 4 dp, used only for the plain fallback keys.
        float radius = getResources().getDisplayMetrics().density * 4;
        for (Key key : keyboard.getKeys()) {
            if (key.isSpacer()) continue;
            int left = key.getX() + getPaddingLeft();
            int top = key.getY() + getPaddingTop();
            // Translating to the key's corner lets the drawer paint each key at 0,0; the matching
            // translate back at the end of the loop keeps the offsets from adding up.
            canvas.translate(left, top);
            if (keyBackground != null) {
                drawer.drawKeyBackground(key, canvas, -1);
            } else {
                keyRect.set(0, 0, key.getWidth(), key.getHeight());
                // A pressed or highlighted key gets one fill, a modifier key gets another, and
                // every other key gets a third.
                keyPaint.setColor(key.isPressed() || key == highlightedKey ? Color.rgb(0x5a, 0x62, 0x70)
                        : key.isModifier() ? Color.rgb(0x3a, 0x40, 0x4a) : Color.rgb(0x46, 0x4d, 0x58));
                canvas.drawRoundRect(keyRect, radius, radius, keyPaint);
            }
            drawer.drawKey(keyboard, key, canvas, keyParams, -1);
            canvas.translate(-left, -top);
        }
        // Dividers are drawn after all the keys, so they appear on top of them.
        drawer.drawDividers(keyboard, canvas);
    }
}
