/*
 * Holds one stroke as an ordered list of DrawNodes and moves it through a Parcel as a count
 * followed by each node. Each node is written with writeParcelable, which also records the node's
 * class, so the matching subtype is rebuilt on read.
 */
package com.bralerix.handwriting.model.path

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.handwriting.model.node.DrawNode

@Keep
data class PathInfo(val nodes: List<DrawNode>) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PathInfo> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): PathInfo {
                val nodeSize = parcel.readInt()
                val nodes = ArrayList<DrawNode?>(nodeSize)
                for (i in 0 until nodeSize) {
                    // PathInfo's class loader is passed so that the node subclasses can be found
                    // while reading.
                    val node = parcel.readParcelable<DrawNode>(
                        PathInfo::class.java.classLoader
                    )
                    nodes.add(node)
                }
                // readParcelable returns a nullable value, so the list is built as DrawNode? and
                // cast unchecked to List<DrawNode>.
                return PathInfo(nodes as List<DrawNode>)
            }

            override fun newArray(size: Int): Array<PathInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(nodes.size)
        nodes.forEach {
            dest.writeParcelable(it, flags)
        }
    }
}
