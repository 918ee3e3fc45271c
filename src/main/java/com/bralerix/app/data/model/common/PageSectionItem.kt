/*
 * Parcelable section of a page holding layout, grid and type integers, a title, a key and an
 * optional list of PageItem entries. Fields travel in a fixed order. The list is encoded as a
 * presence flag, then a count, then each item's own parcel data, in the same way PageDataSet
 * stores its sections.
 */
package com.bralerix.app.data.model.common

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PageSectionItem(
    val layout: Int,
    val grid: Int,
    val type: Int,
    val title: String?,
    val key: String?,
    val items: List<PageItem>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        kotlin.run {
            // Example: an empty list is written as 1 then 0 and reads back as an empty ArrayList,
            // while null is a single 0 and stays null.
            if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val itemList = ArrayList<PageItem>(size)
                // Each PageItem consumes its own bytes in sequence, and the loop relies on the
                // count written by writeToParcel.
                for (i in 0 until size) {
                    itemList.add(PageItem.CREATOR.createFromParcel(parcel))
                }
                itemList
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(layout)
        parcel.writeInt(grid)
        parcel.writeInt(type)
        parcel.writeString(title)
        parcel.writeString(key)
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val size = items.size
            parcel.writeInt(size)
            items.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageSectionItem> = object : Parcelable.Creator<PageSectionItem> {
            override fun createFromParcel(parcel: Parcel): PageSectionItem {
                return PageSectionItem(parcel)
            }

            override fun newArray(size: Int): Array<PageSectionItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
