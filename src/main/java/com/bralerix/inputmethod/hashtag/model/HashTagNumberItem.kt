/*
 * Wraps a single count so it can be passed as a Parcelable. The parcel holds just that one int,
 * which the creator reads back directly.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class HashTagNumberItem(
    val count: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HashTagNumberItem> =
            object : Parcelable.Creator<HashTagNumberItem> {
                // No flag or length precedes the value, so the reader takes exactly one int.
                override fun createFromParcel(parcel: Parcel): HashTagNumberItem = HashTagNumberItem(
                    count = parcel.readInt()
                )

                override fun newArray(size: Int): Array<HashTagNumberItem?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
    }
}
