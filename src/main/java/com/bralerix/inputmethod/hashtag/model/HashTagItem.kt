/*
 * Pairs a hashtag key with its display title and parcels them as two strings, key first and title
 * second. from() replaces a null key or null content with an empty string, so both fields are
 * non-null after conversion.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.app.data.model.britenix.BritenixContent

@Keep
data class HashTagItem(
    val key: String,
    val title: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HashTagItem> = object : Parcelable.Creator<HashTagItem> {
            // Reads key then title, matching the write order in writeToParcel.
            override fun createFromParcel(parcel: Parcel): HashTagItem = HashTagItem(
                key = parcel.readString()!!,
                title = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<HashTagItem?> {
                return arrayOfNulls(size)
            }
        }

        fun from(item: BritenixContent): HashTagItem {
            return HashTagItem(
                key = item.key ?: "",
                title = item.content ?: ""
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
    }
}
