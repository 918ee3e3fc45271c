/*
 * Room row of the "font_svg" table holding one jsonPath string per fontKey; fontKey is the primary
 * key, so the table has at most one row per key.
 */
package com.bralerix.handwriting.model

import android.os.Parcel
import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = FontItemSvgData.TABLE_NAME)
data class FontItemSvgData(
    @PrimaryKey val fontKey: String,
    @ColumnInfo val jsonPath: String
) : Parcelable {

    /**
     * Writes fontKey, then jsonPath; createFromParcel reads the two in that order, and a null for
     * either throws on !!.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fontKey)
        parcel.writeString(jsonPath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FontItemSvgData> {
        override fun createFromParcel(parcel: Parcel): FontItemSvgData {
            return FontItemSvgData(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FontItemSvgData?> {
            return arrayOfNulls(size)
        }

        const val TABLE_NAME = "font_svg"
    }
}
