/*
 * Describes one API item with a key, title, type, optional content and optional lock, and exposes
 * its template table through the TalleTorTemplateApiItem interface. It is written to a Parcel as
 * key, title and type, then a 0/1 flag with the content, then a 0/1 flag with the lock. The
 * private constructor reads the fields back in that order.
 */
package com.quaberia.diy.talletor.model.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Lock

/**
 * Keeps the class and its members from being removed or renamed by code shrinking.
 */
@Keep
data class TalleTorApiItem(
    override val key: String?,
    override val title: String?,
    val type: Int,
    val talleTorContent: TalleTorApiContent?,
    val lock: Lock?
) : Parcelable, TalleTorTemplateApiItem {
    /** The template table of this item, as the one table of its content. */
    override val britenixContent: List<Array<List<String>>>?
        get() = talleTorContent?.templates?.let { listOf(it.toTypedArray()) }

    /**
     * A flag is read before each optional object; on 0 no bytes follow and the field is null.
     */
    private constructor(parcel: Parcel) : this(
        key = parcel.readString(),
        title = parcel.readString(),
        type = parcel.readInt(),
        talleTorContent = if (parcel.readInt() == 0) null else TalleTorApiContent.CREATOR.createFromParcel(parcel),
        lock = if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // writeString handles a null key or title, so these fields need no flag.
            writeString(key)
            writeString(title)
            writeInt(type)
            if (talleTorContent == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // This is written inline rather than with writeParcelable, so the reader calls
                // TalleTorApiContent.CREATOR itself. The same applies to lock.
                talleTorContent.writeToParcel(dest, flags)
            }
            if (lock == null) {
                writeInt(0)
            } else {
                writeInt(1)
                lock.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TalleTorApiItem> {
        override fun createFromParcel(parcel: Parcel): TalleTorApiItem {
            return TalleTorApiItem(parcel)
        }

        override fun newArray(size: Int): Array<TalleTorApiItem?> {
            return arrayOfNulls(size)
        }
    }
}
