/*
 * Font entry built from a key and its FontInfo, shown as a list item and passed through a Parcel.
 * Sticker keys are read from fontInfo's extra design info and become null if any link in that
 * chain is null.
 */
package com.bralerix.handwriting.model

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable

import app.brinovik.FontManager

import com.bralerix.handwriting.model.path.FontInfo

class ContentFontItem(
    val fontKey: String,
    val fontInfo: FontInfo
) : BaseFontItem, Parcelable {
    override val key: String
        get() = fontKey

    override val stickerFontColorKey: String?
        get() = fontInfo.extra?.stickerDesignInfo?.colorKey

    override val stickerFontBgKey: String?
        get() = fontInfo.extra?.stickerDesignInfo?.bgKey

    /**
     * Falls back to the default typeface when FontManager returns null for this key.
     */
    override val typeface: Typeface
        get() = FontManager.getTypeface(key) ?: FontManager.getDefaultTypeface()
    var isEdit: Boolean = false

    /**
     * Writes the key, then FontInfo; createFromParcel reads them back in the same order. isEdit is
     * not written, so a recreated item starts with false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fontKey)
        fontInfo.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentFontItem> {
        override fun createFromParcel(parcel: Parcel): ContentFontItem {
            return ContentFontItem(
                parcel.readString()!!,
                FontInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ContentFontItem?> {
            return arrayOfNulls(size)
        }
    }
}
