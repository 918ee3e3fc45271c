package com.bralerix.inputmethod.keyboard;

import android.view.View;

/**
 * The panel a long press opens over the keyboard with the key's more keys. The finger that opened
 * it goes on moving over it (its tracker forwards the moves, in the keyboard view's coordinates);
 * lifting it on a key types that key and closes the panel.
 */
public interface MorePanel {

    /** Puts the panel's container up and takes it down, and drops the other fingers' presses. */
    interface MorePanelListener {
        void onPanelShow(MorePanel panel);

        void onPanelHide(MorePanel panel);

        void resetPointers(MorePanel panel);
    }

    /**
     * Shows the panel centred above (x, y) of parentView (its bottom at y), typing through
     * actionListener.
     */
    void show(View parentView, MorePanelListener listener, int x, int y, KeyboardListener actionListener);

    boolean isShowing();

    void hide();

    /** The view put up over the keyboard (the panel inside its container). */
    View getContainerView();

    /** The finger moved to (x, y) of the keyboard view. */
    void onMoveEvent(int x, int y);

    /** The finger lifted at (x, y) of the keyboard view: the key there is typed, the panel closes. */
    void onUpEvent(int x, int y);
}
