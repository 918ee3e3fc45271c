/*
 * Carries a key, a list of Icon configs and an optional ZalleRioResouce, and moves them through
 * Android Parcels. writeToParcel writes the key, the icon count, each icon, then the resource as a
 * Serializable; createFromParcel reads them back in that same order, so both methods must change
 * together. Equality and hashing use all three fields.
 */
package com.bralerix.app.detail.icon.diy.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.icon.Icon
import com.bralerix.zallerio.model.ZalleRioResouce

@Keep
data class ZalleRioIconItem(
    val key: String,
    val iconConfigs: List<Icon>,
    var zalleRio: ZalleRioResouce? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        // This count tells the reader how many Icon records follow; an empty list writes 0 and
        // reads back as an empty list.
        parcel.writeInt(iconConfigs.size)
        for (element in iconConfigs) {
            element.writeToParcel(parcel, flags)
        }
        parcel.writeSerializable(zalleRio)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZalleRioIconItem) return false

        if (key != other.key) return false
        if (iconConfigs != other.iconConfigs) return false
        if (zalleRio != other.zalleRio) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + iconConfigs.hashCode()
        // Kotlin's nullable hashCode gives 0 when zalleRio is null.
        result = 31 * result + zalleRio.hashCode()
        return result
    }

    override fun toString(): String {
        return "ZalleRioIconItem(key=$key, iconConfigs=$iconConfigs, zalleRio=$zalleRio)"
    }

    companion object CREATOR : Parcelable.Creator<ZalleRioIconItem> {
        override fun createFromParcel(parcel: Parcel): ZalleRioIconItem {
            // The key is non-null, so a null string read here throws.
            val key = parcel.readString()!!
            val size = parcel.readInt()
            val iconConfigs = ArrayList<Icon>(size)
            repeat(size) {
                iconConfigs.add(Icon.CREATOR.createFromParcel(parcel))
            }
            // The nullable cast lets a null resource come back as null.
            val zalleRio = parcel.readSerializable() as ZalleRioResouce?
            return ZalleRioIconItem(key, iconConfigs, zalleRio)
        }

        override fun newArray(size: Int): Array<ZalleRioIconItem?> {
            return arrayOfNulls(size)
        }
    }
}
