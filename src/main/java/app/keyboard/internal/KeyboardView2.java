package app.keyboard.internal;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.LatinIME;

import input.InputEvent;

/**
 * The keyboard's layout state: which layout shows (letters, the two symbol pages, numbers) and
 * whether the letters are shifted. It hears every key press and every input from the action
 * presenter and asks its Listener (the switch presenter) to show the layout that follows. Shift
 * (-1) toggles the letters' case and, unless the caps lock is on, drops after one letter; -2 goes
 * between letters and symbols; -3 between the two symbol pages; -11 opens the emoji board.
 */
public class KeyboardView2 {

    /** Shows the layouts the state asks for. */
    public interface Listener {
        void showSymbolsKeyboard();

        void showSymbolsPageTwo();

        void showNumberKeyboard();

        void showAlphaKeyboard();

        void showMoreKeyboard();

        void onShiftPressed();

        void toggleEmojiSearch();

        void showEmojiKeyboard();

        void onEmojiEntered();

        void onPanelClosed();
    }

    private static final int MODE_ALPHA = 0;
    private static final int MODE_SYMBOLS = 1;
    private static final int MODE_SYMBOLS_TWO = 2;
    private static final int MODE_NUMBER = 3;

    private static final int CODE_SHIFT = -1;
    private static final int CODE_SWITCH_ALPHA_SYMBOL = -2;
    private static final int CODE_SHIFT_SYMBOLS = -3;
    private static final int CODE_EMOJI = -11;

    private final Listener listener;
    private int mode = MODE_ALPHA;
    private boolean shifted;
    private boolean shiftLocked;
    private long lastShiftTime;

    public KeyboardView2(Listener listener) {
        this.listener = listener;
    }

    /** A new keyboard was built for the editor: show its first layout, letters unshifted. */
    public void updateKeyboard() {
        shifted = false;
        shiftLocked = false;
        EditorInfo info = LatinIME.getInstance() != null ? LatinIME.getInstance().getCurrentInputEditorInfo() : null;
        int inputClass = info != null ? info.inputType & InputType.TYPE_MASK_CLASS : InputType.TYPE_CLASS_TEXT;
        if (inputClass == InputType.TYPE_CLASS_NUMBER || inputClass == InputType.TYPE_CLASS_PHONE
                || inputClass == InputType.TYPE_CLASS_DATETIME) {
            setMode(MODE_NUMBER);
        } else {
            setMode(MODE_ALPHA);
        }
    }

    /** Shows the current layout again, e.g. after a setting changed. */
    public void refresh() {
        setMode(mode);
    }

    public void redraw() {
        refresh();
    }

    public void updateSize(int width, int height) {
        refresh();
    }

    /** Space switches the language only on the letters. */
    public boolean supportsSpaceSwitch() {
        return mode == MODE_ALPHA;
    }

    /**
     * Shift acts on the press, as on a hardware keyboard; two presses within the double-tap time
     * lock it.
     */
    public void onKeyPress(int code, boolean funcKey, int capsMode) {
        if (code == CODE_SHIFT && mode == MODE_ALPHA) {
            long now = android.os.SystemClock.uptimeMillis();
            if (shifted && !shiftLocked && now - lastShiftTime < 300) {
                shiftLocked = true;
                lastShiftTime = now;
                return;
            }
            lastShiftTime = now;
            shifted = !shifted;
            shiftLocked = false;
            listener.onShiftPressed();
        }
    }

    public void onKeyRelease(int code, boolean funcKey) {
    }

    /** After the editor got the input: switch layouts for the function keys, drop a one-shot shift. */
    public void onInput(InputEvent event, Object extra, int capsMode) {
        if (event == null) {
            return;
        }
        switch (event.keyCode) {
            case CODE_SWITCH_ALPHA_SYMBOL:
                setMode(mode == MODE_ALPHA ? MODE_SYMBOLS : MODE_ALPHA);
                return;
            case CODE_SHIFT_SYMBOLS:
                setMode(mode == MODE_SYMBOLS ? MODE_SYMBOLS_TWO : MODE_SYMBOLS);
                return;
            case CODE_EMOJI:
                listener.onEmojiEntered();
                return;
            default:
                break;
        }
        if (mode == MODE_ALPHA && shifted && !shiftLocked && event.codePoint > 0
                && Character.isLetter(event.codePoint)) {
            shifted = false;
            listener.onShiftPressed();
        }
    }

    public void onKeyboardClosed() {
        shiftLocked = false;
    }

    /** The emoji board closed: back to the letters. */
    public void onBoardHidden() {
        listener.onPanelClosed();
        setMode(MODE_ALPHA);
    }

    private void setMode(int newMode) {
        if (newMode != MODE_ALPHA || mode != MODE_ALPHA) {
            shifted = false;
            shiftLocked = false;
        }
        mode = newMode;
        switch (newMode) {
            case MODE_SYMBOLS:
                listener.showSymbolsKeyboard();
                break;
            case MODE_SYMBOLS_TWO:
                listener.showSymbolsPageTwo();
                break;
            case MODE_NUMBER:
                listener.showNumberKeyboard();
                break;
            default:
                listener.showAlphaKeyboard();
                break;
        }
    }
}
