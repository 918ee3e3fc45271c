/*
 * Holds one temperature reading, made of a nullable unit string, an integer unit type and an
 * integer value, flattened to a Parcel as string, int, int.
 */
package com.kk.widget.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TemperatureData(
    val Unit: String?,

    val UnitType: Int,

    val Value: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Unit)
        dest.writeInt(UnitType)
        dest.writeInt(Value)
    }

    companion object CREATOR : Parcelable.Creator<TemperatureData> {
        override fun createFromParcel(parcel: Parcel): TemperatureData {
            // Kotlin evaluates arguments left to right, so the two readInt calls take UnitType and
            // then Value, in the order they were written.
            return TemperatureData(parcel.readString(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<TemperatureData?> {
            return arrayOfNulls(size)
        }
    }
}
