/*
 * Keeps a mutable list of hashtag items and parcels it as a count followed by each item. The
 * creator reads the count, sizes an ArrayList to it, and reads that many items back.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class HashTagRecent(
    val items: MutableList<HashTagItem>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HashTagRecent> = object : Parcelable.Creator<HashTagRecent> {
            override fun createFromParcel(parcel: Parcel): HashTagRecent {
                // There is no null flag because items is non-null. Three items are written as 3
                // followed by three key and title pairs.
                val size = parcel.readInt()
                val temp = ArrayList<HashTagItem>(size)
                repeat(size) {
                    temp.add(HashTagItem.CREATOR.createFromParcel(parcel))
                }
                return HashTagRecent(temp)
            }

            override fun newArray(size: Int): Array<HashTagRecent?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Each call builds a new list, so separate empty instances never share one list.
         */
        fun empty() = HashTagRecent(arrayListOf())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(parcel, flags)
        }
    }
}
