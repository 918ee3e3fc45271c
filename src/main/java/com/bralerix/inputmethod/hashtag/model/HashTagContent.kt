/*
 * Wraps an optional list of tags and moves it through a Parcel as a presence flag, then, when the
 * list exists, its size and each tag in turn.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class HashTagContent(
    val tags: List<HashTagItem>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HashTagContent> {
            override fun createFromParcel(parcel: Parcel) = HashTagContent(
                if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map { HashTagItem.CREATOR.createFromParcel(parcel) }
            )

            override fun newArray(size: Int): Array<HashTagContent?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes only the 0 flag and stops, so an empty list (flag 1, size 0) stays
        // distinct from null after reading.
        val list = tags ?: run {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(list.size)
        list.forEach { it.writeToParcel(dest, flags) }
    }
}
