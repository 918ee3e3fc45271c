/*
 * Draws the wrapped layer and then a stroked outline joining its four corner points in order,
 * closing back to the first. points must hold at least eight floats.
 */
package layer.outline

import android.graphics.Canvas
import android.graphics.Paint
import layer.Layer2

class OutlineLayer(
    layer: Layer2,
    private val color: Int,
    private val outlineWidth: Float,
) : LayerWrapper(layer) {
    /**
     * Built once per outline and reused on every draw.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = this@OutlineLayer.color
        strokeWidth = outlineWidth
        style = Paint.Style.STROKE
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val points = points
        canvas.drawLine(points[0], points[1], points[2], points[3], paint)
        canvas.drawLine(points[2], points[3], points[4], points[5], paint)
        canvas.drawLine(points[4], points[5], points[6], points[7], paint)
        canvas.drawLine(points[6], points[7], points[0], points[1], paint)
    }
}

fun Layer2.createOutline(color: Int, outlineWidth: Float) = OutlineLayer(this, color, outlineWidth)
