/*
 * Drawing node for a move-to point, typed NODE_MOVE_TO, parceled as two floats.
 */
package com.bralerix.handwriting.model.node

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PathMoveNode(val x: Float, val y: Float) : DrawNode(NodeType.NODE_MOVE_TO), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only x and y are written; the type code is not stored because the constructor fixes it.
        dest.writeFloat(x)
        dest.writeFloat(y)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PathMoveNode> {
            // The first float read is x, the second is y.
            override fun createFromParcel(parcel: Parcel) = PathMoveNode(parcel.readFloat(), parcel.readFloat())

            override fun newArray(size: Int): Array<PathMoveNode?> = arrayOfNulls(size)
        }
    }
}
