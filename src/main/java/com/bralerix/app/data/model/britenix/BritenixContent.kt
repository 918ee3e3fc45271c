package com.bralerix.app.data.model.britenix

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * One entry of a kaomoji/text-art/quote collection: the text itself and its key. Parsed by Gson
 * from the catalog's JSON and stored as JSON in britenix_profile.contentJson.
 */
@Keep
data class BritenixContent(
    val content: String?,
    val key: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(key)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BritenixContent> = object : Parcelable.Creator<BritenixContent> {
            override fun createFromParcel(parcel: Parcel): BritenixContent {
                return BritenixContent(parcel)
            }

            override fun newArray(size: Int): Array<BritenixContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
