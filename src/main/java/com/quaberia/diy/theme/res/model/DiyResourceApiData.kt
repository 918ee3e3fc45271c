/*
 * Parcelable page of resource sections with an offset that defaults to -1.
 */
package com.quaberia.diy.theme.res.model

import android.os.Parcel
import android.os.Parcelable

data class DiyResourceApiData(
    val offset: Int = -1,
    val sections: List<DiyResourceSection>?
) : Parcelable {
    /**
     * Layout is offset, a 0/1 flag for null sections, then count and each section. An empty list
     * writes 1 then 0, so it stays distinct from null after a round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(offset)
        if (sections == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sections.size)
            for (i in sections) {
                i.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiyResourceApiData> {
        override fun createFromParcel(parcel: Parcel): DiyResourceApiData {
            val offset = parcel.readInt()
            // Mirrors the write order exactly. A misaligned read would shift every later field.
            val sections = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val secs = ArrayList<DiyResourceSection>(size)
                for (i in 0 until size) {
                    secs.add(DiyResourceSection.CREATOR.createFromParcel(parcel))
                }
                secs
            }
            return DiyResourceApiData(offset, sections)
        }

        override fun newArray(size: Int): Array<DiyResourceApiData?> {
            return arrayOfNulls(size)
        }

        /**
         * Shared instance with an empty, non-null section list and offset -1.
         */
        val EMPTY = DiyResourceApiData(offset = -1, sections = emptyList())
    }
}
