/*
 * Small stateless helpers: one decodes a drawable resource into a Bitmap, one tests whether a
 * point lies in a quadrilateral by splitting it into two triangles that share the
 * corner-1-to-corner-3 diagonal, and one turns an eight-float corner array into a width and
 * height.
 */
package app.geometry

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.util.SizeF
import androidx.annotation.Size

object GeometryUtils {
    @JvmStatic
    fun decodeBitmap(resources: Resources, resId: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inTargetDensity = 0
        return BitmapFactory.decodeResource(resources, resId, options)
    }

    // The point lies inside when all three cross products share the same sign.
    @JvmStatic
    private fun isPointInTriangle(p1: PointF, p2: PointF, p3: PointF, p: PointF): Boolean {
        val d1 = PointF(p.x - p1.x, p.y - p1.y)
        val d2 = PointF(p.x - p2.x, p.y - p2.y)
        val d3 = PointF(p.x - p3.x, p.y - p3.y)

        // A point on an edge gives a zero product and counts with the non-positive group; e.g.
        // triangle (0,0),(1,0),(0,1) with p=(0.2,0.2) yields products 0.2, 0.6, 0.2, so
        // allPositive.
        val allNonPositive =
            (d1.x * d2.y - d2.x * d1.y <= 0) && (d2.x * d3.y - d3.x * d2.y <= 0) && (d3.x * d1.y - d1.x * d3.y <= 0)
        val allPositive =
            (d1.x * d2.y - d2.x * d1.y > 0) && (d2.x * d3.y - d3.x * d2.y > 0) && (d3.x * d1.y - d1.x * d3.y > 0)
        return allNonPositive || allPositive
    }

    @JvmStatic
    fun isPointInQuad(
        x1: Float, y1: Float, x2: Float, y2: Float,
        x3: Float, y3: Float, x4: Float, y4: Float,
        px: Float, py: Float,
    ): Boolean {
        // Triangles 1-2-3 and 1-4-3 together cover the quad when corner 1 to corner 3 is an inner
        // diagonal.
        return isPointInTriangle(
            PointF(x1, y1),
            PointF(x2, y2),
            PointF(x3, y3),
            PointF(px, py)
        ) || isPointInTriangle(
            PointF(x1, y1),
            PointF(x4, y4),
            PointF(x3, y3),
            PointF(px, py)
        )
    }

    @JvmStatic
    fun toSizeF(@Size(8) corners: FloatArray): SizeF {
        val x1: Float = corners[0]
        val y1: Float = corners[1]
        val x2: Float = corners[2]
        // Width uses x indices 2 and 0, height uses y indices 5 and 1; corners
        // [0,0,10,0,10,20,0,20] give 10 by 20.
        val y2: Float = corners[5]

        return SizeF(x2 - x1, y2 - y1)
    }
}
