/*
 * Room row of the "font_list" table, keyed by key, that can also be passed through a Parcel.
 * Fields are written in constructor order and read back in that order.
 */
package com.bralerix.handwriting.model

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * When omitted, time and lock default to 0 and extra to an empty string.
 */
@Entity(tableName = FontItemData.TABLE_NAME)
data class FontItemData(
    @PrimaryKey val key: String,
    val name: String,
    val time: Long = 0,
    val jsonInfo: String,
    val lock: Int = 0,
    val extra: String? = ""
) : Parcelable {

    /**
     * Must stay in step with createFromParcel. A null read for key, name or jsonInfo throws on !!,
     * while extra may come back null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(name)
        parcel.writeLong(time)
        parcel.writeString(jsonInfo)
        parcel.writeInt(lock)
        parcel.writeString(extra)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FontItemData> {
        override fun createFromParcel(parcel: Parcel): FontItemData {
            return FontItemData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FontItemData?> {
            return arrayOfNulls(size)
        }

        const val TABLE_NAME = "font_list"
    }
}
