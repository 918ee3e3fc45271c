/*
 * Holds one wallpaper entry: a key, title and image URL, plus optional video, gravity and parallax
 * payloads. It is Parcelable, so it can be passed inside Android bundles and intents. The parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so the two must change
 * together. Identity rests on key alone, because equals and hashCode ignore every other field.
 */
package com.bralerix.app.data.model.wallpaper

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.kk.parallax3d.model.Parallax
import com.bralerix.app.data.model.common.Item
import com.tallatro.jbox2d.BoxElements

@Keep
data class WallContent(
    val key: String?,
    val title: String?,
    val imageUrl: String?,
    val videoUrl: String? = null,
    val gravityImage: BoxElements? = null,
    val parallax: Parallax? = null
) : Parcelable, Item {

    /**
     * True when any of the three optional payloads is set; an entry with only imageUrl counts as
     * static.
     */
    val isLive
        get() = videoUrl != null || gravityImage != null || parallax != null

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(WallContent::class.java.classLoader),
        parcel.readParcelable(WallContent::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(imageUrl)
        parcel.writeString(videoUrl)
        parcel.writeParcelable(gravityImage, flags)
        parcel.writeParcelable(parallax, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Replaces data-class equality so that only key is compared; two entries with null keys are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WallContent) return false
        if (key != other.key) return false
        return true
    }

    override fun hashCode(): Int {
        // A null key hashes to 0, consistent with equals treating null keys as equal.
        return key?.hashCode() ?: 0
    }

    companion object CREATOR : Parcelable.Creator<WallContent> {
        override fun createFromParcel(parcel: Parcel): WallContent {
            return WallContent(parcel)
        }

        override fun newArray(size: Int): Array<WallContent?> {
            return arrayOfNulls(size)
        }
    }
}
