/*
 * Writes a sticker group's list of stickers to a Parcel and rebuilds the list from one. The Parcel
 * constructor reads values in exactly the order writeToParcel writes them.
 */
package com.bralerix.app.data.model.sticker

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The stickers of a sticker group.
 */
@Keep
data class ResStickerContent(
    val stickerConfigs: List<ResStickerElement>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ArrayList<ResStickerElement>().also { list ->
            repeat(parcel.readInt()) { list.add(ResStickerElement.CREATOR.createFromParcel(parcel)) }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val stickerConfigs = this.stickerConfigs
        // The layout is a presence flag, then the size, then each element. A two-element list
        // writes 1, 2 and both elements. An empty list writes 1, 0 and reads back as an empty
        // list, not as null.
        if (stickerConfigs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(stickerConfigs.size)
            stickerConfigs.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResStickerContent> = object : Parcelable.Creator<ResStickerContent> {
            override fun createFromParcel(parcel: Parcel): ResStickerContent {
                return ResStickerContent(parcel)
            }

            override fun newArray(size: Int): Array<ResStickerContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
