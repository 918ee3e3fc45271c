/*
 * Writes a sticker group's key, title, thumbnail url, stickers and lock to a Parcel and rebuilds
 * the group from one. Each nested object is written through its own writeToParcel after a presence
 * flag. The Parcel constructor reads them back through their CREATORs in that same order.
 */
package com.bralerix.app.data.model.sticker

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Lock

/**
 * A sticker group of the catalog (the Instagram story editor's sticker tabs).
 */
@Keep
data class ResStickerItem(
    val key: String?,
    val title: String?,
    val thumbUrl: String?,
    val stickerContent: ResStickerContent?,
    val lock: Lock?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ResStickerContent.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(thumbUrl)
        // Each nested value is preceded by 1 or 0. With stickers present and no lock, the tail is
        // 1, then the content's own fields, then 0. A non-null content that holds a null list
        // writes 1 and then 0.
        val stickerContent = this.stickerContent
        if (stickerContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            stickerContent.writeToParcel(parcel, flags)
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
        val CREATOR: Parcelable.Creator<ResStickerItem> = object : Parcelable.Creator<ResStickerItem> {
            override fun createFromParcel(parcel: Parcel): ResStickerItem {
                return ResStickerItem(parcel)
            }

            override fun newArray(size: Int): Array<ResStickerItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
