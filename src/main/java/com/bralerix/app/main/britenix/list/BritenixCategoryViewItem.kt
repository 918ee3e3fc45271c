/*
 * Describes one titled section of the list together with the child items it contains, and lets it
 * be written to and rebuilt from a Parcel. fromSection builds it from a BritenixSectionItem, and
 * the companion CREATOR rebuilds it by reading the exact field sequence that writeToParcel emits.
 */
package com.bralerix.app.main.britenix.list

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.britenix.BritenixSectionItem

@Keep
data class BritenixCategoryViewItem(
    val title: String?,
    val key: String?,
    val britenixType: Int,
    val list: List<BritenixViewItem>
) : BritenixItem(viewTypeOf(britenixType)), Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Field order here is the wire format: createFromParcel reads title, key, type, count and then
     * the children in this same order, so any change must be made in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(key)
        dest.writeInt(britenixType)
        // The count goes before the children so the reader knows how many to read; for 3 children
        // it writes 3, then three child records.
        dest.writeInt(list.size)
        list.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BritenixCategoryViewItem> {

            override fun createFromParcel(source: Parcel): BritenixCategoryViewItem {
                val title = source.readString()
                val key = source.readString()
                val britenixType = source.readInt()
                val size = source.readInt()
                val list = ArrayList<BritenixViewItem>(size).apply {
                    repeat(size) {
                        add(BritenixViewItem.CREATOR.createFromParcel(source))
                    }
                }
                return BritenixCategoryViewItem(title, key, britenixType, list)
            }

            override fun newArray(size: Int): Array<BritenixCategoryViewItem?> = arrayOfNulls(size)
        }

        fun fromSection(item: BritenixSectionItem, britenixType: Int): BritenixCategoryViewItem {
            return BritenixCategoryViewItem(
                title = item.title,
                key = item.key,
                britenixType = britenixType,
                list = item.items?.map {
                    BritenixViewItem.createWithCategory(it, item.title)
                } ?: mutableListOf()
            )
        }
    }
}
