/*
 * Holds the credited designer's name and moves it through a Parcel as one nullable string.
 * writeToParcel writes it, the Parcel constructor reads it back, and a null name stays null.
 */
package com.bralerix.app.data.model.common

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * The designer credited on a resource.
 */
@Keep
data class Author(
    val name: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Author> = object : Parcelable.Creator<Author> {
            override fun createFromParcel(parcel: Parcel): Author {
                return Author(parcel)
            }

            override fun newArray(size: Int): Array<Author?> {
                return arrayOfNulls(size)
            }
        }
    }
}
