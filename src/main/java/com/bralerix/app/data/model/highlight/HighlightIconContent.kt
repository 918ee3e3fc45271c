/*
 * Wraps an optional list of icon items and parcels it by hand: a presence flag, then the count,
 * then each item written through its own writeToParcel. The reader in CREATOR must mirror that
 * order. A null list comes back as null, while an empty list comes back as an empty list.
 */
package com.bralerix.app.data.model.highlight

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class HighlightIconContent(
    val hlConfigs: List<HighlightIconItem>?
) : Parcelable {


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HighlightIconContent> {
            override fun createFromParcel(parcel: Parcel): HighlightIconContent {
                // Flag 0 yields null; otherwise the count read next decides how many icon items
                // are rebuilt from the same parcel.
                val hlConfigs = if (parcel.readInt() == 0) null else mutableListOf<HighlightIconItem>().apply {
                    repeat(parcel.readInt()) { _ ->
                        add(HighlightIconItem.CREATOR.createFromParcel(parcel))
                    }
                }
                return HighlightIconContent(hlConfigs)
            }

            override fun newArray(size: Int): Array<HighlightIconContent?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 1 and the size before the items, or only 0 when the list is null.
        hlConfigs?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { iconItem ->
                iconItem.writeToParcel(dest, flags)
            }
        } ?: run {
            dest.writeInt(0)
        }
    }
}
