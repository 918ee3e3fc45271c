/*
 * Carries a banner's type code and maximum height in dp; createDefault gives type 0 with the
 * default 70 dp height.
 */
package com.kk.valtara.config

import androidx.annotation.Dimension
import androidx.annotation.Keep

@Keep
data class BannerExtra(
    val type: Int,
    @Dimension(unit = Dimension.DP) val maxHeight: Int = 70,
) {

    override fun toString(): String {
        return "BannerExtra(type=$type)"
    }

    companion object {
        fun createDefault(): BannerExtra {
            return BannerExtra(0)
        }
    }
}
