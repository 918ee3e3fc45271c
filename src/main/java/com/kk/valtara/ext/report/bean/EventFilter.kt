/*
 * Holds one percentage per event and passes it through a Parcel as a single int, which
 * writeToParcel writes and the CREATOR reads back at the same position.
 */
package com.kk.valtara.ext.report.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * @param `prob` specifies the probability (`percent`) for the event to be processed
 */
@Keep
data class EventFilter(
    val prob: Int = 100,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(prob)
    }

    companion object CREATOR : Parcelable.Creator<EventFilter> {
        override fun createFromParcel(parcel: Parcel): EventFilter {
            // Reads just the one int, so TrackConfig can embed an EventFilter inline in its own
            // parcel and keep reading after it.
            return EventFilter(parcel.readInt())
        }

        override fun newArray(size: Int): Array<EventFilter?> {
            return arrayOfNulls(size)
        }
    }
}
