package com.bralerix.inputmethod.keyboard;

/**
 * Told when a drag changed the order of the sticker group list.
 */
public interface TrackSpecBundleHelper {
    void onPositionUpdated();
}
