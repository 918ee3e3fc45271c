/*
 * Holds one section of the highlight-cover catalog and moves it through a Parcel: key, title,
 * layout and grid, then its items. The list goes as a flag int: 0 for null, otherwise 1, then the
 * count and each item's own fields.
 */
package com.bralerix.app.data.model.highlight

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A section of the highlight-cover catalog.
 */
@Keep
data class HighlightSelectionItem(
    val key: String?,
    val title: String?,
    val layout: Int,
    val grid: Int,
    val items: List<HighlightItem>?
) : Parcelable {
    /**
     * Reads the count, then builds that many items from the same Parcel with the item CREATOR. A
     * written empty list (1, 0) comes back as an empty list, not null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else ArrayList<HighlightItem>().also { list ->
            repeat(parcel.readInt()) { list.add(HighlightItem.CREATOR.createFromParcel(parcel)) }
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
        val CREATOR: Parcelable.Creator<HighlightSelectionItem> = object : Parcelable.Creator<HighlightSelectionItem> {
            override fun createFromParcel(parcel: Parcel): HighlightSelectionItem {
                return HighlightSelectionItem(parcel)
            }

            override fun newArray(size: Int): Array<HighlightSelectionItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
