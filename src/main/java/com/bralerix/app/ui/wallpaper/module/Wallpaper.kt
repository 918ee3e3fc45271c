/*
 * Describes one wallpaper whose fields are all non-null, with a mutable lock, and serializes it to
 * a Parcel without presence flags. writeToParcel writes key, title, type, content, thumbUrl,
 * author and lock in that order, and WallpaperCreator reads them back in the same order, asserting
 * that each string it reads is non-null.
 */
package com.bralerix.app.ui.wallpaper.module

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.app.data.model.common.Author
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock

@Keep
data class Wallpaper(
    val key: String,
    val title: String,
    val type: Int,
    val content: WallpaperResContent,
    val thumbUrl: String,
    val author: Author,
    var lock: Lock
) : Parcelable, Item {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeInt(type)
        // Nested objects are written inline with no flag, because none of these fields can be
        // null.
        content.writeToParcel(dest, flags)
        dest.writeString(thumbUrl)
        author.writeToParcel(dest, flags)
        lock.writeToParcel(dest, flags)
    }

    class WallpaperCreator : Parcelable.Creator<Wallpaper> {
        override fun createFromParcel(parcel: Parcel): Wallpaper {
            // If a null string is found in the parcel, the !! here throws a NullPointerException.
            return Wallpaper(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                WallpaperResContent.CREATOR.createFromParcel(parcel)!!,
                parcel.readString()!!,
                Author.CREATOR.createFromParcel(parcel)!!,
                Lock.CREATOR.createFromParcel(parcel)!!
            )
        }

        override fun newArray(size: Int): Array<Wallpaper?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * These are the values for type, although the code here stores the Int without checking it
         * against them.
         */
        const val TYPE_STATIC = 0
        const val TYPE_VIDEO = 1
        const val TYPE_PARALLAX = 2
        const val TYPE_GRAVITY = 3

        @JvmField
        val CREATOR: Parcelable.Creator<Wallpaper> = WallpaperCreator()
    }
}
