/*
 * Holds one character's key and its strokes, each a PathInfo, and turns them into drawable android
 * Paths. The parcel layout is the key, then the stroke count, then each PathInfo written by its
 * own writeToParcel. createFromParcel reads back in that same order, so the two must change
 * together. toDrawPaths replays each stroke's nodes onto a new Path and wraps it in a DrawPath.
 */
package com.bralerix.handwriting.model.path

import android.graphics.Path
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.handwriting.model.node.DrawNode
import com.bralerix.handwriting.model.node.PathLineNode
import com.bralerix.handwriting.model.node.PathMoveNode
import com.bralerix.handwriting.model.node.PathQuadNode

@Keep
data class CharInfo(
    val key: String,
    val paths: List<PathInfo>
) : Parcelable {
    companion object {
        /**
         * Has a blank key and no paths, so isEmpty() is true for it.
         */
        val EMPTY = CharInfo("", ArrayList())

        @JvmField
        val CREATOR = object : Parcelable.Creator<CharInfo> {
            override fun createFromParcel(parcel: Parcel): CharInfo {
                val key = parcel.readString()!!
                val pathInfoSize = parcel.readInt()
                // Capacity is preset to the count read just before.
                val pathInfoList = ArrayList<PathInfo>(pathInfoSize)
                for (i in 0 until pathInfoSize) {
                    pathInfoList.add(PathInfo.CREATOR.createFromParcel(parcel))
                }
                return CharInfo(key, pathInfoList)
            }

            override fun newArray(size: Int): Array<CharInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A character with a key but zero paths still counts as empty.
     */
    fun isEmpty() = key.isEmpty() || paths.isEmpty()
    fun isNotEmpty() = !isEmpty()

    fun toDrawPaths(): List<DrawPath> {
        if (isEmpty()) {
            return emptyList()
        }
        // Makes one DrawPath per PathInfo, so the result has paths.size entries.
        return paths.map { pathInfo ->
            Path().apply {
                // A node that is none of these three types adds nothing to the Path.
                pathInfo.nodes.forEach { node ->
                    when (node) {
                        is PathMoveNode -> moveTo(node.x, node.y)
                        is PathQuadNode -> quadTo(node.x1, node.y1, node.x2, node.y2)
                        is PathLineNode -> lineTo(node.x, node.y)
                    }
                }
            }.let(::DrawPath)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        // The count goes ahead of the items so the reader knows how many PathInfo entries to read.
        dest.writeInt(paths.size)
        paths.forEach {
            it.writeToParcel(dest, flags)
        }
    }

}
