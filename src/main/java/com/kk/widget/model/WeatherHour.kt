/*
 * Holds one hour of forecast data and flattens it into an Android Parcel so it can be passed
 * between components. The secondary constructor and writeToParcel must read and write the same
 * fields in the same order, and the CREATOR companion rebuilds instances through that constructor.
 */
package com.kk.widget.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class WeatherHour(
    val epochDateTime: Long,
    val iconPhrase: String?,
    val temperature: TemperatureData?,
    val weatherIcon: Int
) : Parcelable {
    /**
     * Reads in the order that writeToParcel writes: time, phrase, the marker followed by a
     * temperature only when the marker is not 0, then the icon.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else TemperatureData.CREATOR.createFromParcel(parcel),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(epochDateTime)
        parcel.writeString(iconPhrase)
        // A 0/1 marker tells the reader whether a temperature follows
        if (temperature == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            temperature.writeToParcel(parcel, flags)
        }
        parcel.writeInt(weatherIcon)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WeatherHour> {
        override fun createFromParcel(parcel: Parcel) = WeatherHour(parcel)

        override fun newArray(size: Int): Array<WeatherHour?> = arrayOfNulls(size)
    }
}
