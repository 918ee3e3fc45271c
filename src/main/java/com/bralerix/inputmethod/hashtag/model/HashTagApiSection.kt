/*
 * Describes one section with three ints, a title, a key and an optional list of item groups, and
 * carries it through a Parcel. The ints and strings are written first, then the list as a presence
 * flag and, when present, a count and each group.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class HashTagApiSection(
    val layout: Int,
    val grid: Int,
    val type: Int,
    val title: String?,
    val key: String?,
    val items: List<HashTagItemGroup>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HashTagApiSection> {
            override fun createFromParcel(parcel: Parcel) = HashTagApiSection(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map { HashTagItemGroup.CREATOR.createFromParcel(parcel) }
            )

            override fun newArray(size: Int): Array<HashTagApiSection?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(layout)
        dest.writeInt(grid)
        dest.writeInt(type)
        dest.writeString(title)
        dest.writeString(key)
        val list = items ?: run {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(list.size)
        list.forEach { it.writeToParcel(dest, flags) }
    }
}
