/*
 * Holds one section of a britenix page and moves it through a Parcel: key, title, layout, grid and
 * type, then its item list. The constructor must read in exactly the order writeToParcel writes.
 * Swapping two ints such as layout and grid would not fail, but each would get the other's value.
 */
package com.bralerix.app.data.model.britenix

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A section of a britenix page: its collections.
 */
@Keep
data class BritenixSectionItem(
    val key: String?,
    val title: String?,
    val layout: Int,
    val grid: Int,
    val type: Int,
    val items: List<BritenixDataItem>?
) : Parcelable {
    /**
     * The three ints are read positionally, just as they were written, so the Parcel itself does
     * not tell layout, grid and type apart.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else ArrayList<BritenixDataItem>().also { list ->
            repeat(parcel.readInt()) { list.add(BritenixDataItem.CREATOR.createFromParcel(parcel)) }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: a section with two items ends with 1, 2 and then each item's fields. With null
     * items it ends with a single 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeInt(layout)
        parcel.writeInt(grid)
        parcel.writeInt(type)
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
        val CREATOR: Parcelable.Creator<BritenixSectionItem> = object : Parcelable.Creator<BritenixSectionItem> {
            override fun createFromParcel(parcel: Parcel): BritenixSectionItem {
                return BritenixSectionItem(parcel)
            }

            override fun newArray(size: Int): Array<BritenixSectionItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
