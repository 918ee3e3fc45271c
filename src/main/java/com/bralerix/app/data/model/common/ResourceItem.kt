/*
 * Holds one catalog resource and moves it, with its nested theme content, author and lock, through
 * a Parcel. The five plain fields go first, in declaration order. Each nested object then follows
 * as a flag int, 0 for null or 1, followed by that object's own fields from its writeToParcel. The
 * Parcel constructor reads the same sequence and hands off to each nested CREATOR after a 1.
 */
package com.bralerix.app.data.model.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * One catalog resource as the resource endpoint returns it (a keyboard theme, with its author).
 */
@Keep
data class ResourceItem(
    val title: String?,
    val type: Int,
    val thumbUrl: String?,
    val thumbUrlGif: String?,
    val key: String?,
    val themeContent: ThemeContent?,
    val author: ResourceAuthor?,
    val lock: Lock?
) : Parcelable {
    /**
     * The three flag checks run in argument order, so themeContent, author and lock are read in
     * the order they were written. An item with only a lock reads as flags 0, 0, 1.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ThemeContent.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ResourceAuthor.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * flags is passed on unchanged to each nested writeToParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(type)
        parcel.writeString(thumbUrl)
        parcel.writeString(thumbUrlGif)
        parcel.writeString(key)
        val themeContent = this.themeContent
        if (themeContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            themeContent.writeToParcel(parcel, flags)
        }
        val author = this.author
        if (author == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            author.writeToParcel(parcel, flags)
        }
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
        val CREATOR: Parcelable.Creator<ResourceItem> = object : Parcelable.Creator<ResourceItem> {
            override fun createFromParcel(parcel: Parcel): ResourceItem {
                return ResourceItem(parcel)
            }

            override fun newArray(size: Int): Array<ResourceItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
