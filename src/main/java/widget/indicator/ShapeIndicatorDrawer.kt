package widget.indicator

import android.graphics.Canvas
import android.graphics.RectF
import widget.indicator.options.IndicatorOptions

/**
 * Draws one shape per page in a row: the current page in the checked colour and width, the others
 * in the normal ones. Subclasses draw the shape into [rect].
 */
abstract class ShapeIndicatorDrawer(indicatorOptions: IndicatorOptions) : BaseIndicatorDrawer(indicatorOptions) {
    protected val rect = RectF()

    override fun draw(canvas: Canvas) {
        val count = options.pageSize
        if (count <= 1 && !(options.showIndicatorOneItem && count == 1)) {
            return
        }
        var left = 0f
        for (i in 0 until count) {
            val checked = i == options.currentPosition
            val width = if (checked) options.checkedSliderWidth else options.normalSliderWidth
            paint.color = if (checked) options.checkedSliderColor else options.normalSliderColor
            rect.set(left, 0f, left + width, options.sliderHeight)
            drawShape(canvas)
            left += width + options.sliderGap
        }
    }

    protected abstract fun drawShape(canvas: Canvas)
}
