package widget.indicator.utils

import widget.indicator.options.IndicatorOptions

/**
 * Centres of the indicator's items: items sit in a row, each normal width plus the gap apart.
 */
object IndicatorCoordinates {
    fun getCoordinateX(options: IndicatorOptions, maxDiameter: Float, index: Int): Float =
        maxDiameter / 2 + (options.normalSliderWidth + options.sliderGap) * index

    fun getCoordinateY(maxDiameter: Float): Float = maxDiameter / 2
}
