package com.bralerix.inputmethod.keyboard;

/**
 * Told when saving the sticker group order has finished.
 */
public interface SaveGroupsListener {
    void afterExecuted(boolean result);
}
