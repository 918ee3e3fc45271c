/*
 * Describes one element by its URL, density and integer shape, and writes these three fields to a
 * Parcel.
 */
package com.tallatro.jbox2d

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Element(val url: String, val density: Float, val shape: Int) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Element> {
        /**
         * Fields are read in the same order writeToParcel writes them, and a null url throws.
         */
        override fun createFromParcel(parcel: Parcel): Element {
            return Element(
                url = parcel.readString()!!,
                density = parcel.readFloat(),
                shape = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<Element?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeFloat(density)
        dest.writeInt(shape)
    }
}
