/*
 * Pairs an offset with a list of sections and carries both through a Parcel. writeToParcel and the
 * private constructor must keep the same field order.
 */
package com.quaberia.diy.talletor.model.api

import android.os.Parcel
import android.os.Parcelable

data class TalleTorApiData(
    val offset: Int = -1,
    val sections: List<TalleTorApiSection>?
) : Parcelable {

    /**
     * Reads offset, a 0/1 flag and the count. Each section follows inline without a class name, so
     * it is rebuilt through TalleTorApiSection.CREATOR directly.
     */
    private constructor(parcel: Parcel) : this(
        offset = parcel.readInt(),
        sections = if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<TalleTorApiSection>(size).apply {
                for (i in 0 until size) add(TalleTorApiSection.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(offset)
            // Null is flagged 0 with no count, while an empty list is flagged 1 with count 0, so
            // the two stay distinct after reading.
            if (sections == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(sections.size)
                sections.forEach { it.writeToParcel(dest, flags) }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TalleTorApiData> {
        /**
         * Uses an empty list rather than null, so it parcels as -1, 1, 0.
         */
        val EMPTY = TalleTorApiData(-1, emptyList())

        override fun createFromParcel(parcel: Parcel): TalleTorApiData {
            return TalleTorApiData(parcel)
        }

        override fun newArray(size: Int): Array<TalleTorApiData?> {
            return arrayOfNulls(size)
        }
    }
}
