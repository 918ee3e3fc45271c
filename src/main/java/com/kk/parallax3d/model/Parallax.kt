/*
 * Parcelable holder for a background colour string and a list of Element values. The list is
 * written as a count followed by each element's own fields. It is read back by calling
 * Element.createFromParcel once per counted entry.
 */
package com.kk.parallax3d.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Parallax(
    val bgColor: String,
    val elements: List<Element>
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        ArrayList<Element>().also { elements ->
            val size = parcel.readInt()
            // A zero or negative count yields an empty list.
            if (size > 0) {
                for (index in 0 until size) {
                    elements.add(Element.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bgColor)

        // The count must come before the elements, because the reader uses it to know how many
        // Element records follow.
        parcel.writeInt(elements.size)
        elements.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Parallax> {
        override fun createFromParcel(parcel: Parcel): Parallax {
            return Parallax(parcel)
        }

        override fun newArray(size: Int): Array<Parallax?> {
            return arrayOfNulls(size)
        }
    }
}
