/*
 * Parcelable holder for a single optional ResourceItem. It is written as a 0/1 presence flag,
 * followed by the item's own parcel data only when the flag is 1.
 */
package com.bralerix.app.data.model.common

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PageResourceData(
    val item: ResourceItem?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            ResourceItem.CREATOR.createFromParcel(parcel)
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (item == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            item.writeToParcel(parcel, flags)
        }
    }

    companion object {
        /**
         * CREATOR is exposed as a JvmField so the Android runtime can find it as a static field
         * when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PageResourceData> =
            object : Parcelable.Creator<PageResourceData> {
                override fun createFromParcel(parcel: Parcel): PageResourceData {
                    return PageResourceData(parcel)
                }

                override fun newArray(size: Int): Array<PageResourceData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
