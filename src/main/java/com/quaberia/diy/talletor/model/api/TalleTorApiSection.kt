/*
 * Carries a catalog section across process or saved-state boundaries by writing it to a Parcel
 * field by field. writeToParcel puts key, title, layout and grid first, then a presence flag for
 * the item list, then the count and each item in its own parcel format. The secondary constructor
 * reads the same values in the same order, and CREATOR gives the Android framework that
 * constructor.
 */
package com.quaberia.diy.talletor.model.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A section of the DIY text-art template catalog.
 */
@Keep
data class TalleTorApiSection(
    val key: String?,
    val title: String?,
    val layout: Int,
    val grid: Int,
    val items: List<TalleTorApiItem>?
) : Parcelable {
    /**
     * The reads must keep the exact order of writeToParcel. A flag of 0 gives a null list, so null
     * and empty stay distinct: an empty list is written as flag 1 and count 0, and comes back as
     * an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else ArrayList<TalleTorApiItem>().also { list ->
            repeat(parcel.readInt()) { list.add(TalleTorApiItem.CREATOR.createFromParcel(parcel)) }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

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
        val CREATOR: Parcelable.Creator<TalleTorApiSection> = object : Parcelable.Creator<TalleTorApiSection> {
            override fun createFromParcel(parcel: Parcel): TalleTorApiSection {
                return TalleTorApiSection(parcel)
            }

            override fun newArray(size: Int): Array<TalleTorApiSection?> {
                return arrayOfNulls(size)
            }
        }
    }
}
