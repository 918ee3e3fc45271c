/*
 * Converts an AdConfig into runtime ad scenes keyed by oid, and into per-oid restriction settings
 * for interstitials. toAdScenes first validates the config and turns each position into a loader
 * chosen by its plan's load strategy. It then adds share, strong-share and chain entries that
 * refer back to those scenes by oid. Scenes are collected in that order, so when two share an oid,
 * the later one replaces the earlier one in the returned map. getInterRestrictResult walks
 * interstitial positions, then shares, then chains, recording each oid with a RestrictConfig taken
 * from the resolved position's plan.
 */
package ad.converter

import adconfig.toAdRange
import adgroup.ShareOidAd
import adgroup.SingleOidAd
import ads.loader.CappedAdLoader
import app.chain.AdChain
import com.kk.valtara.config.AdChild
import com.kk.valtara.config.AdConfig
import com.kk.valtara.config.AdFormat
import com.kk.valtara.config.AdId
import com.kk.valtara.config.AdPosition
import com.kk.valtara.config.AdStyle
import com.kk.valtara.config.AdUnit
import com.kk.valtara.config.LoadStrategy
import ads.loader2.AdLoadManager
import app.ads.loader2.RefillAdLoader
import ad.restrict.RestrictConfig
import ad.scene.AdCache
import ad.scene.LevelAdLoader
import ad.load.strategy.AdLoadStrategy
import ad.load.strategy.AlwaysLoadStrategy
import ad.load.strategy.PriorityLoadStrategy
import ad.load.strategy.ReloadDelayStrategy
import kotlin.math.max

internal class AdConverter {
    /**
     * oidList keeps insertion order and can hold the same oid twice when a share or chain oid
     * repeats a position oid. configMap keeps one entry per oid, and the last write wins.
     */
    data class InterRestrictResult(
        val oidList: List<String>,
        val configMap: Map<String, RestrictConfig>,
    )

    companion object

    /**
     * A share or chain resolves only to an interstitial position whose oid matches, and it then
     * uses that position's plan. A share pointing at a non-interstitial or unknown oid is skipped
     * without logging.
     */
    fun getInterRestrictResult(adConfig: AdConfig): InterRestrictResult {
        val configMap = mutableMapOf<String, RestrictConfig>()
        // format 0: interstitial
        val interPositions = adConfig.adPositions
            ?.filterNotNull()?.filter { it.format == 0 } ?: emptyList()
        // Returning early here skips shares and chains entirely, since each of them needs an
        // interstitial position to resolve to.
        if (interPositions.isEmpty()) {
            AdLogger.logError { "AdConverter, getInterRestrictResult: interstitial positions is empty" }
            return InterRestrictResult(emptyList(), configMap)
        }

        val oidList = mutableListOf<String>()
        for (position in interPositions) {
            addPositionConfig(
                config = adConfig,
                oid = position.oid,
                position = position,
                oidList = oidList,
                configMap = configMap
            )
        }

        // shares
        adConfig.adShares?.forEach { (shareOid, realOid) ->
            val position = interPositions.firstOrNull { it.oid == realOid } ?: return@forEach
            addPositionConfig(
                config = adConfig,
                oid = shareOid,
                position = position,
                oidList = oidList,
                configMap = configMap
            )
        }

        // adChains
        adConfig.adChainsV2?.forEach { (chainOid, realOid) ->
            val last = realOid.lastOrNull()
            // A chain takes the plan of the last oid in its list. For example, chain "c" ->
            // ["a","b"] uses position "b"'s plan, while an empty list yields null and the chain is
            // skipped.
            val position = interPositions.firstOrNull { it.oid == last } ?: return@forEach
            addPositionConfig(
                config = adConfig,
                oid = chainOid,
                position = position,
                oidList = oidList,
                configMap = configMap
            )
        }
        AdLogger.logInfo { "AdConverter, getInterRestrictResult: oidList: $oidList, configMap: $configMap" }
        return InterRestrictResult(oidList, configMap)
    }


    /**
     * A null or blank oid is ignored. Otherwise, plan fields left null default to offset 0, prob
     * 100 and limit 0.
     */
    private fun addPositionConfig(
        config: AdConfig,
        oid: String?,
        position: AdPosition,
        oidList: MutableList<String>,
        configMap: MutableMap<String, RestrictConfig>
    ) {
        if (!oid.isNullOrBlank()) {
            oidList.add(oid)
            val plan = config.findAdPlanById(position.planId)
            configMap[oid] = RestrictConfig(
                offset = plan.offset ?: 0,
                prob = plan.prob ?: 100,
                limit = plan.limit ?: 0
            )
        }
    }

    /**
     * Returns an empty map when the config is null or fails checkConfig. Otherwise every key
     * equals the oid reported by its scene.
     */
    fun toAdScenes(config: AdConfig?): Map<String, AdCache> {
        if (config == null) {
            AdLogger.logError { "AdConverter, toAdScenes: config is null" }
            return emptyMap()
        }
        if (!config.checkConfig()) {
            return emptyMap()
        }
        // basicScenes is both the output and the lookup table. Since it grows while shares are
        // processed, a share can resolve to a scene added by an earlier share.
        val basicScenes = ArrayList<AdCache>()
        (config.adPositions?.filterNotNull() ?: emptyList()).forEach { position ->
            config.toAdScene(position)?.let { scene ->
                basicScenes += scene
            }
        }

        // shares
        config.adShares?.forEach { (shareOid, realOid) ->
            basicScenes.firstOrNull { it.getOid() == realOid }?.let { basicScene ->
                basicScenes += SingleOidAd(shareOid, basicScene, basicScene.isFullscreen())
            }
        }

        // strongShares
        config.adStrongShares?.takeIf { it.isNotEmpty() }?.forEach { (shareOid, realOids) ->
            realOids.mapNotNull { oid ->
                basicScenes.firstOrNull { it.getOid() == oid }
            }.takeIf { it.isNotEmpty() }?.let { scenes ->
                val fullscreen = scenes.first().isFullscreen()
                // Every resolved scene must agree on fullscreen. For example, one interstitial
                // plus one banner skips the whole entry with an error. Unknown oids are dropped
                // silently by mapNotNull as long as at least one oid resolves.
                if (scenes.all { it.isFullscreen() == fullscreen }) {
                    // ShareOidAd receives only the resolved oids, in configured order, rather than
                    // the scene objects themselves.
                    basicScenes += ShareOidAd(shareOid, scenes.map { it.getOid() }, fullscreen)
                } else {
                    AdLogger.logError { "$shareOid strongShares config error: $realOids should ALL be fullscreen（or opposite）format, skipped" }
                }
            } ?: AdLogger.logError {
                "$shareOid strongShares config error: $realOids not available, skipped"
            }
        }

        // adChainsV2
        config.adChainsV2?.forEach { (chainOid, realOids) ->
            realOids.mapNotNull { oid ->
                basicScenes.firstOrNull { it.getOid() == oid }
            }.takeIf { it.isNotEmpty() }?.let { scenes ->
                val fullscreen = scenes.first().isFullscreen()
                if (scenes.all { it.isFullscreen() == fullscreen }) {
                    // The chain keeps the configured order of its oids, minus any that did not
                    // resolve to a scene.
                    basicScenes += AdChain(chainOid, scenes.map { it.getOid() }, fullscreen)
                } else {
                    AdLogger.logError { "$chainOid adChains config error: $realOids should ALL be fullscreen（or opposite）format, skipped" }
                }
            } ?: AdLogger.logError {
                "$chainOid adChains config error: $realOids not available, skipped"
            }
        }
        // Later scenes overwrite earlier ones that have the same oid, so map.size in the log below
        // can be smaller than the scene count.
        val newMap = HashMap<String, AdCache>()
        basicScenes.forEach {
            newMap[it.getOid()] = it
        }
        AdLogger.logInfo { "toAdScenes: adScenes: ${basicScenes.size} , map.size: ${newMap.size}" }
        return newMap
    }

    /**
     * Only an empty config, missing positions or missing ids are fatal. Missing styles or plans
     * only warn, because toAdScene falls back to an empty style and to whatever findAdPlanById
     * returns.
     */
    private fun AdConfig.checkConfig(): Boolean {
        if (isEmpty()) {
            AdLogger.logError { "AdConverter, checkConfig: config is empty" }
            return false
        }
        if (adPositions.isNullOrEmpty()) {
            AdLogger.logError { "AdConverter, checkConfig: adPositions is empty" }
            return false
        }
        if (ids.isNullOrEmpty()) {
            AdLogger.logError { "AdConverter, checkConfig: ids is empty" }
            return false
        }
        if (styles.isNullOrEmpty()) {
            AdLogger.logWarn { "AdConverter, checkConfig: styles is empty" }
        }
        if (plans.isNullOrEmpty()) {
            AdLogger.logWarn { "AdConverter, checkConfig: plans is empty" }
        }
        AdLogger.logInfo { "AdConverter, checkConfig: version: $version, shares: ${adShares?.size}, chains: ${adChainsV2?.size}, positions: ${adPositions.size}, styles: ${styles?.size}, plans: ${plans?.size}, ids: ${ids.size}" }
        return true
    }

    /**
     * Returns null for any position whose oid, child id, child ads or resolved units are missing,
     * so toAdScenes leaves that position out. Otherwise it builds one loader whose type is picked
     * from the plan's loadStrategy.
     */
    private fun AdConfig.toAdScene(position: AdPosition): AdCache? {
        val oid = position.oid
        val unitFormat = position.format
        val planId = position.planId
        val childId = position.adId
        if (oid.isNullOrBlank() || childId.isNullOrBlank()) {
            AdLogger.logError { "AdConverter, toAdScene: $position, config error, skipped" }
            return null
        }
        val adChild = findAdChildById(childId)
        // A child with no ad levels at all cannot produce a loader.
        if (adChild == null || adChild.ads.isNullOrEmpty()) {
            AdLogger.logError { "AdConverter, toAdScene: $position, adChild is empty, config error, skipped" }
            return null
        }

        val styleId = position.styleId
        // A position without a styleId gets the empty style. Otherwise the style is looked up or
        // created by findOrCreateAdStyle.
        val adStyle = if (styleId == null) {
            AdStyle.getEmpty()
        } else {
            findOrCreateAdStyle(styleId)
        }


        // 加载策略
        val plan = findAdPlanById(planId)
        // A plan without loadStrategy is treated as type 0.
        val loadType = plan.loadStrategy ?: 0
        val adUnitLists = adChild.toAdUnitLists(adStyle, loadType, unitFormat)
        if (adUnitLists.isEmpty() || adUnitLists.any { it.isEmpty() }) {
            AdLogger.logError { "AdConverter, toAdScene: $position, adUnits is empty, config error, skipped" }
            return null
        }
        // Each level is sorted by descending priority on its own, and the order of the levels is
        // kept.
        val adUnits = adUnitLists
            .map {
                it.sortedByDescending { unit -> unit.priority }
            }
        val reloadTime = plan.timeout
        // This strategy object is passed only to AdLoadManager and LevelAdLoader. For example,
        // type 2 with a timeout of 0 or null falls back to PriorityLoadStrategy.
        val loadStrategy: AdLoadStrategy = if (loadType == 2 && reloadTime != null && reloadTime > 0) {
            ReloadDelayStrategy(reloadTime)
        } else if (loadType == 1) {
            AlwaysLoadStrategy
        } else {
            PriorityLoadStrategy
        }
        // The cache size is at least 1: null gives 1, 0 or -2 gives 1, and 3 stays 3.
        val capCount: Int = plan.count.let {
            val count = it ?: 1
            max(count, 1)
        }
        // Whether the scene is fullscreen comes from the format of the highest-priority unit in
        // the first level.
        val fullscreen = AdFormat.isInterstitialLike(adUnits.first().first().format)
        val unLimitedReload = plan.refill == 1
        val scatterLoading = plan.scatterLoading == 1
        val isRevenue = LoadStrategy.isRevenueStrategy(loadType)
        val isCapping = LoadStrategy.isCappingStrategy(loadType)
        // The revenue and capping loaders take one flat list sorted by priority across all levels.
        // Other strategies do not use this list, so it stays empty for them.
        val loadList = if (isRevenue || isCapping) {
            adUnits.flatten().sortedByDescending { it.priority }
        } else emptyList()
        // The checks run in order (revenue, then capping, then compare), and the first one that
        // matches decides the loader type.
        if (LoadStrategy.isRevenueStrategy(loadType)) {
            return RefillAdLoader(
                oid = oid,
                adUnits = loadList,
                sequential = unLimitedReload,
                cacheSize = capCount,
                cacheOnly = fullscreen,
                loadStrategy = loadType,
            )
        }
        if (LoadStrategy.isCappingStrategy(loadType)) {
            val capping = plan.capping
            // A null plan capping becomes 0, which computeCappingCount returns unchanged.
            val cappingCount = computeCappingCount(oid, loadList, capping ?: 0)
            return CappedAdLoader(
                oid = oid,
                adUnits = loadList,
                cappingCount = cappingCount,
                maxCacheSize = capCount,
                refillEnabled = unLimitedReload,
                preloadEnabled = fullscreen
            )
        }
        // Any load type that is not revenue, capping or compare falls through to LevelAdLoader.
        return if (LoadStrategy.isCompareStrategy(loadType)) {
            AdLoadManager(
                oid = oid,
                adUnitsList = adUnits,
                adsPerLevel = capCount,
                refillEnabled = unLimitedReload,
                autoLoad = fullscreen,
                loadStrategy = loadStrategy,
                staggerLoads = scatterLoading
            )
        } else {
            LevelAdLoader(
                oid = oid,
                adUnitsList = adUnits,
                maxAdsPerLevel = capCount,
                refillEnabled = unLimitedReload,
                parallelLoad = fullscreen,
                loadStrategy = loadStrategy,
                delayedLoad = scatterLoading
            )
        }
    }

    // maxCount 要小于 sum(adUnits.map{it.capping})
    private fun computeCappingCount(oid: String, adUnits: List<AdUnit>, cappingConfig: Int): Int {
        // The configured count is lowered to the units' total only when every unit has a positive
        // capping. For example, units capped at 2 and 3 with a config of 10 give 5, while units
        // capped at 2 and 0 give 10. An empty list or a config of 0 or less is returned as is.
        if (adUnits.isEmpty() || cappingConfig <= 0) {
            return cappingConfig
        }
        val adUnitsSum = adUnits.sumOf { it.capping }
        val countOfAdUnits = adUnits.count { it.capping > 0 }

        return if (countOfAdUnits == adUnits.size && cappingConfig > adUnitsSum) {
            AdLogger.logWarn { "$oid AdConverter computeCappingCount: capping count mismatch, " +
                    "allCopping: $adUnitsSum, planCopping: $cappingConfig" }
            adUnitsSum
        } else {
            cappingConfig
        }
    }

    /**
     * Null levels become empty and are filtered out, as are ids that fail toAdUnit. The result
     * therefore contains only non-empty levels, in their configured order.
     */
    private fun AdChild.toAdUnitLists(loadedStyle: AdStyle, loadType: Int, unitFormat: Int?): List<List<AdUnit>> {
        return ads?.map { adLevel ->
            adLevel?.mapNotNull { id ->
                id?.toAdUnit(loadType, loadedStyle, unitFormat)
            }.orEmpty()
        }?.filter {
            it.isNotEmpty()
        }.orEmpty()
    }

    /**
     * The id's own format takes precedence over the position's format. An id lacking a source,
     * format, priority or non-blank value is logged and dropped.
     */
    private fun AdId.toAdUnit(loadStrategy: Int, adStyle: AdStyle, unitFormat: Int?): AdUnit? {
        val formatCode = format ?: unitFormat
        val source1 = source
        val priority1 = priority
        if (source1.isNullOrBlank() || formatCode == null || priority1 == null) {
            AdLogger.logError { "AdConverter, AdId.toAdUnit: source: $source, unitFormat: $formatCode, priority: $priority, value: $value" }
            return null
        }
        val oid = value
        if (oid.isNullOrBlank()) {
            AdLogger.logError { "AdConverter, AdId.toAdUnit: source: $source, unitFormat: $formatCode, priority: $priority, value: $value" }
            return null
        }
        // A null or blank scenarioId is stored as an empty string.
        val assigned = scenarioId.takeIf { it.isNullOrBlank().not() } ?: ""
        val extra = bannerExtra
        val capping1 = capping ?: 0
        // When no defaultRevenue is configured, AdMob units get -1.0 and all other sources get
        // 0.0.
        val resolvedDefaultRevenue = if (source == "AdMob") {
            defaultRevenue ?: -1.0
        } else {
            defaultRevenue ?: 0.0
        }
        val adRange = toAdRange(range)
        return AdUnit(
            source = source1,
            format = formatCode,
            priority = priority1,
            value = oid,
            loadStrategy = loadStrategy,
            refill = refill == 1,
            adStyle = adStyle,
            bannerExtra = extra,
            range = adRange,
            capping = capping1,
            defaultRevenue = resolvedDefaultRevenue,
            scenarioId = assigned
        )
    }
}
