/*
 * Wraps one theme pack item with its view type for a single-item row. It parcels the view type int
 * and then the item's own data, and the Parcel constructor reads them back in that order.
 */
package com.bralerix.app.ui.widget.list.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.ThemePackItem

@Keep
data class WidgetViewItem(
    val viewType: Int,
    val item: ThemePackItem,
) : Item, Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        ThemePackItem.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * No presence flag is written because item is non-null, so the reader always expects item data
     * after the int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(viewType)
        item.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WidgetViewItem> {
        override fun createFromParcel(parcel: Parcel): WidgetViewItem {
            return WidgetViewItem(parcel)
        }

        override fun newArray(size: Int): Array<WidgetViewItem?> {
            return arrayOfNulls(size)
        }
    }
}
