/*
 * Stored row for a font record in the Room table font_other_list, keyed by key, which can also be
 * passed through a Parcel.
 */
package com.bralerix.handwriting.model.other

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = FontOtherData.TABLE_NAME)
class FontOtherData(
    @PrimaryKey
    val key: String,
    val lockType: Int,
    val jsonInfo: String,
    val extra: String? = ""
) : Parcelable {
    companion object {
        const val TABLE_NAME = "font_other_list"
        @JvmField
        val CREATOR: Parcelable.Creator<FontOtherData> = object : Parcelable.Creator<FontOtherData> {
            // Fields are read in the order writeToParcel writes them; key and jsonInfo are
            // non-null when written, so their !! reads hold for parcels made by writeToParcel,
            // while extra may come back null.
            override fun createFromParcel(parcel: Parcel) = FontOtherData(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()
            )

            override fun newArray(size: Int): Array<FontOtherData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeInt(lockType)
        parcel.writeString(jsonInfo)
        parcel.writeString(extra)
    }
}
