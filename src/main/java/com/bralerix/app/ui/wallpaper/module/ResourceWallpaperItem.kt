/*
 * Describes one wallpaper resource entry, with nullable text fields, a type code and an optional
 * content, author and lock, and serializes it to an Android Parcel. writeToParcel first emits the
 * five scalar fields, then, for each nested object, an int presence flag followed by that object's
 * own parcel data when the flag is 1. ItemCreator reads the same sequence back through each nested
 * CREATOR. Because a Parcel is read by position, adding or reordering a field needs the same
 * change on both sides.
 */
package com.bralerix.app.ui.wallpaper.module

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.ResourceAuthor

@Keep
data class ResourceWallpaperItem(
    val title: String?,
    val type: Int,
    val thumbUrl: String?,
    val thumbUrlGif: String?,
    val key: String?,
    val content: WallpaperResContent?,
    val author: ResourceAuthor?,
    val lock: Lock?
) : Parcelable, Item {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is the wire format: title, type, thumbUrl, thumbUrlGif and key, then the
     * flagged content, author and lock.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(type)
        dest.writeString(thumbUrl)
        dest.writeString(thumbUrlGif)
        dest.writeString(key)
        if (content == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            content.writeToParcel(dest, flags)
        }
        if (author == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            author.writeToParcel(dest, flags)
        }
        if (lock == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lock.writeToParcel(dest, flags)
        }
    }

    class ItemCreator : Parcelable.Creator<ResourceWallpaperItem> {
        /**
         * Reads strictly in write order; for example, an item with content and author but no lock
         * ends with 1, the content data, 1, the author data and 0.
         */
        override fun createFromParcel(parcel: Parcel): ResourceWallpaperItem {
            return ResourceWallpaperItem(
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
                    ResourceAuthor.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Lock.CREATOR.createFromParcel(parcel)
                },
            )
        }

        override fun newArray(size: Int): Array<ResourceWallpaperItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResourceWallpaperItem> = ItemCreator()
    }
}
