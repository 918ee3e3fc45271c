package com.bralerix.app.data.model.icon

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * One icon of an icon pack: the app it stands for and its image.
 */
@Keep
data class Icon(
    val key: String?,
    val title: String?,
    val url: String?,
    val pkgName: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(pkgName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Icon> = object : Parcelable.Creator<Icon> {
            override fun createFromParcel(parcel: Parcel): Icon {
                return Icon(parcel)
            }

            override fun newArray(size: Int): Array<Icon?> {
                return arrayOfNulls(size)
            }
        }
    }
}
