/*
 * Drawing node that holds a stroke color and width, always typed NODE_PAINT by its constructor.
 */
package com.bralerix.handwriting.model.node

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PaintNode(val color: Int, val width: Float) : DrawNode(NodeType.NODE_PAINT), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel layout is color (int) then width (float); createFromParcel reads them back in
        // this same order.
        dest.writeInt(color)
        dest.writeFloat(width)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaintNode> {
            override fun createFromParcel(parcel: Parcel) = PaintNode(parcel.readInt(), parcel.readFloat())

            override fun newArray(size: Int): Array<PaintNode?> = arrayOfNulls(size)
        }
    }
}
