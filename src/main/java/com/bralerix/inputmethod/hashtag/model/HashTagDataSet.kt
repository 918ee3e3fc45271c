/*
 * Holds a keyed, titled set of hashtag groups plus an offset, and moves it between Android
 * components as a Parcelable. from() builds the set from section data and turns each item into a
 * HashTagItemGroup. writeToParcel writes the offset, title, key, a presence flag, a count and then
 * each group. createFromParcel must read these fields back in that same order.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.app.data.model.britenix.BritenixSectionData

@Keep
data class HashTagDataSet(
    val offset: Int = -1,
    val title: String?,
    val key: String?,
    val items: List<HashTagItemGroup>?
) : Parcelable {
    companion object {
        /**
         * The item list is empty but not null. After a parcel round trip it comes back as an empty
         * list rather than null, because the writer emits flag 1 followed by size 0.
         */
        val EMPTY: HashTagDataSet = HashTagDataSet(-1, "", "", emptyList())

        @JvmField
        val CREATOR: Parcelable.Creator<HashTagDataSet> = object : Parcelable.Creator<HashTagDataSet> {
            override fun createFromParcel(parcel: Parcel): HashTagDataSet = HashTagDataSet(
                offset = parcel.readInt(),
                title = parcel.readString(),
                key = parcel.readString(),
                items = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val temp = ArrayList<HashTagItemGroup>(size)
                    repeat(size) {
                        temp.add(HashTagItemGroup.CREATOR.createFromParcel(parcel))
                    }
                    temp
                } else null
            )

            override fun newArray(size: Int): Array<HashTagDataSet?> {
                return arrayOfNulls(size)
            }
        }

        fun from(data: BritenixSectionData): HashTagDataSet {
            return HashTagDataSet(
                offset = data.offset,
                title = data.title,
                key = data.key,
                items = data.sections
                    ?.let { it.firstOrNull()?.items }
                    ?.map { HashTagItemGroup.from(it) }
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(offset)
        parcel.writeString(title)
        parcel.writeString(key)
        // A set with two groups writes 1, 2, group, group. A null list writes only the 0 flag.
        items?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (item in it) {
                item.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
    }
}
