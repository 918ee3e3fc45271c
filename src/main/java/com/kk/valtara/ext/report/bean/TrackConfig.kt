/*
 * Carries a config whose fields map to JSON keys through Gson names, and flattens it into a Parcel
 * and back. A Parcel has no field names, so createFromParcel must read unitOnly, eventFilter and
 * oidFilter in exactly the order writeToParcel writes them.
 */
package com.kk.valtara.ext.report.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TrackConfig(
    @SerializedName("unit_only") val unitOnly: Int? = 0,
    @SerializedName("event_filter") val eventFilter: HashMap<String, EventFilter>?,
    @SerializedName("oid_filter") val oidFilter: List<String>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 or 1 flag marks null versus present: a null unitOnly writes just 0, while a value of
        // 5 writes 1 then 5.
        if (unitOnly == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(unitOnly)
        }

        if (eventFilter == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count goes first so the reader knows how many key and EventFilter pairs follow,
            // each EventFilter writing its one int right after its key.
            out.writeInt(eventFilter.size)
            eventFilter.entries.forEach {
                out.writeString(it.key)
                it.value.writeToParcel(out, flags)
            }
        }

        out.writeStringList(oidFilter)
    }

    companion object CREATOR : Parcelable.Creator<TrackConfig> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): TrackConfig {
            val unitOnly = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val eventFilter = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                HashMap<String?, EventFilter>(size).apply {
                    var i = 0
                    // With size 0 the map is empty but not null, unlike a 0 flag, which yields
                    // null.
                    while (i != size) {
                        this[parcel.readString()] = EventFilter.CREATOR.createFromParcel(parcel)
                        i++
                    }
                }
            }

            val oidFilter = parcel.createStringArrayList()

            return TrackConfig(unitOnly, eventFilter as HashMap<String, EventFilter>?, oidFilter)
        }

        override fun newArray(size: Int): Array<TrackConfig?> {
            return arrayOfNulls(size)
        }
    }
}
