/*
 * Base class for indicator drawers. It holds the options, one shared anti-aliased paint, and the
 * measured item sizes. onMeasure sets itemWidth to the larger of the normal and checked widths and
 * itemGap to the smaller. It then fills a reused IndicatorRange with the row length along the
 * layout direction and minimumSize across it. Subclasses read itemWidth and itemGap while drawing,
 * so onMeasure must run before draw.
 */
package widget.indicator

import android.animation.ArgbEvaluator
import android.graphics.Paint
import widget.indicator.options.IndicatorOptions

abstract class BaseIndicatorDrawer(mIndicatorOptions: IndicatorOptions) : IndicatorDrawer {
    val options: IndicatorOptions = mIndicatorOptions

    val paint: Paint = Paint().apply { this.isAntiAlias = true }

    /**
     * 指示器大小的最小值
     *
     * @return 最小值(px)
     */
    protected open val minimumSize: Int
        get() {
            // sliderHeight is truncated to an integer before 3px is added; for example, 8.6 gives
            // 11.
            return options.sliderHeight.toInt() + 3
        }

    /**
     * 未选中与选中圆点宽度中的较大值
     */
    var itemWidth: Float = 0f
        private set

    /**
     * 未选中与选中圆点宽度中的较小值
     */
    var itemGap: Float = 0f
        private set

    /**
     * 两个颜色的过渡动画
     */
    var argbEvaluator: ArgbEvaluator? = null
        private set

    /**
     * The same instance is returned by every onMeasure call, so a caller that keeps an earlier
     * result sees it change.
     */
    private val size = IndicatorRange()

    init {
        // 仅 slideMode 为 4、5 时需要颜色过渡
        if (options.slideMode == 4 || options.slideMode == 5) {
            argbEvaluator = ArgbEvaluator()
        }
    }

    /**
     * 自定义宽/高
     * 横竖方向中，一个方向取圆点排列的总长度，另一个方向取最小尺寸
     *
     * @param widthMeasureSpec  源宽
     * @param heightMeasureSpec 源高
     *
     * @return 宽/高
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int): IndicatorRange {
        this.itemWidth = options.normalSliderWidth.coerceAtLeast(options.checkedSliderWidth)
        this.itemGap = options.normalSliderWidth.coerceAtMost(options.checkedSliderWidth)

        // orientation 为 1 时，start 取最小尺寸
        if (options.orientation == 1) {
            // For orientation 1, start receives the cross size and end receives the row length;
            // any other orientation swaps them.
            this.size.setRange(this.minimumSize, computeWidth())
        } else {
            this.size.setRange(computeWidth(), this.minimumSize)
        }
        return this.size
    }

    /**
     * 未选中与选中圆点的宽度是否相等
     */
    protected fun isSelectionAtEnd(): Boolean {
        // Compares the two widths with exact float equality.
        return options.normalSliderWidth == options.checkedSliderWidth
    }

    /**
     * 自定义的宽度
     *
     * @return 宽度
     */
    private fun computeWidth(): Int {
        val count = options.pageSize
        val gapCount = (count - 1).toFloat()

        // itemGap serves here as the width of each dot after the first. Example: pageSize 3,
        // sliderGap 4, widths 8 and 12 give 4*2 + 12 + 2*8 = 36, plus 6, which is 42. With
        // pageSize 1 the result is itemWidth + 6.
        return (options.sliderGap * gapCount + this.itemWidth + gapCount * this.itemGap).toInt() + 6
    }

    inner class IndicatorRange {
        /**
         * 测量结果的两个尺寸
         */
        var start: Int = 0
            private set
        var end: Int = 0
            private set

        fun setRange(start: Int, end: Int) {
            this.start = start
            this.end = end
        }
    }

    companion object
}
