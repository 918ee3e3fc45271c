/*
 * Drawing node for a line-to point, typed NODE_LINE_TO; its parcel form is just x then y as
 * floats.
 */
package com.bralerix.handwriting.model.node

import android.os.Parcel
import android.os.Parcelable

data class PathLineNode(val x: Float, val y: Float) : DrawNode(NodeType.NODE_LINE_TO), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(x)
        dest.writeFloat(y)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PathLineNode> {
            // Reads x before y to match the write order; the type code is not in the parcel but
            // comes from the constructor.
            override fun createFromParcel(parcel: Parcel) = PathLineNode(parcel.readFloat(), parcel.readFloat())

            override fun newArray(size: Int): Array<PathLineNode?> = arrayOfNulls(size)
        }
    }
}
