/*
 * Describes one forecast day (day and night icons, an epoch timestamp and an optional Temperature)
 * and parcels it as icon flag, long date, icon flag, temperature flag, with each nested object
 * following its flag.
 */
package com.kk.widget.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class WeatherDay(
    val day: WeatherIcon?,

    val epochDate: Long,

    val night: WeatherIcon?,

    val temperature: Temperature?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (day == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            day.writeToParcel(dest, flags)
        }
        // The date is written between the two icons, so the reader must take the long after the
        // first icon and before the night flag.
        dest.writeLong(epochDate)
        if (night == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            night.writeToParcel(dest, flags)
        }
        if (temperature == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        temperature.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<WeatherDay> {
        override fun createFromParcel(parcel: Parcel): WeatherDay {
            val dayIcon = if (parcel.readInt() == 0) {
                null
            } else {
                WeatherIcon.CREATOR.createFromParcel(parcel)
            }
            val epochDate = parcel.readLong()
            val nightIcon = if (parcel.readInt() == 0) {
                null
            } else {
                WeatherIcon.CREATOR.createFromParcel(parcel)
            }
            // The temperature flag is read inside the argument list; since Kotlin evaluates
            // arguments left to right, this read still comes after the night icon.
            return WeatherDay(
                dayIcon, epochDate, nightIcon,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Temperature.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<WeatherDay?> {
            return arrayOfNulls(size)
        }
    }
}
