package com.quaberia.diy.talletor.model.create

import android.os.Parcel
import android.os.Parcelable

data class DiyTalleTorContent(
    val key: String,
    var name: String,
    var content: String,
    var createTime: Long = 0L,
    var updateTime: Long = 0L,
    var lock: Int,
    var extra: DiyTalleTorExtra
) : Parcelable {

    /**
     * The write order (key, name, content, createTime, updateTime, lock, then extra) must match
     * the read order in createFromParcel. Extra is written inline with no class header, so it is
     * read back directly through DiyTalleTorExtra.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(name)
        parcel.writeString(content)
        parcel.writeLong(createTime)
        parcel.writeLong(updateTime)
        parcel.writeInt(lock)
        extra.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiyTalleTorContent> {
        override fun createFromParcel(parcel: Parcel): DiyTalleTorContent {
            // Each readString is forced non-null, so a parcel that is short or out of order throws
            // here.
            return DiyTalleTorContent(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                DiyTalleTorExtra.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<DiyTalleTorContent?> {
            return arrayOfNulls(size)
        }
    }
}
