package widget.indicator

import android.graphics.Canvas

/**
 * 指示器绘制的对外接口
 */
interface IndicatorDrawer {
    /**
     * 自定义宽/高
     *
     * @param widthMeasureSpec  源宽
     * @param heightMeasureSpec 源高
     *
     * @return 宽/高
     */
    fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ): BaseIndicatorDrawer.IndicatorRange

    /**
     * 绘制
     *
     * @param canvas 画布
     */
    fun draw(canvas: Canvas)
}
