/*
 * Carries an offset, -1 unless given, and an optional list of sections, and copies both to and
 * from a Parcel in one fixed order that the writer and CREATOR must share.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable

data class HashTagApiData(
    val offset: Int = -1,
    val sections: List<HashTagApiSection>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HashTagApiData> {
            override fun createFromParcel(parcel: Parcel) = HashTagApiData(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map { HashTagApiSection.CREATOR.createFromParcel(parcel) }
            )

            override fun newArray(size: Int): Array<HashTagApiData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(offset)
        val list = sections ?: run {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(list.size)
        list.forEach { it.writeToParcel(dest, flags) }
    }
}
