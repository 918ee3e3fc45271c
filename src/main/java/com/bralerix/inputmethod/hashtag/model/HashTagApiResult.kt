/*
 * Holds a reply with an error code, an error message, a success flag and optional data, readable
 * from JSON through Gson and passable through a Parcel. It is parceled as two strings, success as
 * 1 or 0, then a presence flag and, if set, the nested data.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class HashTagApiResult(
    @SerializedName(value = "errCode", alternate = ["errorCode"])
    val errCode: String? = null,
    @SerializedName(value = "errMessage", alternate = ["errorMsg"])
    val errMessage: String? = null,
    val success: Boolean = false,
    val data: HashTagApiData? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HashTagApiResult> {
            override fun createFromParcel(parcel: Parcel) = HashTagApiResult(
                parcel.readString(), parcel.readString(), parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else HashTagApiData.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<HashTagApiResult?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(errCode)
        dest.writeString(errMessage)
        dest.writeInt(if (success) 1 else 0)
        data?.also { dest.writeInt(1); it.writeToParcel(dest, flags) } ?: dest.writeInt(0)
    }
}
