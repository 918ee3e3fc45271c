/*
 * Parcelable pair of sticker option lists, font colors then backgrounds, each written as a count
 * followed by its items.
 */
package com.bralerix.app.sticker

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class StickerConfig(
    val fontColor: List<StickerColorItem>,
    val stickerBackground: List<StickerColorItem>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(fontColor.size)
        fontColor.forEach {
            // Items go through their own writeToParcel with no class name, so the reader must call
            // StickerColorItem.createFromParcel directly, in the same list order.
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(stickerBackground.size)
        stickerBackground.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<StickerConfig> {
        override fun createFromParcel(parcel: Parcel): StickerConfig {
            val fontColor = mutableListOf<StickerColorItem>().apply {
                // A zero or negative count gives an empty list, and restored items start with
                // hasSelect and unlocked false.
                val size = parcel.readInt()
                var index = 0
                while (index < size) {
                    add(StickerColorItem.createFromParcel(parcel))
                    index++
                }
            }
            val stickerBackground = mutableListOf<StickerColorItem>().apply {
                val size = parcel.readInt()
                var index = 0
                while (index < size) {
                    add(StickerColorItem.createFromParcel(parcel))
                    index++
                }
            }
            return StickerConfig(fontColor, stickerBackground)
        }

        override fun newArray(size: Int): Array<StickerConfig?> {
            return arrayOfNulls(size)
        }
    }
}
