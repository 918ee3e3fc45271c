/*
 * Holds one report reason and whether it is selected, and can be written to and rebuilt from a
 * Parcel.
 */
package com.bralerix.app.report

import android.os.Parcel
import android.os.Parcelable

class ReportItem(
    var isSelected: Boolean = false,
    val text: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the flag as 1 or 0 and then the text; createFromParcel must read them in this same
     * order.
     */
    override fun writeToParcel(dest: Parcel, type: Int) {
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeString(text)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportItem) return false
        if (isSelected != other.isSelected) return false
        if (text != other.text) return false
        return true
    }

    /**
     * Both fields count, so toggling isSelected changes the hash of an existing item.
     */
    override fun hashCode(): Int  = isSelected.hashCode() * 31 + text.hashCode()

    override fun toString(): String = "ReportItem(isSelected=$isSelected, text=$text)"

    companion object CREATOR : Parcelable.Creator<ReportItem> {
        override fun createFromParcel(parcel: Parcel): ReportItem =
            ReportItem(parcel.readInt() != 0, parcel.readString()!!)

        override fun newArray(size: Int): Array<ReportItem?> = arrayOfNulls(size)
    }
}
