/*
 * Holds one britenix page or category and moves it, with its nested sections, through a Parcel.
 * Fields are written and read in declaration order: offset, title, key, then the sections list.
 */
package com.bralerix.app.data.model.britenix

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A britenix page or category: its sections and the offset to page on from.
 */
@Keep
data class BritenixSectionData(
    val offset: Int,
    val title: String?,
    val key: String?,
    val sections: List<BritenixSectionItem>?
) : Parcelable {
    /**
     * A flag of 0 gives a null list. Otherwise the count is read, and that many sections are built
     * one after another from the same Parcel. A written empty list therefore comes back empty, not
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<BritenixSectionItem>().also { list ->
            repeat(parcel.readInt()) { list.add(BritenixSectionItem.CREATOR.createFromParcel(parcel)) }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(offset)
        parcel.writeString(title)
        parcel.writeString(key)
        val sections = this.sections
        if (sections == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the sections because the reader has no other way to know where
            // the list ends.
            parcel.writeInt(sections.size)
            sections.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BritenixSectionData> = object : Parcelable.Creator<BritenixSectionData> {
            override fun createFromParcel(parcel: Parcel): BritenixSectionData {
                return BritenixSectionData(parcel)
            }

            override fun newArray(size: Int): Array<BritenixSectionData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
