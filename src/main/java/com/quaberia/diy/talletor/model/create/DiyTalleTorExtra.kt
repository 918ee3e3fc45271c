/*
 * Parcelable holder for a span count, a history list of strings and a template key.
 * DiyTalleTorContent writes it inline and reads it back through CREATOR, so the field order here
 * fixes the Parcel layout.
 */
package com.quaberia.diy.talletor.model.create

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DiyTalleTorExtra(
    val spanCount: Int,
    val history: MutableList<String>,
    var templateKey: String
) : Parcelable {
    companion object {
        /**
         * Defaults are span count 8, an empty history and an empty template key, and each call
         * builds a new mutable list.
         */
        fun empty() = DiyTalleTorExtra(8, mutableListOf(), "")

        @JvmField
        val CREATOR = object : Parcelable.Creator<DiyTalleTorExtra> {
            // Reads an int, a string list, then a string, the same order writeToParcel uses.
            override fun createFromParcel(parcel: Parcel) = DiyTalleTorExtra(
                parcel.readInt(), parcel.createStringArrayList()!!, parcel.readString()!!
            )

            override fun newArray(size: Int): Array<DiyTalleTorExtra?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(spanCount)
        dest.writeStringList(history)
        dest.writeString(templateKey)
    }
}
