/*
 * Records the section a resource was listed in and moves it through a Parcel: key and title as
 * strings, then layout and grid as ints, written and read in that order.
 */
package com.bralerix.app.data.model.common

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * The section a resource was listed in: its key, title and layout, kept with the resource for
 * tracking.
 */
@Keep
data class SectionItem(
    val key: String,
    val title: String?,
    val layout: Int,
    val grid: Int
) : Parcelable {
    /**
     * key is non-null, so the nullable result of readString() goes through orEmpty(). A null there
     * yields an empty key rather than an exception.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeInt(layout)
        parcel.writeInt(grid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SectionItem> = object : Parcelable.Creator<SectionItem> {
            override fun createFromParcel(parcel: Parcel): SectionItem {
                return SectionItem(parcel)
            }

            override fun newArray(size: Int): Array<SectionItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
