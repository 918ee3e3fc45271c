/*
 * Font entry with the fixed key "my_font", no sticker colour or background keys, and always the
 * default typeface from FontManager.
 */
package com.bralerix.handwriting.model

import android.graphics.Typeface

import app.brinovik.FontManager

class EmptyMyFont : BaseFontItem {
    override val key: String
        get() = KEY_MY_FONT

    override val stickerFontColorKey: String?
        get() = null

    override val stickerFontBgKey: String?
        get() = null

    override val typeface: Typeface
        get() = FontManager.getDefaultTypeface()

    companion object {
        const val KEY_MY_FONT = "my_font"
    }

}
