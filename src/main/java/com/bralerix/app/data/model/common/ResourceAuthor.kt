/*
 * Holds a resource's author, name and avatar, and moves it through a Parcel. Both strings are
 * nullable. writeToParcel writes name before avatar, and the Parcel constructor reads them in the
 * same order; swapping either side would show the avatar as the name.
 */
package com.bralerix.app.data.model.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The author of a single resource as the resource endpoints return it: name and avatar.
 */
@Keep
data class ResourceAuthor(
    val name: String?,
    val avatar: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(avatar)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResourceAuthor> = object : Parcelable.Creator<ResourceAuthor> {
            override fun createFromParcel(parcel: Parcel): ResourceAuthor {
                return ResourceAuthor(parcel)
            }

            override fun newArray(size: Int): Array<ResourceAuthor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
