/*
 * Common font entry shape: a typeface, a key, and nullable sticker colour and background keys.
 */
package com.bralerix.handwriting.model

import android.graphics.Typeface

import com.bralerix.app.data.model.common.Item

interface BaseFontItem : Item {
    val typeface: Typeface
    val key: String
    val stickerFontColorKey: String?
    val stickerFontBgKey: String?
}
