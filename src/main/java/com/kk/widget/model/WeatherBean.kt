/*
 * Bundles a weather response (country name, daily and hourly lists, latitude, longitude and
 * params) and makes it Parcelable by writing each field in a fixed order that createFromParcel
 * reads back. Nullable lists are encoded as a presence flag, then a count, then each element's own
 * parcel form; nullable params use a flag alone.
 */
package com.kk.widget.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class WeatherBean(
    val countryName: String?,

    val day: List<WeatherDay>?,

    val hour: List<WeatherHour>?,

    var lat: String,

    var lon: String,

    val params: WeatherParams?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(countryName)
        // Null and an empty list differ on the wire: null writes just 0, while an empty list
        // writes 1 and then a count of 0, and reads back as an empty list.
        if (day == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(day.size)
            for (weatherDay in day) {
                weatherDay.writeToParcel(dest, flags)
            }
        }
        if (hour == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(hour.size)
            for (weatherHour in hour) {
                weatherHour.writeToParcel(dest, flags)
            }
        }
        dest.writeString(lat)
        dest.writeString(lon)
        if (params == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        params.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<WeatherBean> {
        override fun createFromParcel(parcel: Parcel): WeatherBean {
            val countryName = parcel.readString()
            val hasDays = parcel.readInt()
            var days: MutableList<WeatherDay>? = null
            if (hasDays != 0) {
                val dayCount = parcel.readInt()
                // The count read here sizes the list and bounds the loop, so it must equal the
                // number of WeatherDay records written, or every later field shifts.
                days = ArrayList(dayCount)
                var dayIndex = 0
                while (dayIndex < dayCount) {
                    days.add(WeatherDay.CREATOR.createFromParcel(parcel))
                    dayIndex++
                }
            }
            val hasHours = parcel.readInt()
            var hours: MutableList<WeatherHour>? = null
            if (hasHours != 0) {
                val hourCount = parcel.readInt()
                hours = ArrayList(hourCount)
                var hourIndex = 0
                while (hourIndex < hourCount) {
                    hours.add(WeatherHour.CREATOR.createFromParcel(parcel))
                    hourIndex++
                }
            }
            // lat and lon are non-null properties, so a null string at this point makes the !!
            // throw NullPointerException.
            val lat = parcel.readString()!!
            val lon = parcel.readString()!!
            val params = if (parcel.readInt() == 0) {
                null
            } else {
                WeatherParams.CREATOR.createFromParcel(parcel)
            }
            return WeatherBean(countryName, days, hours, lat, lon, params)
        }

        override fun newArray(size: Int): Array<WeatherBean?> {
            return arrayOfNulls(size)
        }
    }
}
