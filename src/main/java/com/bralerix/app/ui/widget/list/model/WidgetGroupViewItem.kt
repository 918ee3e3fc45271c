/*
 * Holds up to two theme pack items plus a view type for one list row, and moves them through a
 * Parcel. writeToParcel and the Parcel constructor must use the same field order: the view type
 * first, then for each slot a presence flag, followed by the item only when the flag is 1.
 */
package com.bralerix.app.ui.widget.list.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.ThemePackItem

@Keep
data class WidgetGroupViewItem(
    val viewType: Int,
    var item1: ThemePackItem? = null,
    var item2: ThemePackItem? = null,
) : Item, Parcelable {

    /**
     * Kotlin evaluates these arguments left to right, so the reads follow the write order. A 0
     * flag gives null and reads no item bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() == 0) null else ThemePackItem.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ThemePackItem.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * This is true only when both slots hold an item. A single filled slot gives false.
     */
    val hasItemsVerify: Boolean
        get() = item1 != null && item2 != null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(viewType)
        if (item1 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            item1?.writeToParcel(parcel, flags)
        }
        if (item2 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            item2?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WidgetGroupViewItem> {
        override fun createFromParcel(parcel: Parcel): WidgetGroupViewItem {
            return WidgetGroupViewItem(parcel)
        }

        override fun newArray(size: Int): Array<WidgetGroupViewItem?> {
            return arrayOfNulls(size)
        }
    }
}
