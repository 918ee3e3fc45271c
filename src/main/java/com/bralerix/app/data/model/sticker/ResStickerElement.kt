/*
 * Writes one sticker's key, url and downloaded flag to a Parcel and reads them back in the same
 * order.
 */
package com.bralerix.app.data.model.sticker

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * One sticker of a sticker group; downloaded is cleared when its image fails to load.
 */
@Keep
data class ResStickerElement(
    val key: String?,
    val url: String?,
    var downloaded: Boolean = true
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(url)
        // The Boolean travels as the int 1 or 0, and reading treats any nonzero int as true.
        // Because downloaded is a constructor property of a data class, changing it also changes
        // equals and hashCode.
        parcel.writeInt(if (downloaded) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResStickerElement> = object : Parcelable.Creator<ResStickerElement> {
            override fun createFromParcel(parcel: Parcel): ResStickerElement {
                return ResStickerElement(parcel)
            }

            override fun newArray(size: Int): Array<ResStickerElement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
