package com.kk.valtara.config

/**
 * The corner of a native ad that holds the AdChoices icon (the codes of NativeAdOptions'
 * ADCHOICES_* placements: 0 top left, 1 top right, 2 bottom right, 3 bottom left).
 */
object AdStyleChoice {
    const val TOP_LEFT = 0
    const val TOP_RIGHT = 1
    const val BOTTOM_RIGHT = 2
    const val BOTTOM_LEFT = 3

    fun isValidLocation(location: Int): Boolean = location in TOP_LEFT..BOTTOM_LEFT

    fun label(location: Int?): String = when (location) {
        TOP_LEFT -> "topLeft"
        TOP_RIGHT -> "topRight"
        BOTTOM_RIGHT -> "bottomRight"
        BOTTOM_LEFT -> "bottomLeft"
        else -> "none"
    }
}
