/*
 * Parcelable pair of start and end hours. It is written as two ints and read back in the same
 * order.
 */
package com.bralerix.inputmethod.keyboard.helper

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ResourceTimeInterval(val startHour: Int, val endHour: Int) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ResourceTimeInterval> {
        /**
         * Reads startHour first and then endHour, matching the write order in `writeToParcel`.
         */
        override fun createFromParcel(parcel: Parcel): ResourceTimeInterval {
            return ResourceTimeInterval(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ResourceTimeInterval?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(startHour)
        dest.writeInt(endHour)
    }
}
