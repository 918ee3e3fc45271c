package com.bralerix.inputmethod.keyboard;

import android.view.View;

import com.bralerix.model.Sticker2;

/**
 * Told when a sticker group's cell is tapped in a keyboard sticker panel.
 */
public interface StickerGroupClickListener {
    void onStickerGroupClick(View view, Sticker2.StickerGroup group);
}
