package widget.indicator.options

/**
 * Settings and current state of a page indicator: style, orientation, slide mode, colours and
 * sizes (px) of normal and checked sliders, and the page position with its slide progress.
 */
class IndicatorOptions {
    /** 0 horizontal, 1 vertical. */
    var orientation: Int = 0

    /** 0 dots, 2 rectangles, 4 worm. */
    var indicatorStyle: Int = 0

    /** 0 normal, 2 smooth, 3 worm, 4 scale, 5 colour fill. */
    var slideMode: Int = 0

    var normalSliderColor: Int = 0

    var checkedSliderColor: Int = 0

    var sliderGap: Float = 0f

    var normalSliderWidth: Float = 0f

    var checkedSliderWidth: Float = 0f

    /** The height of a slider; half the normal width until set. */
    var sliderHeight: Float = 0f
        get() = if (field > 0) field else normalSliderWidth / 2

    var pageSize: Int = 0

    var currentPosition: Int = 0

    /** How far the pager has moved from currentPosition towards the next page, 0 to 1. */
    var slideProgress: Float = 0f

    /** Whether an indicator with a single page is drawn at all. */
    var showIndicatorOneItem: Boolean = false
}
