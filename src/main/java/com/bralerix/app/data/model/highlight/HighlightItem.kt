/*
 * Highlight entry with display fields, optional icon content, author and lock, plus two mutable
 * flags for selection and unlock state. writeToParcel writes fields in declaration order, putting
 * a 1 or 0 presence flag before each nested object, and createFromParcel reads them back in that
 * same order.
 */
package com.bralerix.app.data.model.highlight

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.ResourceAuthor

@Keep
data class HighlightItem(
    val title: String?,
    val type: Int,
    val thumbUrl: String?,
    val key: String?,
    val highlightContent: HighlightIconContent?,
    val author: ResourceAuthor?,
    val lock: Lock?
) : Parcelable, Item {
    /**
     * isSelect and isUnlock are declared in the body, not the constructor, so they are left out of
     * data-class equals, hashCode and copy and are never parceled. A restored item starts with
     * both flags false.
     */
    var isSelect = false

    var isUnlock = false

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HighlightItem> {
            override fun createFromParcel(parcel: Parcel): HighlightItem {
                val title = parcel.readString()
                val type = parcel.readInt()
                val thumbUrl = parcel.readString()
                val key = parcel.readString()
                // Each nested object is rebuilt only when its flag is nonzero, read in the order
                // content, author, lock.
                val highlightContent = if (parcel.readInt() == 0) null else HighlightIconContent.CREATOR.createFromParcel(parcel)
                val author = if (parcel.readInt() == 0) null else ResourceAuthor.CREATOR.createFromParcel(parcel)
                val lock = if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel)
                return HighlightItem(title, type, thumbUrl, key, highlightContent, author, lock)
            }

            override fun newArray(size: Int): Array<HighlightItem?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(type)
        dest.writeString(thumbUrl)
        dest.writeString(key)
        // An item with only a lock writes 0, 0, then 1 followed by the lock's own data, which is
        // what the reader expects.
        highlightContent?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
        author?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
        lock?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
    }

}
