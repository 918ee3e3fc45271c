/*
 * Carries an optional StickerDesignInfo for a font. It is parceled as an int flag followed by the
 * object's own parcel data only when the object is present. A flag of 0 stands for null.
 */
package com.bralerix.handwriting.model.path

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.handwriting.model.StickerDesignInfo

@Keep
data class FontInfoExtra(
    val stickerDesignInfo: StickerDesignInfo?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FontInfoExtra> {
            override fun createFromParcel(parcel: Parcel): FontInfoExtra {
                val stickerDesignInfo =
                    when (parcel.readInt()) {
                        0 -> null
                        else -> StickerDesignInfo.CREATOR.createFromParcel(parcel)
                    }
                return FontInfoExtra(stickerDesignInfo)
            }

            override fun newArray(size: Int): Array<FontInfoExtra?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nothing more is written after the flag when the value is null, so the reader must stop
        // there too.
        if (stickerDesignInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            stickerDesignInfo.writeToParcel(dest, flags)
        }
    }
}
