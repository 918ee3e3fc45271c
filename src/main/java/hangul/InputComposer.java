package hangul;

import android.inputmethodservice.Keyboard;

/**
 * Base of a language composer. Keys that only
 * drive the keyboard (mode change, language switch, settings: negative codes other than delete and
 * shift) are not composed: they end the composition and go their usual way.
 */
public abstract class InputComposer {

    public abstract void reset();

    protected boolean isFunctionKey(int keycode) {
        return keycode < 0 && keycode != Keyboard.KEYCODE_DELETE && keycode != Keyboard.KEYCODE_SHIFT;
    }

    protected void onFunctionKey(int keycode) {
        reset();
    }
}
