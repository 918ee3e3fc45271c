/*
 * Parcelable page payload holding an offset, a title, a key and an optional list of sections. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them. Each section is
 * handed to PageSectionItem's own parcel code.
 */
package com.bralerix.app.data.model.common

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PageDataSet(
    val offset: Int = -1,
    val title: String?,
    val key: String?,
    val sections: List<PageSectionItem>?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        kotlin.run {
            // A leading 0 marks a null list and 1 a present one, so null and empty lists survive
            // the round trip as distinct values.
            if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val itemList = ArrayList<PageSectionItem>(size)
                // Sections are read back to back from the same parcel position, so each
                // PageSectionItem must consume exactly what its writeToParcel wrote.
                for (i in 0 until size) {
                    itemList.add(PageSectionItem.CREATOR.createFromParcel(parcel))
                }
                itemList
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(offset)
        parcel.writeString(title)
        parcel.writeString(key)
        if (sections == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val size = sections.size
            parcel.writeInt(size)
            sections.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageDataSet> = object : Parcelable.Creator<PageDataSet> {
            override fun createFromParcel(parcel: Parcel): PageDataSet {
                return PageDataSet(parcel)
            }

            override fun newArray(size: Int): Array<PageDataSet?> {
                return arrayOfNulls(size)
            }
        }

    }
}
