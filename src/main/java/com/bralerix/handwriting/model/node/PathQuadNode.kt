/*
 * Drawing node for a quadratic segment, typed NODE_QUAD_TO, holding two coordinate pairs that are
 * parceled as four floats.
 */
package com.bralerix.handwriting.model.node

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PathQuadNode(val x1: Float, val y1: Float, val x2: Float, val y2: Float) : DrawNode(NodeType.NODE_QUAD_TO),
    Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order x1, y1, x2, y2 is the layout createFromParcel relies on; swapping any
        // two of these lines would exchange coordinates on read without any error.
        dest.writeFloat(x1)
        dest.writeFloat(y1)
        dest.writeFloat(x2)
        dest.writeFloat(y2)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PathQuadNode> {
            override fun createFromParcel(parcel: Parcel) = PathQuadNode(
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )

            override fun newArray(size: Int): Array<PathQuadNode?> = arrayOfNulls(size)
        }
    }
}
