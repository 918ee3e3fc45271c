/*
 * Wraps the britenix resource payload's single item and moves it through a Parcel. A flag int goes
 * first: 0 means a null item, and 1 is followed by the item's own fields. Both writeToParcel and
 * the Parcel constructor follow this order, so they must change together.
 */
package com.bralerix.app.data.model.britenix

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The britenix resource endpoint's payload.
 */
@Keep
data class BritenixResData(
    val item: BritenixDataItem?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else BritenixDataItem.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val item = this.item
        if (item == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            item.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BritenixResData> = object : Parcelable.Creator<BritenixResData> {
            override fun createFromParcel(parcel: Parcel): BritenixResData {
                return BritenixResData(parcel)
            }

            override fun newArray(size: Int): Array<BritenixResData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
