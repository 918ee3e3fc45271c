/*
 * Draws the indicator as dots. Each page first gets a normal-coloured circle, then the selected
 * dot is painted on top in the style chosen by slideMode. Every circle is shifted 3px on both
 * axes, matching the padding added to the measured sizes. Positions come from IndicatorCoordinates
 * using the itemWidth set by onMeasure. Modes 4 and 5 use argbEvaluator, which the base creates
 * only for those modes.
 */
package widget.indicator

import android.graphics.Canvas
import android.graphics.RectF
import widget.indicator.options.IndicatorOptions
import widget.indicator.utils.IndicatorCoordinates

class DotIndicatorDrawer(indicatorOptions: IndicatorOptions) : BaseIndicatorDrawer(indicatorOptions) {
    private val rect = RectF()

    /**
     * Reads itemWidth, which the base onMeasure assigns before it calls setRange, so the measured
     * cross size reflects the current widths.
     */
    override val minimumSize: Int
        get() {
            return this.itemWidth.toInt() + 6
        }

    override fun draw(canvas: Canvas) {
        val count: Int = options.pageSize
        // Draws nothing when there are no pages, or when there is a single page and
        // showIndicatorOneItem is off.
        if (count <= 1 && !(options.showIndicatorOneItem && count == 1)) {
            return
        }
        drawNormal(canvas)
        drawHighlights(canvas)
    }

    /**
     * 以 3px 的偏移绘制圆点
     */
    private fun drawCircle(canvas: Canvas, cx: Float, cy: Float, radius: Float) {
        canvas.drawCircle(cx + 3, cy + 3, radius, paint)
    }

    /**
     * 绘制未选中的圆点位置
     *
     * @param canvas 画布
     */
    private fun drawNormal(canvas: Canvas) {
        // The widths act as diameters, so each radius is half of a width.
        val radius = options.normalSliderWidth
        paint.color = options.normalSliderColor

        for (i in 0 until options.pageSize) {
            val cx: Float = IndicatorCoordinates.getCoordinateX(options, itemWidth, i)
            val cy: Float = IndicatorCoordinates.getCoordinateY(itemWidth)
            drawCircle(canvas, cx, cy, radius / 2)
        }
    }

    /**
     * 绘制选中的圆点位置
     *
     * @param canvas 画布
     */
    private fun drawHighlights(canvas: Canvas) {
        paint.color = options.checkedSliderColor

        // slideMode 1 and any unlisted mode draw no highlight, leaving only the normal dots.
        when (options.slideMode) {
            0, 2 -> drawCommonItem(canvas)
            3 -> drawWormItem(canvas)
            4 -> drawScaleItem(canvas)
            5 -> drawFillItem(canvas)
            else -> {}
        }
    }

    /**
     * 绘制平移类型(slideMode 为 0、2)
     *
     * @param canvas 画布
     */
    private fun drawCommonItem(canvas: Canvas) {
        val currentSelector: Int = options.currentPosition
        val startX: Float = IndicatorCoordinates.getCoordinateX(options, itemWidth, currentSelector)
        // The target index wraps around; with pageSize 4 and currentPosition 3, the highlight
        // slides toward dot 0.
        val endX: Float =
            IndicatorCoordinates.getCoordinateX(
                options,
                itemWidth,
                (currentSelector + 1) % options.pageSize
            )

        // Linear interpolation: a slideProgress of 0.5 places the highlight halfway between the
        // current dot and the next one.
        val cx = startX + (endX - startX) * options.slideProgress
        val cy: Float = IndicatorCoordinates.getCoordinateY(itemWidth)
        drawCircle(canvas, cx, cy, options.checkedSliderWidth / 2)
    }

    /**
     * 绘制WORM类型
     *
     * @param canvas 画布
     */
    private fun drawWormItem(canvas: Canvas) {
        val radius = options.normalSliderWidth

        val positionAnimationValue = options.slideProgress
        val currentSelector: Int = options.currentPosition

        val length = options.sliderGap + options.normalSliderWidth
        val startX: Float = IndicatorCoordinates.getCoordinateX(options, itemWidth, currentSelector)
        // The left edge stays at startX until progress 0.5 and then advances, reaching length at
        // progress 1. The right edge grows over the first half and is capped at length. Example
        // with length 20: at 0.25 the left edge is startX and the right edge is startX + 10; at
        // 0.75 they are startX + 10 and startX + 20, before the radius and offset are added.
        val leftX = ((positionAnimationValue - 0.5f) * length * 2.0f).coerceAtLeast(0f) + startX
        val rightX = startX + (positionAnimationValue * length * 2.0f).coerceAtMost(length) +
            options.normalSliderWidth / 2 + 3

        // The rectangle is normalSliderWidth tall, starting at the 3px offset, and its corner
        // radius equals that full width.
        rect.set(leftX - options.normalSliderWidth / 2 + 3, 3f, rightX, radius + 3)
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    /**
     * 绘制颜色过渡类型
     *
     * @param canvas 画布
     */
    private fun drawFillItem(canvas: Canvas) {
        val currentSelector: Int = options.currentPosition
        val positionAnimationValue = options.slideProgress

        val startX: Float = IndicatorCoordinates.getCoordinateX(options, itemWidth, currentSelector)
        val cy: Float = IndicatorCoordinates.getCoordinateY(itemWidth)

        // The current dot fades from the checked colour to the normal colour as progress goes from
        // 0 to 1.
        paint.color = argbEvaluator?.evaluate(
            positionAnimationValue,
            options.checkedSliderColor,
            options.normalSliderColor
        ) as Int
        drawCircle(canvas, startX, cy, options.normalSliderWidth / 2)

        // The next dot receives the reverse blend, so the two colours swap over the course of the
        // slide.
        paint.color = argbEvaluator?.evaluate(
            1 - positionAnimationValue,
            options.checkedSliderColor,
            options.normalSliderColor
        ) as Int
        // From the last page the target is the first dot rather than a position past the end.
        val endX = if (currentSelector == (options.pageSize - 1)) {
            IndicatorCoordinates.getCoordinateX(options, itemWidth, 0)
        } else {
            startX + options.sliderGap + options.normalSliderWidth
        }

        drawCircle(canvas, endX, cy, options.checkedSliderWidth / 2)
    }

    /**
     * 绘制SCALE类型
     *
     * @param canvas 画布
     */
    private fun drawScaleItem(canvas: Canvas) {
        val currentSelector: Int = options.currentPosition
        val positionAnimationValue = options.slideProgress

        val startX: Float = IndicatorCoordinates.getCoordinateX(options, itemWidth, currentSelector)
        val cy: Float = IndicatorCoordinates.getCoordinateY(itemWidth)

        // The current circle shrinks from the checked radius to the normal radius and is skipped
        // once progress reaches 1. Example: checked 12, normal 8, progress 0.5 gives 6 - (6 - 4) *
        // 0.5 = 5.
        if (positionAnimationValue < 1) {
            paint.color = argbEvaluator?.evaluate(
                positionAnimationValue,
                options.checkedSliderColor,
                options.normalSliderColor
            ) as Int
            val maxRadius = options.checkedSliderWidth / 2
            val minRadius = options.normalSliderWidth / 2
            // 当前圆的半径
            val radius2 = maxRadius - (options.checkedSliderWidth / 2 - minRadius) * positionAnimationValue

            drawCircle(canvas, startX, cy, radius2)
        }
        // On the last page the growing circle is drawn at itemWidth / 2, the first dot position,
        // and its radius grows from itemGap / 2 to itemWidth / 2; the method then returns.
        if (currentSelector == (options.pageSize - 1)) {
            paint.color = argbEvaluator?.evaluate(
                positionAnimationValue,
                options.normalSliderColor,
                options.checkedSliderColor
            ) as Int
            // cx为移动的X坐标值
            val cx = itemWidth / 2
            // 当前圆的半径
            val radius3 = itemGap / 2 + (itemWidth / 2 - itemGap / 2) * positionAnimationValue

            drawCircle(canvas, cx, cy, radius3)
            return
        }
        // Otherwise the next dot grows from the normal radius to the checked radius and shifts
        // colour from normal to checked as progress rises.
        if (positionAnimationValue > 0) {
            paint.color = argbEvaluator?.evaluate(
                positionAnimationValue,
                options.normalSliderColor,
                options.checkedSliderColor
            ) as Int
            // cx为移动的X坐标值
            val cx = startX + options.sliderGap + options.normalSliderWidth
            val minRadius = options.normalSliderWidth / 2
            // 当前圆的半径
            val radius4 = minRadius + (options.checkedSliderWidth / 2 - options.normalSliderWidth / 2) * positionAnimationValue

            drawCircle(canvas, cx, cy, radius4)
        }
    }
}
