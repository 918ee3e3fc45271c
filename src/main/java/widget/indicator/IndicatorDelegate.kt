/*
 * Forwards measure and draw calls to a drawer that IndicatorDrawerFactory picks from the options'
 * indicatorStyle. The constructor chooses the first drawer, and updateOptions replaces it with a
 * new one. A replacement drawer keeps itemWidth at 0 until onMeasure runs again, so a measure pass
 * should follow an update.
 */
package widget.indicator

import android.graphics.Canvas
import widget.indicator.options.IndicatorOptions

/**
 * 指示器的实际代理类
 */
class IndicatorDelegate(indicatorOptions: IndicatorOptions) : IndicatorDrawer {
    /**
     * 绘制方法的实现类
     */
    private lateinit var mIDrawer: IndicatorDrawer

    init {
        this.initDrawer(indicatorOptions)
    }

    private fun initDrawer(indicatorOptions: IndicatorOptions) {
        this.mIDrawer = IndicatorDrawerFactory.createDrawer(indicatorOptions)
    }

    /**
     * 布局回调，当前不做处理
     *
     * @param changed 是否发生改变
     *
     * @param left    左
     * @param top     顶
     * @param right   右
     * @param bottom  底
     */
    fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    }

    /**
     * 更新配置信息并重新生成绘制类
     *
     * @param indicatorOptions Indicator配置信息
     */
    fun updateOptions(indicatorOptions: IndicatorOptions) {
        initDrawer(indicatorOptions)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int): BaseIndicatorDrawer.IndicatorRange {
        return mIDrawer.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun draw(canvas: Canvas) {
        this.mIDrawer.draw(canvas)
    }
}
