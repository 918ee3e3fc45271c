/*
 * Carries a url string and two floats, tx and ty, and makes them Parcelable. writeToParcel writes
 * url, tx and ty in that order, and the Parcel constructor reads them back in the same order, so
 * the two must always change together.
 */
package com.kk.parallax3d.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Element(
    val url: String,
    val tx: Float,
    val ty: Float
) : Parcelable {

    /**
     * Throws NullPointerException if the parcel holds a null string where url is expected.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readFloat(),
        parcel.readFloat()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeFloat(tx)
        parcel.writeFloat(ty)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Element> {
        override fun createFromParcel(parcel: Parcel): Element {
            return Element(parcel)
        }

        override fun newArray(size: Int): Array<Element?> {
            return arrayOfNulls(size)
        }
    }
}
