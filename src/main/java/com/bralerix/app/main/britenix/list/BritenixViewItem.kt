/*
 * Holds one entry of the feed list, built from a BritenixDataItem by the companion factories, and
 * derives keyboard-group and profile objects afresh on every read. It also travels through Android
 * parcels: writeToParcel writes the fields in a fixed order, with 0/1 presence flags before the
 * nullable lock and content, and BritenixViewItemCreator reads them back in that same order, so
 * adding, removing or reordering a field means changing both sides together.
 */
package com.bralerix.app.main.britenix.list

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixDataItem
import com.bralerix.app.data.model.britenix.BritenixItemKbGroup
import com.bralerix.app.data.model.britenix.BritenixKbGroup
import com.bralerix.app.data.model.britenix.BritenixProfile

/**
 * The list view type comes from britenixType through BritenixItem.viewTypeOf, so changing
 * britenixType needs a new item.
 */
@Keep
data class BritenixViewItem(
    val title: String?,
    val key: String?,
    val britenixType: Int,
    val preview: String?,
    val kbGroupTab: String?,
    val kbGroupTitle: String?,
    val kbGroupKey: String?,
    val lock: Lock?,
    var unlocked: Boolean = false,
    var content: List<BritenixContent>?,
    var iconTagList: ArrayList<String>?,
    var category: String? = null
) : BritenixItem(BritenixItem.viewTypeOf(britenixType)), Parcelable {

    /**
     * Data-class copy is shallow, so unlocked, content and iconTagList carry over unchanged and
     * only category is reset.
     */
    fun copyNew() = copy(category = null)

    /**
     * Built anew on each access, so createdAt and updatedAt take the current time at every read;
     * null key, tab and title become empty strings, while typeVersion, kbGroupSort and iconTag are
     * fixed values.
     */
    val itemKbGroup: BritenixItemKbGroup
        get() {
            return BritenixItemKbGroup(
                pk = key.orEmpty(),
                keyboardTab = kbGroupTab.orEmpty(),
                keyboardTitle = kbGroupTitle.orEmpty(),
                type = britenixType,
                typeVersion = 1,
                kbGroupSort = 0,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis(),
                iconTag = ""
            )
        }

    /**
     * Unlike itemKbGroup, this is keyed by kbGroupKey rather than key, and tab and title stay
     * nullable.
     */
    val kbGroup: BritenixKbGroup
        get() {
            return BritenixKbGroup(
                key = kbGroupKey.orEmpty(),
                type = britenixType,
                tab = kbGroupTab,
                title = kbGroupTitle
            )
        }

    /**
     * Rebuilt on each read, so it reflects the current unlocked flag and content rather than their
     * values at construction.
     */
    val profile: BritenixProfile
        get() {
            return BritenixProfile(
                key = key.orEmpty(),
                type = britenixType,
                kbGroupKey = kbGroupKey.orEmpty(),
                unlocked = unlocked,
                content = null
            ).apply {
                // The constructor receives null, and the item's content is then set through the
                // property.
                this.content = this@BritenixViewItem.content
            }
        }

    companion object {
        /**
         * Preview, tab, title and group key all come from thumb, so each is null when thumb is
         * null; unlocked starts false and category stays null.
         */
        fun createFromDataItem(dataItem: BritenixDataItem): BritenixViewItem {
            return BritenixViewItem(
                title = dataItem.title,
                key = dataItem.key,
                britenixType = dataItem.type,
                preview = dataItem.thumb?.feedDisplayContent,
                kbGroupTab = dataItem.thumb?.keyboardTab,
                kbGroupTitle = dataItem.thumb?.keyboardTitle,
                kbGroupKey = dataItem.thumb?.key,
                lock = dataItem.lock,
                unlocked = false,
                content = dataItem.britenixContent,
                iconTagList = dataItem.iconTag
            )
        }

        /**
         * Same mapping as createFromDataItem plus category, so any change to one mapping has to be
         * repeated in the other.
         */
        fun createWithCategory(dataItem: BritenixDataItem, category: String?): BritenixViewItem {
            return BritenixViewItem(
                title = dataItem.title,
                key = dataItem.key,
                britenixType = dataItem.type,
                preview = dataItem.thumb?.feedDisplayContent,
                kbGroupTab = dataItem.thumb?.keyboardTab,
                kbGroupTitle = dataItem.thumb?.keyboardTitle,
                kbGroupKey = dataItem.thumb?.key,
                lock = dataItem.lock,
                unlocked = false,
                content = dataItem.britenixContent,
                iconTagList = dataItem.iconTag,
                category = category
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BritenixViewItem> = BritenixViewItemCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(key)
        dest.writeInt(britenixType)
        dest.writeString(preview)
        dest.writeString(kbGroupTab)
        dest.writeString(kbGroupTitle)
        dest.writeString(kbGroupKey)
        // Writes 0 for null, or 1 followed by the lock's own parcel data; createFromParcel checks
        // the same flag before reading a lock.
        if (lock == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lock.writeToParcel(dest, flags)
        }
        dest.writeInt(if (unlocked) 1 else 0)
        // Content goes out as flag, count, then elements; for example, two items write 1, 2,
        // item1, item2, and null writes just 0, so an empty list (1, 0) stays distinct from null.
        if (content == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(content!!.size)
            content!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        // writeStringList paired with createStringArrayList brings a null list back as null.
        dest.writeStringList(iconTagList)
        dest.writeString(category)
    }

    class BritenixViewItemCreator : Parcelable.Creator<BritenixViewItem> {
        override fun createFromParcel(source: Parcel): BritenixViewItem {
            // Kotlin evaluates named arguments in the order they are written, and this order
            // matches writeToParcel exactly; reordering these arguments would read values into the
            // wrong fields.
            return BritenixViewItem(
                title = source.readString(),
                key = source.readString(),
                britenixType = source.readInt(),
                preview = source.readString(),
                kbGroupTab = source.readString(),
                kbGroupTitle = source.readString(),
                kbGroupKey = source.readString(),
                lock = if (source.readInt() == 0) null else Lock.CREATOR.createFromParcel(source),
                unlocked = source.readInt() != 0,
                content = if (source.readInt() == 0) null else ArrayList<BritenixContent>().apply {
                    // The count read here is the size written before the elements, and each
                    // element then consumes its own parcel data.
                    repeat(source.readInt()) {
                        add(BritenixContent.CREATOR.createFromParcel(source))
                    }
                },
                iconTagList = source.createStringArrayList(),
                category = source.readString()
            )
        }

        override fun newArray(size: Int): Array<BritenixViewItem?> {
            return arrayOfNulls(size)
        }
    }
}
