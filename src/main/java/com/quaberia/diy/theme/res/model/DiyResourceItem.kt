/*
 * Parcelable resource entry whose nullable nested content and lock are each preceded by a presence
 * flag in the parcel.
 */
package com.quaberia.diy.theme.res.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Lock

@Keep
data class DiyResourceItem(
    val title: String?,
    val type: Int,
    val thumbUrl: String?,
    val key: String?,
    val diyContent: DiyItemContent?,
    val authorId: Int,
    val lock: Lock?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in declaration order. The nested content and the lock each get a leading
     * int, 0 for null and 1 followed by the object's own data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(type)
        dest.writeString(thumbUrl)
        dest.writeString(key)
        // Without this flag the reader could not tell whether the following bytes belong to the
        // content or to authorId.
        if (diyContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            diyContent.writeToParcel(dest, flags)
        }
        dest.writeInt(authorId)
        if (lock == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lock.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<DiyResourceItem> {
        /**
         * Reads fields in the exact order writeToParcel wrote them. For example, an item with null
         * content and a lock reads title, type, thumbUrl and key, then flag 0, authorId, then flag
         * 1 and the lock data.
         */
        override fun createFromParcel(parcel: Parcel): DiyResourceItem {
            val title = parcel.readString()
            val type = parcel.readInt()
            val thumbUrl = parcel.readString()
            val key: String? = parcel.readString()
            val diyItemContent: DiyItemContent? = if (parcel.readInt() == 0) {
                null
            } else {
                @Suppress("DEPRECATION")
                DiyItemContent.createFromParcel(parcel)
            }
            val authorId = parcel.readInt()
            // A flag of 0 yields null without consuming lock data, matching the single int written
            // for a null lock.
            val lock: Lock? = if (parcel.readInt() == 0) {
                null
            } else {
                @Suppress("DEPRECATION")
                Lock.CREATOR.createFromParcel(parcel)
            }
            return DiyResourceItem(
                title,
                type,
                thumbUrl,
                key,
                diyItemContent,
                authorId,
                lock
            )
        }

        override fun newArray(size: Int): Array<DiyResourceItem?> {
            return arrayOfNulls(size)
        }

    }
}
