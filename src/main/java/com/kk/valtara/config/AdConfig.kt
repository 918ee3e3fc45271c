package com.kk.valtara.config

import androidx.annotation.Keep
import ad.converter.parseIntOr

/**
 * 广告配置类
 */
@Keep
data class AdConfig(

    /** 版本号 */
    val version: Int = 0,

    /** 描述 */
    val describe: String?,

    /** 广告共享关系 */
    val adShares: Map<String, String>? = null,

    /** 广告强共享关系 */
    val adStrongShares: Map<String, List<String>>? = null,

    /** 广告链路 */
    val adChainsV2: Map<String, List<String>>? = null,

    /** 广告风格列表 */
    val styles: List<AdStyle?>? = null,

    /** 广告方案列表 */
    val plans: List<AdPlan?>? = null,

    /** 广告子id集合 */
    val ids: List<AdChild?>? = null,

    /** 广告位置列表 */
    val adPositions: List<AdPosition?>?,
) {

    /**
     * 根据 id 查找广告子id
     *
     * @param id 广告子id
     * @return 广告子id
     */
    fun findAdChildById(id: String?): AdChild? {
        // Null or empty ids never match; with duplicate ids the first entry wins.
        if (id.isNullOrEmpty()) return null
        val idList = ids
        if (idList.isNullOrEmpty()) return null
        return idList.firstOrNull { it?.id == id }
    }

    /**
     * 根据广告 id 查找广告方案
     *
     * @param id 广告id
     * @return 广告方案
     */
    fun findAdPlanById(id: String?): AdPlan {
        // Unlike the other finders this never returns null: a missing id, no plans or no match all
        // give the default plan.
        if (id.isNullOrEmpty()) return AdPlan.defaultPlan()
        val planList = plans
        if (planList.isNullOrEmpty()) return AdPlan.defaultPlan()
        return planList.firstOrNull { it?.id == id } ?: AdPlan.defaultPlan()
    }

    /**
     * 根据广告 id 查找广告位置
     *
     * @param adId 广告id
     * @return 广告位置
     */
    fun findAdPositionByAdId(adId: String?): AdPosition? {
        if (adId.isNullOrEmpty()) return null
        val positionList = adPositions
        if (positionList.isNullOrEmpty()) return null
        return positionList.firstOrNull { it?.adId == adId }
    }

    /**
     * 根据 id 查找广告风格
     *
     * @param id 广告风格id
     * @return 广告风格
     */
    fun findAdStyleById(id: String?): AdStyle? {
        if (id.isNullOrEmpty()) return null
        val styleList = styles
        if (styleList.isNullOrEmpty()) return null
        return styleList.firstOrNull { it?.id == id }
    }

    /**
     * 根据 id 查找广告风格，找不到时创建新的广告风格
     *
     * @param id 广告风格id
     * @return 广告风格
     */
    fun findOrCreateAdStyle(id: String?): AdStyle {
        // The number is computed even when a style is found and is used only for the default;
        // parseIntOr is given 1 as its fallback.
        val numberId = id.parseIntOr(1)
        return findAdStyleById(id)
            ?: AdStyle.createEmpty(numberId)
    }

    /**
     * 有效性判断
     *
     * 版本号 version >= 0 且不为空 ids、adPositions 则为 true，否则为 false
     *
     * @return 是否为有效的广告配置
     */
    fun isValid(): Boolean {
        // Null and empty lists both count as invalid, as does a negative version.
        return version >= 0 && !ids.isNullOrEmpty() && !adPositions.isNullOrEmpty()
    }

    /**
     * 空配置
     *
     * @return 是否为空配置
     */
    fun isEmpty(): Boolean {
        // Any non-zero version is never empty. The two checks are independent: version 0 with ids
        // and positions but no adShares is both valid and empty.
        return version == 0 && (adShares.isNullOrEmpty() || adPositions.isNullOrEmpty())
    }

    companion object {

        private val EMPTY = AdConfig(0, null, null, null, null, null, null, null, null)
    }
}
