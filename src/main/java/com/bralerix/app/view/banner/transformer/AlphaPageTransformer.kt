package com.bralerix.app.view.banner.transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Fades the pages beside the centre one down to [minAlpha].
 */
class AlphaPageTransformer(private val minAlpha: Float = 0.5f) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.alpha = if (abs(position) >= 1f) minAlpha else 1f - (1f - minAlpha) * abs(position)
    }
}
