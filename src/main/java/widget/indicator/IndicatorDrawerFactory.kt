package widget.indicator

import widget.indicator.options.IndicatorOptions

/**
 * [BaseIndicatorDrawer] 的工厂类
 */
object IndicatorDrawerFactory {
    /**
     * 生成[IndicatorDrawer]
     *
     * @param indicatorOptions 指示器配置
     * @return [RectIndicatorDrawer] 矩形 | [WormIndicatorDrawer] | 其余为 [DotIndicatorDrawer] 圆形
     */
    fun createDrawer(indicatorOptions: IndicatorOptions): IndicatorDrawer {
        // Style 2 is a rectangle and 4 is a worm; every other value, unknown ones included, falls
        // back to dots.
        when (indicatorOptions.indicatorStyle) {
            2 -> return RectIndicatorDrawer(indicatorOptions)
            4 -> return WormIndicatorDrawer(indicatorOptions)
            else -> return DotIndicatorDrawer(indicatorOptions)
        }
    }
}
