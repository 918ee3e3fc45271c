/*
 * Callback that reports a selected GIF together with a position string.
 */
package com.bralerix.inputmethod.keyboard.ui.adapter;

import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGif;

public interface GifSelectCallback {
    void onGifSelected(KikaGif gif, String position);
}
