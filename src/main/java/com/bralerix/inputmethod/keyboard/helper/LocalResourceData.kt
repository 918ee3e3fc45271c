/*
 * Parcelable holder for a date string and a list of int type codes. The list is flattened as a
 * count followed by that many ints.
 */
package com.bralerix.inputmethod.keyboard.helper

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LocalResourceData(val date: String, val typeList: MutableList<Int>) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LocalResourceData> {
        override fun createFromParcel(parcel: Parcel): LocalResourceData {
            val date = parcel.readString()!!
            // The count comes from `writeToParcel`, so [4, 7] arrives as 2, 4, 7. It also sizes
            // the ArrayList up front.
            val count = parcel.readInt()
            return LocalResourceData(
                date,
                ArrayList<Int>(count).apply {
                    repeat(count) {
                        add(parcel.readInt())
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<LocalResourceData?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(date)
        dest.writeInt(typeList.size)
        typeList.forEach {
            dest.writeInt(it)
        }
    }

}
