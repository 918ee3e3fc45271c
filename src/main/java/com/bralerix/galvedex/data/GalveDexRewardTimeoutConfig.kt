/*
 * Parcelable reward timeout settings. writeToParcel and createFromParcel must keep the same field
 * order: enable as an int, duration as an int, timeout as a long, then link as a nullable string.
 * Any reorder on one side misreads every later field.
 */
package com.bralerix.galvedex.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GalveDexRewardTimeoutConfig(
    var enable: Boolean = false,
    val duration: Int = 0,
    val timeout: Long = 0,
    var link: String? = null,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written as 1 or 0 and read back as != 0, so any non-zero int restores true.
        dest.writeInt(if (enable) 1 else 0)
        dest.writeInt(duration)
        dest.writeLong(timeout)
        // writeString accepts null, and readString returns null for it, so a null link survives
        // the round trip.
        dest.writeString(link)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GalveDexRewardTimeoutConfig> {
            override fun createFromParcel(parcel: Parcel): GalveDexRewardTimeoutConfig {
                return GalveDexRewardTimeoutConfig(
                    enable = parcel.readInt() != 0,
                    duration = parcel.readInt(),
                    timeout = parcel.readLong(),
                    link = parcel.readString()
                )
            }

            // Returns an all-null array of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<GalveDexRewardTimeoutConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

}
