/*
 * Stores one puzzle wallpaper as a Room row in "puzzle_wallpaper_list", keyed by key, and carries
 * the same row between components as a Parcelable. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.bralerix.app.ui.wallpaper.puzzle.model.db

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = PuzzleWallpaperItemData.TABLE_NAME)
data class PuzzleWallpaperItemData(
    @PrimaryKey val key: String,
    val name: String,
    val content: String,
    val createTime: String,
    val updateTime: String,
    val lock: Int = 0,
    val extra: String = ""
) : Parcelable {

    companion object {
        const val TABLE_NAME = "puzzle_wallpaper_list"

        @JvmField
        val CREATOR = object : Parcelable.Creator<PuzzleWallpaperItemData> {
            override fun createFromParcel(parcel: Parcel): PuzzleWallpaperItemData {
                return PuzzleWallpaperItemData(parcel)
            }

            override fun newArray(size: Int): Array<PuzzleWallpaperItemData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads five strings, an int, then a string. Changing this order or writeToParcel's without
     * the other shifts every later field. Each !! throws NullPointerException if a null string was
     * written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(name)
        parcel.writeString(content)
        parcel.writeString(createTime)
        parcel.writeString(updateTime)
        parcel.writeInt(lock)
        parcel.writeString(extra)
    }

    override fun describeContents(): Int {
        return 0
    }
}
