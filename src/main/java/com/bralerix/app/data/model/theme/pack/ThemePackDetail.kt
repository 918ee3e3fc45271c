/*
 * Wraps a single ThemePackItem and parcels it by delegating to that item. Its Parcel form is
 * exactly the item's own, with no flag or extra field.
 */
package com.bralerix.app.data.model.theme.pack

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ThemePackDetail(
    val item: ThemePackItem
) : Parcelable {
    /**
     * No presence flag is read, since item is non-null and always written.
     */
    constructor(parcel: Parcel) : this(
        ThemePackItem.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        item.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ThemePackDetail> {
        override fun createFromParcel(parcel: Parcel): ThemePackDetail {
            return ThemePackDetail(parcel)
        }

        override fun newArray(size: Int): Array<ThemePackDetail?> {
            return arrayOfNulls(size)
        }
    }
}
