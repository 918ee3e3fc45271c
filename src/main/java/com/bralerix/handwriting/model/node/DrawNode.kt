/*
 * Base of the drawing-node types, carrying only an integer type code; parceling writes that one
 * int and CREATOR rebuilds a plain DrawNode from it.
 */
package com.bralerix.handwriting.model.node

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
open class DrawNode(val type: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrawNode> = object : Parcelable.Creator<DrawNode> {
            // Reads back the single int that writeToParcel wrote.
            override fun createFromParcel(source: Parcel) = DrawNode(source.readInt())

            override fun newArray(size: Int): Array<DrawNode?> = arrayOfNulls(size)
        }
    }
}
