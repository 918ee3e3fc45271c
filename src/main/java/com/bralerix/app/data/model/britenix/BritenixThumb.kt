/*
 * Describes how a kaomoji/text-art collection is shown and moves it through a Parcel as four
 * nullable strings. writeToParcel writes key, keyboardTab, keyboardTitle and feedDisplayContent in
 * that order, and the Parcel constructor reads them back positionally. A new field must be added
 * at the same place in both.
 */
package com.bralerix.app.data.model.britenix

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * How a kaomoji/text-art collection shows: the feed preview text and the keyboard tab it goes into.
 */
@Keep
data class BritenixThumb(
    val key: String?,
    val keyboardTab: String?,
    val keyboardTitle: String?,
    val feedDisplayContent: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(keyboardTab)
        parcel.writeString(keyboardTitle)
        parcel.writeString(feedDisplayContent)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BritenixThumb> = object : Parcelable.Creator<BritenixThumb> {
            override fun createFromParcel(parcel: Parcel): BritenixThumb {
                return BritenixThumb(parcel)
            }

            override fun newArray(size: Int): Array<BritenixThumb?> {
                return arrayOfNulls(size)
            }
        }
    }
}
