/*
 * Carries one nullable image URL and moves it through an Android Parcel: writeToParcel writes the
 * single string, and CREATOR, a ContentCreator, reads it back from the same position.
 */
package com.bralerix.app.ui.wallpaper.module

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ResourceWallpaperContent(
    val imageUrl: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
    }

    class ContentCreator : Parcelable.Creator<ResourceWallpaperContent> {
        override fun createFromParcel(parcel: Parcel): ResourceWallpaperContent {
            // Parcel.readString returns null when null was written, so a missing imageUrl survives
            // the round trip.
            return ResourceWallpaperContent(parcel.readString())
        }

        override fun newArray(size: Int): Array<ResourceWallpaperContent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResourceWallpaperContent> = ContentCreator()
    }
}
