/*
 * Parcelable value holding an optional resource URL and an integer type annotated with
 * DiyItemContentType, serialised field by field.
 */
package com.quaberia.diy.theme.res.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DiyItemContent(val resourceURL: String?, @DiyItemContentType val type: Int = 0) :
    Parcelable {
    /**
     * True for both a null URL and an empty one.
     */
    fun isUrlNullOrEmpty(): Boolean {
        return resourceURL.isNullOrEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order is URL then type, and createFromParcel must read in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resourceURL)
        dest.writeInt(type)
    }

    companion object CREATOR : Parcelable.Creator<DiyItemContent> {
        override fun createFromParcel(parcel: Parcel): DiyItemContent {
            val resourceURL = parcel.readString()
            val type = parcel.readInt()
            return DiyItemContent(resourceURL, type)
        }

        override fun newArray(size: Int): Array<DiyItemContent?> {
            return arrayOfNulls(size)
        }
    }
}
