/*
 * Holds seven optional strings for the recommend icon, popup and loading visuals and lets them
 * travel through a Parcel. writeToParcel and createFromParcel must keep the same field order,
 * because Parcel strings are read back by position.
 */
package com.bralerix.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RecommendConfig(
    val iconUrl: String?,
    val iconColor: String?,
    val popIconUrl: String?,
    val popTitleUrl: String?,
    val popTopColor: String?,
    val popBotColor: String?,
    val loadingColor: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconUrl)
        dest.writeString(iconColor)
        dest.writeString(popIconUrl)
        dest.writeString(popTitleUrl)
        dest.writeString(popTopColor)
        dest.writeString(popBotColor)
        dest.writeString(loadingColor)
    }

    /**
     * Android looks this creator up by the name CREATOR. Each readString may return null, which
     * fits the nullable fields.
     */
    companion object CREATOR : Parcelable.Creator<RecommendConfig> {
        override fun createFromParcel(parcel: Parcel): RecommendConfig =
            RecommendConfig(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<RecommendConfig?> {
            return arrayOfNulls(size)
        }
    }
}
