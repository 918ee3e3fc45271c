/*
 * Describes a group of hashtags with a type, its content, lock details and a mutable locked flag.
 * A group comes from three places: from() converts a data item, copy() clones a group with a new
 * lock state, and createCustomGroup() builds the fixed custom group. writeToParcel writes key,
 * title and type, then content and lock each behind a presence flag, then isLocked as 1 or 0.
 * createFromParcel reads these back in the same order.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.britenix.BritenixDataItem

@Keep
data class HashTagItemGroup(
    val key: String?,
    val title: String?,
    val type: Int,
    val hashTagContent: HashTagContent?,
    val lock: Lock?,
    var isLocked: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HashTagItemGroup> = object : Parcelable.Creator<HashTagItemGroup> {
            override fun createFromParcel(parcel: Parcel): HashTagItemGroup = HashTagItemGroup(
                key = parcel.readString(),
                title = parcel.readString(),
                type = parcel.readInt(),
                hashTagContent = if (parcel.readInt() != 0) {
                    HashTagContent.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                lock = if (parcel.readInt() != 0) {
                    Lock.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                isLocked = parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<HashTagItemGroup?> {
                return arrayOfNulls(size)
            }
        }

        const val CUSTOM_GROUP_KEY = "custom"
        const val CUSTOM_GROUP_TITLE = "Custom"

        fun from(item: BritenixDataItem): HashTagItemGroup {
            return HashTagItemGroup(
                key = item.key,
                title = item.title,
                type = item.type,
                hashTagContent = HashTagContent(item.britenixContent?.map {
                    HashTagItem.from(it)
                }),
                lock = item.lock,
                isLocked = item.lock?.let {
                    it.type == 0
                } ?: false
            )
        }

        /**
         * Returns a new group with the given locked state and leaves the source's isLocked
         * unchanged. The new group shares the same hashTagContent and lock references as the
         * source.
         */
        fun copy(item: HashTagItemGroup, isLocked: Boolean): HashTagItemGroup {
            return HashTagItemGroup(
                key = item.key,
                title = item.title,
                type = item.type,
                hashTagContent = item.hashTagContent,
                lock = item.lock,
                isLocked = isLocked
            )
        }

        /**
         * Always uses the custom key and title, type 0 and Lock.DEFAULT, and the group starts out
         * locked.
         */
        fun createCustomGroup(items: List<HashTagItem>?): HashTagItemGroup {
            return HashTagItemGroup(
                key = CUSTOM_GROUP_KEY,
                title = CUSTOM_GROUP_TITLE,
                type = 0,
                hashTagContent = HashTagContent(items),
                lock = Lock.DEFAULT,
                isLocked = true
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeInt(type)

        hashTagContent?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }

        lock?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }

        parcel.writeInt(if (isLocked) 1 else 0)
    }
}
