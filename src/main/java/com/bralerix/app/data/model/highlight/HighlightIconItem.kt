/*
 * Icon entry with a title, a key and a url, also usable as an Item, parceled as three strings in
 * that fixed order.
 */
package com.bralerix.app.data.model.highlight

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.app.data.model.common.Item

@Keep
data class HighlightIconItem(
    val title: String?,
    val key: String?,
    val url: String?
) : Parcelable, Item {


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HighlightIconItem> {
            // All three fields are strings, so reading them out of the order writeToParcel used
            // would silently swap title, key and url instead of failing. Null values survive the
            // round trip as null.
            override fun createFromParcel(parcel: Parcel): HighlightIconItem {
                val title = parcel.readString()
                val key = parcel.readString()
                val url = parcel.readString()
                return HighlightIconItem(title, key, url)
            }

            override fun newArray(size: Int): Array<HighlightIconItem?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(key)
        dest.writeString(url)
    }

}
