package com.bralerix.handwriting.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * How a handwriting font is shown as a sticker: the keys of its text colour and its background.
 */
@Keep
data class StickerDesignInfo(
    val colorKey: String?,
    val bgKey: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StickerDesignInfo> {
            override fun createFromParcel(parcel: Parcel): StickerDesignInfo {
                return StickerDesignInfo(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<StickerDesignInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(colorKey)
        dest.writeString(bgKey)
    }
}
