/*
 * Scales pages linearly from full size at the centre down to minScale one page away, pivoting on
 * the edge that faces the centre page.
 */
package com.bralerix.app.view.banner.transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Shrinks the pages beside the centre one down to [minScale].
 */
class ScaleInTransformer(private val minScale: Float) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.pivotY = page.height / 2f
        page.pivotX = if (position < 0) page.width.toFloat() else 0f
        // Example: position -0.5 with minScale 0.8 gives 0.9, pivoted on the right edge.
        val scale = if (abs(position) >= 1f) minScale else 1f - (1f - minScale) * abs(position)
        page.scaleX = scale
        page.scaleY = scale
    }
}
