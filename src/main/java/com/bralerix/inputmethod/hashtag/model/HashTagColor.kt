/*
 * Bundles five integer ids and sends them through a Parcel as five plain ints.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class HashTagColor(
    val bgId: Int,
    val topBgId: Int,
    val contentBgId: Int,
    val numberBgId: Int,
    val numberTextColorId: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HashTagColor> {
            // Reads are positional, so their order must match writeToParcel; swapping two would
            // silently move one field's value into another.
            override fun createFromParcel(parcel: Parcel) = HashTagColor(
                parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt()
            )

            override fun newArray(size: Int): Array<HashTagColor?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * No flags or counts are needed, since none of these fields can be null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(bgId)
        dest.writeInt(topBgId)
        dest.writeInt(contentBgId)
        dest.writeInt(numberBgId)
        dest.writeInt(numberTextColorId)
    }
}
