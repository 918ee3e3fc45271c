/*
 * Wraps one content entry with a drawable resource id for its background, so that it can be shown
 * as a list row and passed on as a Parcelable. Only content and itemColor are written to the
 * parcel and compared in equals and hashCode. The isSelected and isHighlighted flags are neither,
 * so a copy read back from a parcel starts with both false.
 */
package com.bralerix.app.ui.ins.bio

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.britenix.BritenixContent

class BioListItem(
    val content: BritenixContent,
    @DrawableRes val itemColor: Int
) : Item, Parcelable {
    var isSelected = false
    var isHighlighted = false

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order, content first and then the int, must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        content.writeToParcel(parcel, flags)
        parcel.writeInt(itemColor)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BioListItem) return false
        if (content != other.content) return false
        if (itemColor != other.itemColor) return false
        return true
    }

    override fun hashCode(): Int {
        var result = content.hashCode()
        // Combines the two fields with the usual multiplier of 31, so items that are equal under
        // equals get equal hashes.
        result = 31 * result + itemColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "BioListItem(content=$content, itemColor=$itemColor)"
    }

    companion object CREATOR : Parcelable.Creator<BioListItem> {
        override fun createFromParcel(parcel: Parcel): BioListItem {
            return BioListItem(BritenixContent.CREATOR.createFromParcel(parcel), parcel.readInt())
        }

        override fun newArray(size: Int): Array<BioListItem?> {
            return arrayOfNulls(size)
        }
    }
}
