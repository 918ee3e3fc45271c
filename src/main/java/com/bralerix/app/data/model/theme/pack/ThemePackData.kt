/*
 * Wraps a list of theme pack sections with an offset and title and flattens them into a Parcel.
 * The reader mirrors the writer: presence flag, section count, each section, then offset and
 * title.
 */
package com.bralerix.app.data.model.theme.pack

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ThemePackData(
    val sections: List<ThemePackSection>?,
    val offset: Int = -1,
    val title: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            // List(n) calls ThemePackSection.CREATOR n times in order, consuming each section's
            // bytes before the offset is read.
            List(parcel.readInt()) { ThemePackSection.CREATOR.createFromParcel(parcel) }
        },
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null and empty stay distinct: null writes just 0, while an empty list writes 1 then a
        // count of 0.
        if (sections == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sections.size)
            sections.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(offset)
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ThemePackData> {
        override fun createFromParcel(parcel: Parcel): ThemePackData {
            return ThemePackData(parcel)
        }

        override fun newArray(size: Int): Array<ThemePackData?> {
            return arrayOfNulls(size)
        }

        /**
         * Shared default with no sections, offset -1 and a null title.
         */
        val EMPTY = ThemePackData(emptyList())
    }
}
