package app.keyboard.internal;

import android.view.MotionEvent;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.PointerTracker;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

/**
 * Touch handling for screens without distinct multi-touch: every event, whatever pointer it
 * names, goes to the tracker of the first pointer, so the keyboard follows one finger at a time.
 */
public class FallbackTouchHandler {

    public void handleTouch(MotionEvent me) {
        LatinIME ime = LatinIME.getInstance();
        KeyboardView keyboardView = ime != null ? ime.getKeyboardView() : null;
        if (keyboardView == null) {
            return;
        }
        PointerTracker tracker = keyboardView.getPointer(0);
        tracker.processMotionEvent(me);
    }
}
