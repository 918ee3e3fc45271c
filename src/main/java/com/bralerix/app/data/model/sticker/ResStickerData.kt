/*
 * Writes a catalog category's paging offset and its sticker groups to a Parcel and rebuilds them
 * from one. The Parcel constructor reads values in the same order writeToParcel writes them.
 */
package com.bralerix.app.data.model.sticker

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The sticker resources of a catalog category.
 */
@Keep
data class ResStickerData(
    val offset: Int = -1,
    val resources: List<ResStickerItem>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() == 0) null else ArrayList<ResStickerItem>().also { list ->
            repeat(parcel.readInt()) { list.add(ResStickerItem.CREATOR.createFromParcel(parcel)) }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The offset comes first and is written even when it still holds the default -1. The
        // groups follow as presence flag, count and each group, so a null list is a single 0 and
        // three groups are 1, 3, then the groups.
        parcel.writeInt(offset)
        val resources = this.resources
        if (resources == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(resources.size)
            resources.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResStickerData> = object : Parcelable.Creator<ResStickerData> {
            override fun createFromParcel(parcel: Parcel): ResStickerData {
                return ResStickerData(parcel)
            }

            override fun newArray(size: Int): Array<ResStickerData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
