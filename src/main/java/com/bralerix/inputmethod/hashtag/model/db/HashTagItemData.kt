/*
 * Room entity for one hash tag row, keyed by `key`, that also implements Parcelable. The nested
 * `Creator` reads the seven fields back in the exact order `writeToParcel` writes them. The column
 * defaults apply only when a caller omits them.
 */
package com.bralerix.inputmethod.hashtag.model.db

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = HashTagItemData.TABLE_NAME)
data class HashTagItemData(

    @PrimaryKey
    val key: String,

    val title: String,

    val content: String = "",

    val type: Int = 0,

    val lockType: Int = 1,

    val lock: Int = 0,

    val extra: String = "",

    ): Parcelable {
    companion object {

        const val TABLE_NAME = "hash_tag_list"

        @JvmField
        val CREATOR: Parcelable.Creator<HashTagItemData> = Creator()
    }

    class Creator : Parcelable.Creator<HashTagItemData> {

        override fun createFromParcel(parcel: Parcel): HashTagItemData {
            // Arguments must follow `writeToParcel`'s order: key, title, content as strings, then
            // type, lockType, lock as ints, then extra. `!!` throws if a string slot reads back
            // null.
            return HashTagItemData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<HashTagItemData?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any change to the field order here must be mirrored in `Creator.createFromParcel`.
     */
    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeInt(type)
        dest.writeInt(lockType)
        dest.writeInt(lock)
        dest.writeString(extra)
    }
}
