/*
 * Parcelable sticker color or image option that writes a nullable Lock behind a presence marker.
 */
package com.bralerix.app.sticker

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock

@Keep
data class StickerColorItem(
    val key: String?,
    val title: String?,
    val resourceURL: String?,
    val color: String?,
    val lock: Lock?,
) : Item, Parcelable {

    /**
     * Declared in the body, so this and unlocked are left out of the data class equals, hashCode
     * and copy, and neither is written to the parcel.
     */
    var hasSelect: Boolean = false

    var unlocked: Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeString(resourceURL)
        dest.writeString(color)
        // The 0 or 1 marker tells the reader whether Lock data follows.
        if (lock == null){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lock.writeToParcel(dest, flags);
        }
    }

    companion object CREATOR: Parcelable.Creator<StickerColorItem> {
        override fun createFromParcel(parcel: Parcel): StickerColorItem {
            // Arguments run left to right, so reads follow the write order: four strings, the
            // marker, then the lock.
            return StickerColorItem(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<StickerColorItem?> {
            return arrayOfNulls(size)
        }
    }

}
