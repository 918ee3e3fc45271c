/*
 * Parcelable banner config holding two nullable lists: int type codes and hour intervals. Gson
 * fills `typeList` from the JSON key "type". Each list is parcelled as a presence flag (0 null, 1
 * present), a count, then the items. `createFromParcel` reads that layout back in the same order.
 */
package com.bralerix.inputmethod.keyboard.helper

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResourceBannerConfig(
    @SerializedName("type")
    val typeList: MutableList<Int>?,
    val timeList: List<ResourceTimeInterval>?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ResourceBannerConfig> {

        override fun createFromParcel(parcel: Parcel): ResourceBannerConfig {
            // The first int is the flag and the next is the count. For example, typeList [3, 5]
            // with timeList null is written as 1, 2, 3, 5, 0.
            return ResourceBannerConfig(
                if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                    ArrayList<Int>(count).apply {
                        repeat(count) {
                            add(parcel.readInt())
                        }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                    ArrayList<ResourceTimeInterval>(count).apply {
                        repeat(count) {
                            // Resolves to the `CREATOR` companion of `ResourceTimeInterval`, which
                            // reads two ints per interval, matching what `writeToParcel` wrote.
                            add(ResourceTimeInterval.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ResourceBannerConfig?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes only its 0 flag and no count, so an empty list (1, 0) stays distinct
        // from null.
        if (typeList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(typeList.size)
            typeList.forEach {
                dest.writeInt(it)
            }
        }
        if (timeList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(timeList.size)
            timeList.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }
}
