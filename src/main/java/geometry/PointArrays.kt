package geometry

import android.graphics.RectF
import android.util.SizeF
import app.geometry.GeometryUtils

/**
 * Bounding rectangle of the points held as x,y pairs.
 */
fun FloatArray.toRectF(): RectF {
    val rect = RectF(this[0], this[1], this[0], this[1])
    for (i in 2 until size - 1 step 2) {
        rect.union(this[i], this[i + 1])
    }
    return rect
}

/**
 * Width and height of the axis-aligned rectangle held as four corners (x,y pairs).
 */
fun FloatArray.toSizeF(): SizeF = GeometryUtils.toSizeF(this)
