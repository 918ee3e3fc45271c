/*
 * Holds the keyboard theme a catalog item points at and moves it through a Parcel. Eight nullable
 * strings are written in declaration order, from key to pushBanner. The lock follows as a flag
 * int, 0 for null or 1, then the lock's own fields. The Parcel constructor reads the same
 * sequence, so the strings and the flag must stay aligned.
 */
package com.bralerix.app.data.model.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The keyboard theme a catalog item points at: its package name, the zip to download and the preview images.
 */
@Keep
data class ThemeContent(
    val key: String?,
    val title: String?,
    val pkgName: String?,
    val androidRawZipUrl: String?,
    val img: String?,
    val imgGif: String?,
    val pushIcon: String?,
    val pushBanner: String?,
    val lock: Lock?
) : Parcelable {
    /**
     * The lock flag is read only after all eight strings. A new string field must be placed before
     * this check in both methods.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(pkgName)
        parcel.writeString(androidRawZipUrl)
        parcel.writeString(img)
        parcel.writeString(imgGif)
        parcel.writeString(pushIcon)
        parcel.writeString(pushBanner)
        val lock = this.lock
        if (lock == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lock.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemeContent> = object : Parcelable.Creator<ThemeContent> {
            override fun createFromParcel(parcel: Parcel): ThemeContent {
                return ThemeContent(parcel)
            }

            override fun newArray(size: Int): Array<ThemeContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
