/*
 * Derives widget pixel dimensions from the device screen width and caches them per WidgetSize, and
 * maps between integer ordinals, enum values and lowercase names.
 */
package com.kk.widget.manager

import app.image.DeviceInfo
import com.kk.widget.model.WidgetSize
import java.util.concurrent.ConcurrentHashMap

/**
 * Widget size calculation and caching.
 */
object WidgetSizeCalculator {

    /** Size cache: WidgetSize ordinal -> Pair(width, height). */
    private val sizeCache = ConcurrentHashMap<Int, Pair<Int, Int>>()

    /**
     * Get widget dimensions for the given size (cached).
     */
    fun getDimensions(widgetSize: WidgetSize): Pair<Int, Int> {
        val key = widgetSize.ordinal
        val cache = sizeCache
        // The lookup and the store are separate steps, so concurrent first calls may each compute;
        // both use the same formula and the later store wins. Once stored, a size's pair is not
        // recomputed even if the screen width later changes.
        var dimensions = cache[key]
        if (dimensions != null) {
            return dimensions
        }
        val calculatedWidth = computeWidth(widgetSize)
        dimensions = Pair(calculatedWidth, computeHeight(widgetSize))
        cache[key] = dimensions
        return dimensions
    }

    /**
     * Convert int ordinal to WidgetSize enum.
     */
    fun sizeFromOrdinal(value: Int): WidgetSize {
        // Unknown values fall back to MEDIUM, so -1 or 5 yield MEDIUM, the same as 1.
        when (value) {
            0 -> return WidgetSize.SMALL
            1 -> return WidgetSize.MEDIUM
            2 -> return WidgetSize.LARGE
            else -> return WidgetSize.MEDIUM
        }
    }

    fun sizeName(widgetSize: WidgetSize): String {
        return when (widgetSize) {
            WidgetSize.SMALL -> "small"
            WidgetSize.MEDIUM -> "medium"
            WidgetSize.LARGE -> "large"
        }
    }

    private fun computeWidth(widgetSize: WidgetSize): Int {
        val width = DeviceInfo.screenWidth
        return when (widgetSize) {
            WidgetSize.SMALL -> (width * 0.43f).toInt()
            WidgetSize.LARGE -> (width * 0.87f).toInt()
            WidgetSize.MEDIUM -> (width * 0.87f).toInt()
        }
    }

    /**
     * Heights follow the widths: with screenWidth 1080, SMALL is 464x464, MEDIUM is 939x469 (939/2
     * by integer division) and LARGE is 939x939.
     */
    private fun computeHeight(widgetSize: WidgetSize): Int {
        return when (widgetSize) {
            WidgetSize.SMALL -> computeWidth(widgetSize)
            WidgetSize.LARGE -> computeWidth(widgetSize)
            WidgetSize.MEDIUM -> computeWidth(widgetSize) / 2
        }
    }
}
