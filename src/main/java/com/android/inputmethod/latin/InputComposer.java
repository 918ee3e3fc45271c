package com.android.inputmethod.latin;

import android.inputmethodservice.Keyboard;

/**
 * Base of the composers that build text from key codes (Korean jamo into syllables). Keys that
 * change the keyboard rather than type (shift, mode change, alt) are taken here and not composed;
 * shift is remembered for the next key.
 */
public abstract class InputComposer {
    private boolean shiftPressed;

    protected boolean isModifierKey(int code) {
        return code == Keyboard.KEYCODE_SHIFT || code == Keyboard.KEYCODE_MODE_CHANGE || code == Keyboard.KEYCODE_ALT;
    }

    protected void onModifierKey(int code) {
        if (code == Keyboard.KEYCODE_SHIFT) {
            shiftPressed = !shiftPressed;
        }
    }

    public boolean isShiftPressed() {
        return shiftPressed;
    }
}
