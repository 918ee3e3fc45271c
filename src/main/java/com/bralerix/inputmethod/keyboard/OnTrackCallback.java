package com.bralerix.inputmethod.keyboard;

import android.view.View;

import com.bralerix.model.Sticker2;

/**
 * Reports a user action (e.g. "click") on a keyboard sticker panel for the given group and layout.
 */
public interface OnTrackCallback {
    void onTrack(View view, Sticker2.StickerGroup group, String layout, String action);
}
