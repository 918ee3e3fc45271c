package com.bralerix.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells when the soft keyboard opens or closes over a screen, from the visible part of the root
 * view's window: the keyboard counts as open while it covers more than a sixth of the screen
 * height. Call release() when the screen goes away.
 */
public class KeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardStateListener {
        /** keyboardHeight: the part of the screen the keyboard covers, in pixels. */
        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    private final View rootView;
    private final int screenHeight;
    private final List<KeyboardStateListener> listeners = new ArrayList<>();
    private final Rect visibleFrame = new Rect();
    private boolean opened;

    public KeyboardStateWatcher(View rootView, int screenHeight) {
        this.rootView = rootView;
        this.screenHeight = screenHeight;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addListener(KeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(KeyboardStateListener listener) {
        listeners.remove(listener);
    }

    public boolean isOpened() {
        return opened;
    }

    @Override
    public void onGlobalLayout() {
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        int covered = screenHeight - visibleFrame.bottom;
        boolean nowOpened = covered > screenHeight / 6;
        if (nowOpened == opened) {
            return;
        }
        opened = nowOpened;
        for (KeyboardStateListener listener : new ArrayList<>(listeners)) {
            if (nowOpened) {
                listener.onSoftKeyboardOpened(covered);
            } else {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void release() {
        listeners.clear();
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
