/*
 * Carries the media sources of one wallpaper, any of which may be null, and lets it cross Android
 * component boundaries as a Parcelable. The write and read paths must agree on order: three
 * strings first, then the two parcelable fields.
 */
package com.bralerix.app.ui.wallpaper.module

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.kk.parallax3d.model.Parallax
import com.tallatro.jbox2d.BoxElements

@Keep
data class WallpaperResContent(
    val imageUrl: String? = null,

    val imageUrlGif: String? = null,

    val videoUrl: String? = null,

    val gravityImage: BoxElements? = null,

    val parallax: Parallax? = null,

    ): Parcelable {

    fun isLive(): Boolean {
        // Live means animated content: a video, gravity elements or a parallax model; a wallpaper
        // with only image or gif URLs gives false.
        return videoUrl != null || gravityImage != null || parallax != null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(imageUrlGif)
        parcel.writeString(videoUrl)
        parcel.writeParcelable(gravityImage, flags)
        parcel.writeParcelable(parallax, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WallpaperResContent> {
        override fun createFromParcel(parcel: Parcel): WallpaperResContent {
            // Arguments follow the write order exactly; reordering either side would swap the
            // string fields.
            return WallpaperResContent(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(WallpaperResContent::class.java.classLoader),
                parcel.readParcelable(WallpaperResContent::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<WallpaperResContent?> {
            return arrayOfNulls(size)
        }
    }

}
