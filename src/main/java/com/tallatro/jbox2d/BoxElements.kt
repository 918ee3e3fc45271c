/*
 * Holds a background color and URL plus a list of elements, and writes them to and reads them from
 * a Parcel.
 */
package com.tallatro.jbox2d

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BoxElements(
    val bgColor: String,
    val bgUrl: String,
    val elements: List<Element>,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<BoxElements> {
        /**
         * Reads in the same order writeToParcel writes: two strings, a count, then that many
         * Element records. For two elements, that is 2 followed by two url, density and shape
         * triples.
         */
        override fun createFromParcel(parcel: Parcel): BoxElements {
            val bgColor = parcel.readString()
            val bgUrl = parcel.readString()
            val elementSize = parcel.readInt()
            val elements = mutableListOf<Element>()
            repeat(elementSize) {
                elements.add(Element.createFromParcel(parcel))
            }
            // A null string in the parcel throws here instead of building a partial object.
            return BoxElements(
                bgColor = bgColor!!,
                bgUrl = bgUrl!!,
                elements = elements,
            )
        }

        override fun newArray(size: Int): Array<BoxElements?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bgColor)
        dest.writeString(bgUrl)
        dest.writeInt(elements.size)
        elements.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
