/*
 * Holds one keyboard entry's text fields, image links and optional Lock, and moves it through
 * Android Parcels. writeToParcel writes the eight strings in declaration order, then an int flag
 * and, if present, the lock; the Parcel constructor reads them back in exactly that order, so the
 * two must change together.
 */
package com.bralerix.app.data.model.theme.pack

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Lock

@Keep
data class KeyboardContent(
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
     * Reads fields in the same sequence writeToParcel wrote them; reordering either side would
     * shift every later value into the wrong property.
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
        if (parcel.readInt() == 0) {
            null
        } else {
            Lock.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(pkgName)
        parcel.writeString(androidRawZipUrl)
        parcel.writeString(img)
        parcel.writeString(imgGif)
        parcel.writeString(pushIcon)
        parcel.writeString(pushBanner)
        // The 0/1 marker lets the reader tell whether Lock data follows, since Lock.CREATOR cannot
        // read a missing lock.
        if (lock == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lock.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<KeyboardContent> {
        override fun createFromParcel(parcel: Parcel): KeyboardContent {
            return KeyboardContent(parcel)
        }

        override fun newArray(size: Int): Array<KeyboardContent?> {
            return arrayOfNulls(size)
        }
    }

    // Falls back to the static image only when the gif is present but empty.
    fun detailPreviewUrl(): String? {
        // A null gif yields null rather than img; for example imgGif "" with img "a.png" returns
        // "a.png", while imgGif null returns null.
        return imgGif?.let { if (it.isEmpty()) img else it }
    }
}
