/*
 * Wraps one optional ResourceWallpaperItem for parceling by writing an int presence flag ahead of
 * the item's own fields. writeToParcel and ItemCreator must agree on this layout, where flag 0
 * means null and 1 means the item's data follows.
 */
package com.bralerix.app.ui.wallpaper.module

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ResourceWallpaperData(
    val item: ResourceWallpaperItem?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (item == null) {
            // A lone 0 lets the reader return null without any item data following.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            item.writeToParcel(dest, flags)
        }
    }

    class ItemCreator : Parcelable.Creator<ResourceWallpaperData> {
        override fun createFromParcel(parcel: Parcel): ResourceWallpaperData {
            return ResourceWallpaperData(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Any nonzero flag leads here, and the item reader then consumes exactly the
                    // data that writeToParcel wrote after the 1.
                    ResourceWallpaperItem.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<ResourceWallpaperData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResourceWallpaperData> = ItemCreator()
    }
}
