/*
 * Holds a titled, keyed list of highlight sections with an offset, and moves it across Android
 * Parcels by hand. writeToParcel and CREATOR.createFromParcel must handle fields in the same
 * order: offset, title, key, then a presence flag for sections, the section count, and each
 * section in turn.
 */
package com.bralerix.app.data.model.highlight

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class HighlightDataSet(
    val offset: Int = -1,
    val title: String?,
    val key: String?,
    val sections: List<HighlightSelectionItem>?
) : Parcelable {

    companion object {
        /**
         * The shared empty value has offset -1, empty strings and a non-null empty list, so it
         * parcels as flag 1 followed by count 0.
         */
        val EMPTY = HighlightDataSet(-1, "", "", listOf())

        @JvmField
        val CREATOR = object : Parcelable.Creator<HighlightDataSet> {
            override fun createFromParcel(parcel: Parcel): HighlightDataSet {
                val offset = parcel.readInt()
                val title = parcel.readString()
                val key = parcel.readString()
                // A leading 0 means the writer had null sections; otherwise the next int is the
                // count, so flag 1 and count 2 read exactly two items.
                val sections = if (parcel.readInt() == 0) null else mutableListOf<HighlightSelectionItem>().apply {
                    repeat(parcel.readInt()) { _ ->
                        add(HighlightSelectionItem.CREATOR.createFromParcel(parcel))
                    }
                }
                return HighlightDataSet(offset, title, key, sections)
            }

            override fun newArray(size: Int): Array<HighlightDataSet?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(offset)
        dest.writeString(title)
        dest.writeString(key)
        // Writes 1 and the size before the sections, or a lone 0 for null, mirroring the reader.
        sections?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { selectionItem ->
                selectionItem.writeToParcel(dest, flags)
            }
        } ?: run {
            dest.writeInt(0)
        }
    }

}
