/*
 * Holds a theme pack's icons and moves them through a Parcel: key and title, then iconConfigs as a
 * flag, a count and each icon. Each Icon writes only key, title, url and target. After a round
 * trip, unlocked is back to false and appInfo to null.
 */
package com.bralerix.app.data.model.icon

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The icons of a theme pack.
 */
@Keep
data class IconContent(
    val key: String?,
    val title: String?,
    val iconConfigs: List<Icon>?
) : Parcelable {
    /**
     * A null iconConfigs reads back as null. A list, even an empty one, reads back as a new
     * ArrayList.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<Icon>().also { list ->
            repeat(parcel.readInt()) { list.add(Icon.CREATOR.createFromParcel(parcel)) }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        val iconConfigs = this.iconConfigs
        if (iconConfigs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(iconConfigs.size)
            iconConfigs.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconContent> = object : Parcelable.Creator<IconContent> {
            override fun createFromParcel(parcel: Parcel): IconContent {
                return IconContent(parcel)
            }

            override fun newArray(size: Int): Array<IconContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
