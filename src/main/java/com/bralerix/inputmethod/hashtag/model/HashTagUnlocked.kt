/*
 * Stores a list of strings and parcels it with Parcel's string-list helpers. writeStringList is
 * paired with createStringArrayList, which reads the list back as an ArrayList.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class HashTagUnlocked(
    val items: List<String>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HashTagUnlocked> =
            object : Parcelable.Creator<HashTagUnlocked> {
                override fun createFromParcel(parcel: Parcel): HashTagUnlocked = HashTagUnlocked(
                    items = parcel.createStringArrayList()!!
                )

                override fun newArray(size: Int): Array<HashTagUnlocked?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Each call returns a fresh empty list.
         */
        fun empty() = HashTagUnlocked(arrayListOf())
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Must stay paired with createStringArrayList in the creator, which reads back the list
        // this call writes.
        parcel.writeStringList(items)
    }
}
