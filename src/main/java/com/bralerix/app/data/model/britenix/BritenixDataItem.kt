/*
 * Carries one catalog collection across a Parcel: writeToParcel writes title, key and type, then
 * each nullable part (thumb, lock, content list) behind a 0/1 marker, and the Parcel constructor
 * reads the same fields back in the same order through CREATOR. The content list is written as a
 * count followed by each BritenixContent's own fields.
 */
package com.bralerix.app.data.model.britenix

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Lock

/**
 * One kaomoji, text-art, quote, bio or hashtag collection of the catalog.
 */
@Keep
data class BritenixDataItem(
    val title: String?,
    val key: String?,
    val type: Int,
    val thumb: BritenixThumb?,
    val lock: Lock?,
    val britenixContent: List<BritenixContent>?,
    val iconTag: ArrayList<String>?
) : Parcelable {
    /**
     * Reads must follow writeToParcel field for field; a marker of 0 yields null and skips that
     * part, so adding or reordering a field on one side only misreads every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else BritenixThumb.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ArrayList<BritenixContent>().also { list ->
            repeat(parcel.readInt()) { list.add(BritenixContent.CREATOR.createFromParcel(parcel)) }
        },
        parcel.createStringArrayList()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(key)
        parcel.writeInt(type)
        val thumb = this.thumb
        if (thumb == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            thumb.writeToParcel(parcel, flags)
        }
        val lock = this.lock
        if (lock == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lock.writeToParcel(parcel, flags)
        }
        val britenixContent = this.britenixContent
        if (britenixContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count comes before the elements so the constructor knows how many
            // BritenixContent entries to read; an empty list writes marker 1 and count 0 and comes
            // back empty, not null.
            parcel.writeInt(britenixContent.size)
            britenixContent.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeStringList(iconTag)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BritenixDataItem> = object : Parcelable.Creator<BritenixDataItem> {
            override fun createFromParcel(parcel: Parcel): BritenixDataItem {
                return BritenixDataItem(parcel)
            }

            override fun newArray(size: Int): Array<BritenixDataItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
