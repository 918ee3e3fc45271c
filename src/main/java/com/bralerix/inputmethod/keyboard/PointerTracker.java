package com.bralerix.inputmethod.keyboard;

import android.view.MotionEvent;

import com.android.inputmethod.latin.LatinImeHelper;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import app.keyboard.internal.KeyboardView2;
import app.keyboard.suggestion.InputBoardHelper;
import input.InputEvent;
import textutil.IntPair;

/**
 * Follows one finger on the keyboard view. Down finds the key under the finger (through the
 * view's KeyDetector), marks it pressed and reports the press; moving onto another key moves the
 * press there; up reports the key's code as input and releases it. Repeat and long-press timing
 * belong to the RepeatListener, previews to the PointerListener. While a long press's more-keys
 * panel is up, the finger's moves and its lift go to the panel. With several languages enabled,
 * sliding on the space bar and lifting switches to the next language (to the right) or the
 * previous one (to the left).
 */
public class PointerTracker {

    /** Shows key previews and the long-press panel for a tracker. */
    public interface PointerListener {
        void onKeyHighlight(PointerTracker tracker);

        void onPressCancelled(PointerTracker tracker);

        void onKeyPressed(Key key);

        void showPreview(PointerTracker tracker);

        void showPressPreview(PointerTracker tracker);

        void scheduleTextPreview(PointerTracker tracker);

        void setTextPreviewsVisible(boolean visible);

        void scheduleImagePreview(PointerTracker tracker);

        void showImagePreview(PointerTracker tracker);

        void onKeyDismiss(PointerTracker tracker);

        void onGesture(PointerTracker tracker, boolean success);

        void clearAll();

        void clearRenderer();
    }

    /** Times key repeats and long presses for a tracker. */
    public interface RepeatListener {
        void startLongPress(PointerTracker tracker, int delay);

        void scheduleRepeat(PointerTracker tracker);

        void startDeleteRepeat(PointerTracker tracker, int delayLow, long delayHigh);

        void cancelRepeat();

        void cancelRepeatFor(PointerTracker tracker);

        void onKeyDown(Key key);

        void cancelLongPress();

        void cancelAllRepeats();

        void startKeyRepeat(PointerTracker tracker, int repeatCount, int delay);

        boolean hasPendingRepeat();
    }

    private static final int LONG_PRESS_DELAY = 400;
    /** Codes that switch to the next and the previous language (InputHelper). */
    private static final int CODE_NEXT_LANGUAGE = -19;
    private static final int CODE_PREVIOUS_LANGUAGE = -18;

    private static boolean gestureEnabled;
    private static boolean gesturePreviewTrail;
    private static boolean mainDictionaryAvailable;

    public final int pointerId;
    private final KeyboardView keyboardView;
    private Key currentKey;
    private int lastX;
    private int lastY;
    private long eventTime;
    private int deleteCount;
    private boolean cancelled;
    private int downX;
    private boolean spaceSliding;
    private MorePanel morePanel;

    public PointerTracker(int pointerId, KeyboardView keyboardView) {
        this.pointerId = pointerId;
        this.keyboardView = keyboardView;
    }

    public static void setGestureSettings(boolean enabled, boolean previewTrail) {
        gestureEnabled = enabled;
        gesturePreviewTrail = previewTrail;
    }

    public static void setMainDictionaryAvailable(boolean available) {
        mainDictionaryAvailable = available;
    }

    public static boolean isGestureEnabled() {
        return gestureEnabled && mainDictionaryAvailable;
    }

    public void processMotionEvent(MotionEvent me) {
        int index = me.getActionIndex();
        int x = (int) me.getX(index);
        int y = (int) me.getY(index);
        eventTime = me.getEventTime();
        if (morePanel != null) {
            processPanelEvent(me, x, y);
            return;
        }
        switch (me.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                onDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = me.findPointerIndex(pointerId);
                if (pointerIndex >= 0) {
                    onMove((int) me.getX(pointerIndex), (int) me.getY(pointerIndex));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                onUp(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelPress();
                break;
        }
    }

    private void processPanelEvent(MotionEvent me, int x, int y) {
        switch (me.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = me.findPointerIndex(pointerId);
                if (pointerIndex >= 0) {
                    lastX = (int) me.getX(pointerIndex);
                    lastY = (int) me.getY(pointerIndex);
                    morePanel.onMoveEvent(lastX, lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                MorePanel panel = morePanel;
                morePanel = null;
                panel.onUpEvent(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                panel = morePanel;
                morePanel = null;
                panel.hide();
                break;
        }
    }

    /** The long press of this finger put up a more-keys panel: its moves and lift go there now. */
    public void setMorePanel(MorePanel panel) {
        morePanel = panel;
        cancelled = false;
    }

    /** Space slides switch the language when several are enabled and the letters show (as the space bar's arrows say). */
    private boolean canSwitchLanguage() {
        KeyboardView2 suggestionView = InputBoardHelper.getSuggestionView();
        return LatinImeHelper.getInstance().getEnabledSubtypeCount() > 1 && suggestionView != null
                && suggestionView.supportsSpaceSwitch();
    }

    private Key detect(int x, int y) {
        KeyDetector detector = keyboardView.getKeyDetector();
        if (detector == null || detector.getKeyboard() == null) {
            return null;
        }
        return detector.detectKey(x, y, false, false);
    }

    private void onDown(int x, int y) {
        cancelled = false;
        spaceSliding = false;
        downX = x;
        lastX = x;
        lastY = y;
        Key key = detect(x, y);
        setCurrentKey(key);
        if (key != null) {
            keyboardView.getActionListener().onKeyPressed(key.getCode(), key, pointerId, key.isModifier());
            RepeatListener repeat = keyboardView.getRepeatListener();
            if (repeat != null) {
                repeat.onKeyDown(key);
                if (key.isRepeatable()) {
                    repeat.startKeyRepeat(this, 1, LONG_PRESS_DELAY);
                } else {
                    repeat.startLongPress(this, LONG_PRESS_DELAY);
                }
            }
        }
    }

    private void onMove(int x, int y) {
        if (cancelled || currentKey == null) {
            return;
        }
        lastX = x;
        lastY = y;
        if (currentKey.getCode() == Key.CODE_SPACE && canSwitchLanguage()) {
            // The finger stays on the space bar however far it slides; a quarter of its width is a slide.
            spaceSliding |= Math.abs(x - downX) >= currentKey.getWidth() / 4;
            return;
        }
        Key key = detect(x, y);
        if (key != null && key != currentKey) {
            RepeatListener repeat = keyboardView.getRepeatListener();
            if (repeat != null) {
                repeat.cancelRepeatFor(this);
            }
            setCurrentKey(key);
        }
    }

    private void onUp(int x, int y) {
        Key key = currentKey;
        RepeatListener repeat = keyboardView.getRepeatListener();
        if (repeat != null) {
            repeat.cancelRepeatFor(this);
        }
        PointerListener previews = keyboardView.getPointerListener();
        if (previews != null && key != null) {
            previews.scheduleTextPreview(this);
            previews.scheduleImagePreview(this);
            previews.onKeyDismiss(this);
        }
        setCurrentKey(null);
        if (cancelled || key == null) {
            return;
        }
        lastX = x;
        lastY = y;
        if (spaceSliding) {
            keyboardView.getActionListener().onInputEvent(InputEvent.createKeyEvent(
                    x > downX ? CODE_NEXT_LANGUAGE : CODE_PREVIOUS_LANGUAGE, x, y));
            return;
        }
        sendKey(key, x, y);
        keyboardView.getActionListener().onKeyStateChanged(key.getCode(), key.isModifier());
    }

    private void sendKey(Key key, int x, int y) {
        KeyboardListener listener = keyboardView.getActionListener();
        if (key.getCode() == 0 && key.getText() != null) {
            listener.onTextCommitted(key.getText());
        } else {
            listener.onInputEvent(InputEvent.createKeyEvent(key.getCode(), x, y));
        }
    }

    /** Called by the repeat timer: sends the current key again. */
    public void repeatKey(int code, int repeatCount) {
        Key key = currentKey;
        if (key != null && key.getCode() == code) {
            sendKey(key, -1, -1);
        }
    }

    private void setCurrentKey(Key key) {
        Key old = currentKey;
        if (old == key) {
            return;
        }
        if (old != null) {
            old.onReleased();
            keyboardView.invalidateKey(old);
        }
        currentKey = key;
        if (key != null) {
            key.onPressed();
            keyboardView.invalidateKey(key);
            PointerListener previews = keyboardView.getPointerListener();
            if (previews != null) {
                previews.showPreview(this);
                previews.showPressPreview(this);
                previews.showImagePreview(this);
                previews.onKeyHighlight(this);
            }
        }
    }

    /** Drops the press: the key is released without typing. */
    public void cancelKey() {
        cancelled = true;
        setCurrentKey(null);
    }

    public void cancelPress() {
        cancelKey();
        RepeatListener repeat = keyboardView.getRepeatListener();
        if (repeat != null) {
            repeat.cancelRepeatFor(this);
        }
    }

    public Key getCurrentKey() {
        return currentKey;
    }

    public int getLastX() {
        return lastX;
    }

    public int getLastY() {
        return lastY;
    }

    /** The finger's last position on the keyboard view. */
    public void getKeyCoords(int[] coords) {
        IntPair.set(coords, lastX, lastY);
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setDeleteCount(int deleteCount) {
        this.deleteCount = deleteCount;
    }

    public int getDeleteCount() {
        return deleteCount;
    }

}
