package com.bralerix.inputmethod.keyboard;

import com.bralerix.model.Sticker2;

/**
 * Told when a sticker group was removed from the management list.
 */
public interface ViewClickHelper {
    void onRemove(Sticker2.StickerGroup group);
}
