/*
 * Carries an icon phrase and an icon number and turns them into a Parcel and back, with
 * writeToParcel and the parcel constructor kept in matching order.
 */
package com.kk.widget.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class WeatherIcon(
    val IconPhrase: String,
    val WeatherIcon: Int
) : Parcelable {
    /**
     * The !! throws if the parcel holds null here, which writeToParcel never writes because
     * IconPhrase is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(IconPhrase)
        parcel.writeInt(WeatherIcon)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WeatherIcon> {
        override fun createFromParcel(parcel: Parcel) = WeatherIcon(parcel)

        override fun newArray(size: Int): Array<WeatherIcon?> = arrayOfNulls(size)
    }
}
