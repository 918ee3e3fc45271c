/*
 * Parcelable entry inside a page section, carrying a title, a type, thumbnail URLs, a key and
 * three optional nested objects: wallpaper content, theme content and a Lock. Strings are written
 * directly. Each nested object is preceded by a 0/1 presence flag and is then read back through
 * that type's own CREATOR.
 */
package com.bralerix.app.data.model.common

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.app.ui.wallpaper.module.WallpaperResContent

@Keep
data class PageItem(
    val title: String?,
    val type: Int,
    val thumbUrl: String?,
    val thumbUrlGif: String?,
    val key: String?,
    val content: WallpaperResContent?,
    val themeContent: ThemeContent?,
    val lock: Lock?,
): Parcelable {
    /**
     * Argument order must match writeToParcel field for field. Kotlin evaluates these arguments
     * left to right, which keeps each presence flag read just before its object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            WallpaperResContent.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            ThemeContent.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            Lock.CREATOR.createFromParcel(parcel)
        })

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(type)
        parcel.writeString(thumbUrl)
        parcel.writeString(thumbUrlGif)
        parcel.writeString(key)
        // Nested objects are written in the order content, themeContent, lock. Reordering them
        // here without changing the constructor would make later reads misinterpret the bytes.
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content.writeToParcel(parcel, flags)
        }
        if (themeContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            themeContent.writeToParcel(parcel, flags)
        }
        if (lock == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lock.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageItem> = object : Parcelable.Creator<PageItem> {
            override fun createFromParcel(parcel: Parcel): PageItem {
                return PageItem(parcel)
            }

            override fun newArray(size: Int): Array<PageItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
