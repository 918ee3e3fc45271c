/*
 * Bundles four optional location strings and turns them into a Parcel and back, so they can travel
 * between components. Each field is written and read as a plain nullable string, in one fixed
 * order.
 */
package com.kk.widget.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class WeatherParams(
    val locationKey: String?,
    val country: String?,
    val offset: String?,
    val countryName: String?
) : Parcelable {
    /**
     * Reads in the same order that writeToParcel writes; swapping two lines on one side would
     * silently exchange values, because all four fields share the String type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(locationKey)
        parcel.writeString(country)
        parcel.writeString(offset)
        parcel.writeString(countryName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WeatherParams> {
        override fun createFromParcel(parcel: Parcel) = WeatherParams(parcel)

        override fun newArray(size: Int): Array<WeatherParams?> = arrayOfNulls(size)
    }
}
