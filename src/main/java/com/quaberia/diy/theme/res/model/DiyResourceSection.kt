/*
 * Carries a DIY resource catalog section through a Parcel by hand. writeToParcel writes key,
 * title, layout and grid, then a presence flag for the items, the count and each item in its own
 * parcel format. The secondary constructor reads everything back in the same order, and CREATOR
 * exposes that constructor to the Android framework.
 */
package com.quaberia.diy.theme.res.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A section of the DIY resource catalog (backgrounds, buttons, fonts, sounds, effects).
 */
@Keep
data class DiyResourceSection(
    val key: String?,
    val title: String?,
    val layout: Int,
    val grid: Int,
    val items: List<DiyResourceItem>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else ArrayList<DiyResourceItem>().also { list ->
            repeat(parcel.readInt()) { list.add(DiyResourceItem.CREATOR.createFromParcel(parcel)) }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must match the reading constructor. A null list is written as flag 0 and an
     * empty one as flag 1 with count 0, so the two stay distinct after the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeInt(layout)
        parcel.writeInt(grid)
        val items = this.items
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiyResourceSection> = object : Parcelable.Creator<DiyResourceSection> {
            override fun createFromParcel(parcel: Parcel): DiyResourceSection {
                return DiyResourceSection(parcel)
            }

            override fun newArray(size: Int): Array<DiyResourceSection?> {
                return arrayOfNulls(size)
            }
        }
    }
}
