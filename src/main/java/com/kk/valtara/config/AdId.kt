/*
 * Holds one ad unit's settings; every field is nullable, and @Keep stops the code shrinker from
 * removing or renaming it.
 */
package com.kk.valtara.config

import androidx.annotation.Keep

@Keep
data class AdId(
    val format: Int?,
    val value: String?,
    val priority: Int? = 0,
    val source: String?,
    val refill: Int? = 0,
    val scenarioId: String?,
    val bannerExtra: BannerExtra? = null,
    val range: RangeConfig? = null,
    val capping: Int? = 0,
    val defaultRevenue: Double? = null
)
