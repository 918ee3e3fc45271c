/*
 * Pairs a hashtag entry with the key of its group and makes the pair parcelable, writing the
 * hashtag first and the group key second, the same order the Parcel constructor reads back.
 * User-typed tags are marked by the group key "custom".
 */
package com.bralerix.app.ui.ins.hashtag.edit

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.inputmethod.hashtag.model.HashTagItem
import java.util.UUID

@Keep
data class InsHashTagCustomItem(
    val item: HashTagItem,
    val groupKey: String
) : Parcelable {
    fun isCustomItem(): Boolean {
        return groupKey == "custom"
    }

    /**
     * A null group key read here throws rather than yielding a null field.
     */
    constructor(parcel: Parcel) : this(
        item = HashTagItem.CREATOR.createFromParcel(parcel),
        groupKey = parcel.readString()!!
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        item.writeToParcel(parcel, flags)
        parcel.writeString(groupKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InsHashTagCustomItem> = object : Parcelable.Creator<InsHashTagCustomItem> {
            override fun createFromParcel(parcel: Parcel): InsHashTagCustomItem {
                return InsHashTagCustomItem(parcel)
            }

            override fun newArray(size: Int): Array<InsHashTagCustomItem?> {
                return arrayOfNulls(size)
            }
        }

        fun createCustomItem(input: String): InsHashTagCustomItem {
            // A fresh random UUID on each call means the same input typed twice still gives two
            // distinct items.
            val item = HashTagItem(
                UUID.randomUUID().toString(),
                input
            )
            return InsHashTagCustomItem(item, "custom")
        }

    }

}
