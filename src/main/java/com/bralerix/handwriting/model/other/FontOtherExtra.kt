/*
 * Optional extra data for a font, wrapping a nullable StickerDesignInfo that is parceled behind a
 * presence flag.
 */
package com.bralerix.handwriting.model.other

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.handwriting.model.StickerDesignInfo

@Keep
data class FontOtherExtra(val stickerDesignInfo: StickerDesignInfo?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (stickerDesignInfo == null) {
            // Flag 0 means absent; flag 1 is followed inline by the StickerDesignInfo fields,
            // which the reader passes to StickerDesignInfo.CREATOR.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            stickerDesignInfo.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FontOtherExtra> {
            override fun createFromParcel(parcel: Parcel) =
                FontOtherExtra(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        StickerDesignInfo.CREATOR.createFromParcel(parcel)
                    }
                )

            override fun newArray(size: Int): Array<FontOtherExtra?> = arrayOfNulls(size)
        }
    }
}
