/*
 * A titled group of theme pack items with integer layout and grid settings, written to and read
 * from a Parcel by hand. The items list is written as a presence flag, then a count, then each
 * item's own ThemePackItem parcel data; createFromParcel reads the same sequence back. A null list
 * and an empty list stay distinct through a round trip.
 */
package com.bralerix.app.data.model.theme.pack

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ThemePackSection(
    val key: String?,
    val title: String?,
    val layout: Int,
    val grid: Int,
    val items: List<ThemePackItem>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeInt(layout)
        dest.writeInt(grid)
        val currentList = items
        if (currentList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count precedes the items so the reader knows how many records to read; a list of
            // 3 writes 1, 3, then three item records.
            dest.writeInt(currentList.size)
            for (item in currentList) {
                item.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ThemePackSection> {
        override fun createFromParcel(parcel: Parcel): ThemePackSection {
            val key = parcel.readString()
            val title = parcel.readString()
            val layout = parcel.readInt()
            val grid = parcel.readInt()
            // A flag of 0 restores null rather than an empty list.
            val items = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The capacity is set from the stored count, so the list does not grow while items
                // are read.
                val items = ArrayList<ThemePackItem>(size)
                for (i in 0 until size) {
                    items.add(ThemePackItem.CREATOR.createFromParcel(parcel))
                }
                items
            }
            return ThemePackSection(key, title, layout, grid, items)
        }

        override fun newArray(size: Int): Array<ThemePackSection?> {
            return arrayOfNulls(size)
        }
    }
}
