/*
 * Draws each page as a rounded slider in the normal colour, centred by IndicatorCoordinates, then
 * draws one rounded bar in the checked colour over the current page. The bar's edges follow
 * slideProgress, so it stretches towards the next page and then contracts there. The corner radius
 * is half the slider height. Nothing is drawn with no pages, or with one page unless
 * showIndicatorOneItem is set.
 */
package widget.indicator

import android.graphics.Canvas
import android.graphics.RectF
import widget.indicator.options.IndicatorOptions
import widget.indicator.utils.IndicatorCoordinates

/**
 * Rounded items in a row; the checked one stretches towards the next page like a worm while the
 * pager slides, then contracts there.
 */
class WormIndicatorDrawer(indicatorOptions: IndicatorOptions) : BaseIndicatorDrawer(indicatorOptions) {
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        val count = options.pageSize
        if (count <= 1 && !(options.showIndicatorOneItem && count == 1)) {
            return
        }
        val height = options.sliderHeight
        val radius = height / 2
        paint.color = options.normalSliderColor
        for (i in 0 until count) {
            val cx = IndicatorCoordinates.getCoordinateX(options, itemWidth, i)
            rect.set(cx - options.normalSliderWidth / 2, 0f, cx + options.normalSliderWidth / 2, height)
            canvas.drawRoundRect(rect, radius, radius, paint)
        }

        paint.color = options.checkedSliderColor
        val progress = options.slideProgress
        val length = options.sliderGap + options.normalSliderWidth
        val startX = IndicatorCoordinates.getCoordinateX(options, itemWidth, options.currentPosition)
        // length is the distance between two centres. At progress 0.25 the left edge stays and the
        // right edge moves 0.5·length. At 0.75 the left edge moves 0.5·length and the right edge
        // is capped at length. At 1 both edges have moved one full length.
        val left = startX - options.checkedSliderWidth / 2 + ((progress - 0.5f) * length * 2f).coerceAtLeast(0f)
        val right = startX + options.checkedSliderWidth / 2 + (progress * length * 2f).coerceAtMost(length)
        rect.set(left, 0f, right, height)
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}
