/*
 * Holds one configured ad unit: its source, format, load strategy and limits. On construction it
 * fills tracker with ad_platform, ad_format and ad_unit_name. addNetworkToBundle later adds the
 * serving network once networkName and networkPlacement are set. The strategy flags and toString
 * read these fields through LoadStrategy and AdFormat.
 */
package com.kk.valtara.config

import android.os.Bundle
import androidx.annotation.Keep

@Keep
data class AdUnit(
    val source: String,
    @AdFormat val format: Int,
    val priority: Int = 0,
    val value: String,
    @LoadStrategy val loadStrategy: Int,
    val refill: Boolean,
    val adStyle: AdStyle,
    val bannerExtra: BannerExtra?,
    val range: AdRange?,
    // 单个广告单元最大填充数量
    val capping: Int,
    // 单个广告单元的默认ecpm
    val defaultRevenue: Double,
    val scenarioId: String,
) {
    // 广告来源名称 e.g. Mintegral
    var networkName: String? = null

    // 广告来源具体id e.g. MintegralInterstitial
    var networkPlacement: String? = null

    /**
     * Declared in the body, so it is not part of data-class equals, hashCode or copy; a copy
     * builds its own tracker in init.
     */
    val tracker: Bundle = Bundle()

    init {
        tracker.clear()
        tracker.putAll(createTracker())
    }


    /**
     * Only non-null values are written, so an unset network leaves any existing ad_source keys in
     * the bundle untouched.
     */
    fun addNetworkToBundle(bundle: Bundle) {
        networkName?.let { bundle.putString("ad_source", it) }
        networkPlacement?.let { bundle.putString("ad_source_id", it) }
    }

    fun createTracker(): Bundle {
        return Bundle().apply {
            this.putString("ad_platform", source)
            this.putString("ad_format", AdFormat.formatName(format))
            this.putString("ad_unit_name", value)
        }
    }

    val isCappingLoadStrategy: Boolean
        get() = LoadStrategy.isCappingStrategy(loadStrategy)

    val isCompareLoadStrategy: Boolean
        get() = LoadStrategy.isCompareStrategy(loadStrategy)

    val isRevenueLoadStrategy: Boolean
        get() = LoadStrategy.isRevenueStrategy(loadStrategy)

    /**
     * Adds banner extras only for banner formats and style only for native ones. It adds capping
     * only when above zero, and defaultRevenue only under COMPARE_DEFAULT.
     */
    override fun toString(): String {
        val sb = buildString {
            append("source: $source, format: $format, priority: $priority, value: $value")
            networkName?.run { append(", network: $this") }
            networkPlacement?.run { append(", networkPlacement: $this") }
            if (AdFormat.isBanner(format)) {
                bannerExtra?.run { append(", bannerExtra: $this") }
            } else if (AdFormat.isNative(format)) {
                append(", style: ${adStyle.simpleToString()}")
            }
            if (capping > 0) {
                append(", capping: $capping")
            }
            range?.run { append(", range: $this") }
            if (scenarioId.isNotEmpty()) {
                append(", scenarioId: $scenarioId")
            }
            if (isCompareLoadStrategy) {
                append(", defaultRevenue: $defaultRevenue")
            }
        }
        return "AdUnit($sb)"
    }

}
