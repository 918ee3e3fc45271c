/*
 * Carries an optional maximum and minimum TemperatureData and moves them through an Android
 * Parcel, with each nested value preceded by an int flag so that null survives the round trip.
 */
package com.kk.widget.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Temperature(
    val Maximum: TemperatureData?,

    val Minimum: TemperatureData?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 0 when absent, or 1 followed by the nested fields; createFromParcel reads in this
        // same order, so the maximum must stay before the minimum on both sides.
        if (Maximum == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            Maximum.writeToParcel(dest, flags)
        }
        if (Minimum == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        Minimum.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<Temperature> {
        override fun createFromParcel(parcel: Parcel): Temperature {
            val maximum: TemperatureData? = if (parcel.readInt() == 0) {
                null
            } else {
                TemperatureData.CREATOR.createFromParcel(parcel)
            }
            val minimum: TemperatureData? = if (parcel.readInt() == 0) {
                null
            } else {
                TemperatureData.CREATOR.createFromParcel(parcel)
            }
            return Temperature(maximum, minimum)
        }

        override fun newArray(size: Int): Array<Temperature?> {
            return arrayOfNulls(size)
        }
    }
}
