/*
 * Fills the inherited rect with the inherited paint on each drawShape call.
 */
package widget.indicator

import android.graphics.Canvas
import widget.indicator.options.IndicatorOptions

class RectIndicatorDrawer(indicatorOptions: IndicatorOptions) : ShapeIndicatorDrawer(indicatorOptions) {
    override fun drawShape(canvas: Canvas) {
        canvas.drawRect(rect, paint)
    }
}
