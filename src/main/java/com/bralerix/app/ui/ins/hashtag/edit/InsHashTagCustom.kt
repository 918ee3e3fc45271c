/*
 * Wraps a list of custom hashtag entries so the whole list can travel through an Android Parcel,
 * item by item.
 */
package com.bralerix.app.ui.ins.hashtag.edit

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

//添加hashtag自定义数据结构
@Keep
data class InsHashTagCustom(
    val items: List<InsHashTagCustomItem>
) : Parcelable {
    /**
     * Reads the count that writeToParcel writes first, then builds exactly that many items in
     * order; any change to that order would misread the later fields.
     */
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { InsHashTagCustomItem.CREATOR.createFromParcel(parcel) }
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<InsHashTagCustom> {
        override fun createFromParcel(parcel: Parcel): InsHashTagCustom {
            return InsHashTagCustom(parcel)
        }

        override fun newArray(size: Int): Array<InsHashTagCustom?> {
            return arrayOfNulls(size)
        }
    }
}
