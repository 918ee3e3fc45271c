/*
 * Carries one texture entry across a Parcel. It writes the key, title, url, an optional lock and
 * the selection flag, and CREATOR reads them back in exactly the same order.
 */
package com.bralerix.app.ui.ins.story.edit.font.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Lock

@Keep
data class StoryTextureListItem(
    val key: String?,
    val title: String?,
    val url: String?,
    val lock: Lock?,
    var selecte: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeString(url)
        // A presence flag comes before the lock: a null lock costs a single int 0, and the reader
        // uses the flag to decide whether Lock data follows. The write and read orders must stay
        // in step.
        if (lock == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lock.writeToParcel(dest, flags)
        }
        // The Boolean travels as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        dest.writeInt(if (selecte) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoryTextureListItem> {
            override fun createFromParcel(parcel: Parcel): StoryTextureListItem {
                return StoryTextureListItem(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<StoryTextureListItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
