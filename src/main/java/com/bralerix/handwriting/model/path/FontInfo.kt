/*
 * Holds a font made of a key, a name, a time, one CharInfo per character, a lock state and
 * optional extra data, and moves it through a Parcel. The fields are written as key, name, time,
 * then the character count followed by each CharInfo, then lock, then a presence flag and the
 * extra if there is one. createFromParcel reads them back in exactly this order.
 */
package com.bralerix.handwriting.model.path

import android.os.Parcel
import android.os.Parcelable

data class FontInfo(
    val key: String,
    var name: String,
    var time: Long = 0,
    val fonts: MutableList<CharInfo>,
    var lock: Int = STATE_UNLOCK,
    var extra: FontInfoExtra? = null,
) : Parcelable {
    /**
     * These are the values used for lock, and a new FontInfo defaults to STATE_UNLOCK.
     */
    companion object {
        const val STATE_UNLOCK = 0
        const val STATE_UNLOCKED = 1

        /**
         * Has a blank key and no characters, so isEmpty() is true for it.
         */
        val EMPTY = FontInfo("", "", 0, ArrayList(), STATE_UNLOCK)

        @JvmField
        val CREATOR = object : Parcelable.Creator<FontInfo> {
            override fun createFromParcel(parcel: Parcel): FontInfo {
                val key = parcel.readString()!!
                val name = parcel.readString()!!
                val time = parcel.readLong()
                // Each character is rebuilt by CharInfo's own creator, which consumes exactly what
                // CharInfo.writeToParcel wrote.
                val charInfoSize = parcel.readInt()
                val charInfoList = ArrayList<CharInfo>(charInfoSize)
                for (i in 0 until charInfoSize) {
                    charInfoList.add(CharInfo.CREATOR.createFromParcel(parcel))
                }
                val lock = parcel.readInt()
                val extra =
                    when (parcel.readInt()) {
                        0 -> null
                        else -> FontInfoExtra.CREATOR.createFromParcel(parcel)
                    }
                return FontInfo(key, name, time, charInfoList, lock, extra)
            }

            override fun newArray(size: Int): Array<FontInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A font is empty if its key is blank or it has no characters.
     */
    fun isEmpty() = key.isEmpty() || fonts.isEmpty()
    fun isNotEmpty() = !isEmpty()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(name)
        dest.writeLong(time)
        dest.writeInt(fonts.size)
        fonts.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(lock)
        // The flag comes ahead of the extra so the reader can tell a null extra from a present
        // one.
        if (extra == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            extra?.writeToParcel(dest, flags)
        }
    }
}
