/*
 * Keeps a cache of ads for one id filled by loading tiered groups of ad units, and turns loader
 * and display callbacks into the base cache's notify calls. A load goes from load through
 * prepareAdLoaders, which decides whether the current level needs anything, to startLoading, which
 * records every unit in loadingUnits before its loader starts. As units succeed or fail,
 * removeLoadingUnit drops them and, once none remain and the cache is still short, moves loadLevel
 * on and loads the next group with the saved config. loadFailed is set once a round's result is
 * reported, silencing later callbacks until startLoading clears it at level 0. After a show or
 * dismissal, refillIfPossible tops the cache up.
 */
package ads.loader2

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

import com.kk.valtara.config.AdUnit

import ad.listener.AdUnitListener

import ad.converter.AdLogger
import ad.converter.isActivityGone

import ad.info.AdEventLogger

import ad.load.strategy.AdLoadStrategy
import ad.load.strategy.ReloadDelayStrategy

import ad.scene.AbstractAdCache

import app.ad.source.AdSourceRegistry

import ads.display.ShowParams

import app.ads.Ad
import app.ads.AdCache
import app.ads.BannerAd

import app.ads.loader.AdLoader
import app.ads.loader.LoadParams

/**
 * adUnitsList holds one group of units per load level, tried in index order; adsPerLevel is the
 * target count used both to size each high-priority request and to decide whether to move to the
 * next level.
 */
class AdLoadManager(
    oid: String,
    adUnitsList: List<List<AdUnit>>,
    private val adsPerLevel: Int,
    private val loadStrategy: AdLoadStrategy,  // 加载策略
    private val refillEnabled: Boolean,        // 是否启用刷新
    private val autoLoad: Boolean,
    private val staggerLoads: Boolean             // 是否交错加载
) : AbstractAdCache(oid), AdUnitListener {

    override fun onRewarded(oid: String, adUnit: AdUnit) { notifyRewarded() }

    private val adUnitGroups = adUnitsList

    // 广告缓存
    private val adCache = AdCache()

    // 主线程Handler
    private val mainHandler = Handler(Looper.getMainLooper())

    // 正在加载的广告单元
    private val loadingUnits = mutableListOf<AdUnit>()

    // 当前加载层级
    private var loadLevel = 0

    // 本轮加载结果是否已通知
    private var loadFailed = false

    // 保存上一次加载配置，用于加载后续层级广告
    private var currentConfig: LoadParams? = null

    // 当前数据源（父级OID）
    private var currentSourceId: String? = null

    // 标记是否是重新启动某一层级的加载
    private var restarting = false

    /**
     * Only a ReloadDelayStrategy gets a timeout hook: if no result has been reported yet and some
     * ad is already cached, the round is reported as shown without waiting for the units still
     * loading.
     */
    init {
        if (loadStrategy is ReloadDelayStrategy) {
            loadStrategy.setOnTimeout {
                AdLogger.logInfo { "$oid priority first timeout" }
                if (!loadFailed && hasCache()) {
                    // 超时后立即判定为成功进入下一步逻辑
                    notifyShown()
                }
            }
        }
    }

    /**
     * 过滤出需要加载的广告单元
     *
     * @param list 原始广告单元列表
     * @return 需要填充的广告单元列表
     */
    private fun filterUnitsToFill(list: List<AdUnit>): List<AdUnit> {
        // Callers pass a non-empty list, because list.first() below throws on an empty one.
        val result = mutableListOf<AdUnit>()

        // 分区：与首项优先级相同的为高优先级，其余为低优先级
        val (highPriority, lowPriority) = run {
            val priority = list.first().priority
            list.partition { it.priority == priority }
        }

        // 1) 高优先级：按每档目标数补足缓存中的缺口
        for (unit in highPriority) {
            // Every high-priority unit gets its own gap count, so duplicates follow: with
            // adsPerLevel 2, units A and B at priority 5 and one cached ad at priority 5 or
            // higher, each needs 1 and the result is [A, B]; with no such ad cached it is [A, A,
            // B, B].
            val currentCount = adCache.countWithPriorityAtLeast(unit.priority)
            val needCount = adsPerLevel - currentCount
            if (needCount > 0) {
                repeat(needCount) { result.add(unit) }
            }
        }

        // 2) 低优先级：确保各自在缓存中至少一个（按 value 去重）
        for (unit in lowPriority) {
            // A low-priority unit is requested at most once, and only when no cached ad has its
            // value.
            val exists = adCache.containsValue(unit.value)
            if (!exists) {
                result.add(unit)
            }
        }

        // 记录过滤结果，便于定位问题
        AdLogger.logInfo {
            "$oid computeAdUnitsToFill: high.size: ${highPriority.size}, lows: ${lowPriority.size}, adUnitsToFills: ${result.size}, adUnitsToFill: ${result.toString()}"
        }
        return result
    }


    /**
     * Ads added here go into both the base cache and adCache, which is what the fill checks and
     * getAd read.
     */
    override fun putAds(ads: List<Ad>) {
        super.putAds(ads)
        adCache.addAll(ads)
    }

    /**
     * 广告单元加载结束后的处理
     */
    private fun removeLoadingUnit(unit: AdUnit) {
        // 从加载中列表移除
        val index = loadingUnits.indexOf(unit)
        // Only the first matching entry is removed, so a unit listed twice by filterUnitsToFill
        // stays loading until its second callback arrives.
        if (index != -1) {
            loadingUnits.removeAt(index)
        }

        // 如果没有正在加载的广告单元
        if (!isLoading()) {
            // The next level is tried only when an activity is held, the valid cache count is
            // under adsPerLevel and a later group exists; otherwise loadLevel returns to 0 for the
            // next round.
            val currentActivity = activity
            // 检查当前缓存是否已达到要求
            if (currentActivity != null && adCache.sizeValid() < adsPerLevel && loadLevel < adUnitGroups.size - 1
            ) {
                AdLogger.logDebug { "$oid onUnitLoadCompleted: restart load, loadingLevel: $loadLevel" }

                // Example: three groups, adsPerLevel 2, level 0 ends with 1 valid ad, so level 1
                // is loaded; if level 1 also ends short, level 2 follows, and after level 2 the
                // level resets.
                loadLevel++
                // 使用上一次的加载配置加载下一层级广告
                currentSourceId?.let {
                    currentConfig?.setParentOid(it)
                }
                // 声明要发起新层级加载，供后续 startLoading 逻辑区分
                restarting = true

                // restarting lets prepareAdLoaders and startLoading log this as a next-level load;
                // if nothing could be started the level resets so the next round begins at group
                // 0.
                if (!load(currentActivity, currentConfig)) {
                    loadLevel = 0
                }
                return
            }
            // 重置加载层级
            loadLevel = 0

            AdLogger.logWarn { "$oid onUnitLoadCompleted:  --- all loads completed, current cache size ${adCache.sizeValid()} ---" }
        }
    }

    /**
     * 准备用于加载的AdLoader列表
     * @param config 加载参数，用于取来源OID
     * @param refresh 是否以“刷新场景（Refill）”的方式加载
     * @param logging 不能加载时是否输出日志
     * @return 待启动的AdLoader列表；不能加载时返回null
     */
    private fun prepareAdLoaders(config: LoadParams?, refresh: Boolean, logging: Boolean): List<AdLoader>? {
        // 关联的来源 ID（用于事件统计）
        val sourceId = config?.getParentOid()

        // 全局加载防抖：当前正在加载时，直接阻止并记录事件
        if (isLoading()) {
            if (logging) {
                AdLogger.logVerbose { "$oid prepareAdLoaders: is loading, load skipped" }
            }
            // Each early return uses a code per cause (4 while units are loading, 6 when the cache
            // is already full, 5 when the level has no units), logged as a next-level, refill or
            // plain block; restarting is cleared here so it cannot leak into a later load.
            if (restarting) {
                restarting = false
                AdEventLogger.logNextLoadBlock(sourceId, oid, 4, loadLevel, getType())
            } else if (refresh) {
                AdEventLogger.logRefillLoadBlock(sourceId, oid, 4, loadLevel, getType())
            } else {
                AdEventLogger.logLoadBlock(sourceId, oid, 4, loadLevel, getType())
            }
            return null
        }

        // 获取当前层级的广告单元配置
        val adUnits: List<AdUnit>? = adUnitGroups.getOrNull(loadLevel)
        // 检查每一档广告单元中需要填充的广告数量
        if (adUnits?.isNotEmpty() == true) {
            // 过滤出仍需填充的单元（考虑缓存与每档目标数）
            val adUnitsToFill = filterUnitsToFill(adUnits)
            // An empty result means the cache already meets the targets for this level.
            if (adUnitsToFill.isEmpty()) {
                if (logging) {
                    AdLogger.logVerbose { "$oid prepareAdLoaders: cache filled, load skipped" }
                }
                if (restarting) {
                    restarting = false
                    AdEventLogger.logNextLoadBlock(sourceId, oid, 6, loadLevel, getType())
                } else if (refresh) {
                    AdEventLogger.logRefillLoadBlock(sourceId, oid, 6, loadLevel, getType())
                } else {
                    AdEventLogger.logLoadBlock(sourceId, oid, 6, loadLevel, getType())
                }
                return null
            }

            // One loader per entry, so a unit listed twice loads twice; this class is the listener
            // for each.
            val adLoaders = adUnitsToFill.map { AdSourceRegistry.requestAd(oid, it, this) }
            AdLogger.logInfo { "$oid prepareAdLoaders: Compare LoadStrategy, create AdLoader size: ${adLoaders.size}" }
            return adLoaders
        }
        // Reached when loadLevel is past the last group or the group is empty.
        if (logging) {
            AdLogger.logError { "$oid level $loadLevel id configs is empty, SHOULD NOT BE HERE!" }
        }
        if (restarting) {
            restarting = false
            AdEventLogger.logNextLoadBlock(sourceId, oid, 5, loadLevel, getType())
        } else if (refresh) {
            AdEventLogger.logRefillLoadBlock(sourceId, oid, 5, loadLevel, getType())
        } else {
            AdEventLogger.logLoadBlock(sourceId, oid, 5, loadLevel, getType())
        }
        return null
    }

    /**
     * 检查是否可以刷新广告
     */
    private fun refillIfPossible(adUnit: AdUnit, showParams: ShowParams?) {
        // Nothing is refilled when no activity is held or it is going away.
        activity?.let { activity ->
            if (activity.isActivityGone()) {
                AdLogger.logError { "$oid refillIfPossible: activity is finishing" }
                return
            }
            // Scene refill needs isRefreshable; the single-unit refill is used only when the scene
            // refill started nothing and the unit's own refill flag is set.
            if (isRefreshable()) {
                // 优先尝试场景级别的刷新
                if (tryRefillScene(activity, showParams)) {
                    // 场景级别刷新成功，不再尝试单元级别刷新
                    return
                }
            }

            if (adUnit.refill) {
                refillUnit(activity, adUnit, showParams)
            }
        }
    }

    private fun tryRefillScene(activity: Activity, showParams: ShowParams?): Boolean {
        val parentOid = showParams?.parentOid
        // A config exists only when the show params carry a parentOid, and it is not saved into
        // currentConfig.
        val config = if (showParams != null && parentOid != null) {
            LoadParams.create().setParentOid(parentOid)
        } else null
        // refresh is true so blocks are logged as refill blocks, and logging is false so a skipped
        // refill writes no log lines.
        val loaders = prepareAdLoaders(config, true, false)
        if (loaders.isNullOrEmpty()) {
            return false
        }
        AdLogger.logDebug { "$oid --- refill scene ---" }
        startLoading(activity, loaders, config, true)
        return true
    }

    /**
     * 刷新广告单元
     */
    private fun refillUnit(activity: Activity, adUnit: AdUnit, showParams: ShowParams?): Boolean {
        // 检查该广告单元需要填充的数量
        val adUnitsToFill = filterUnitsToFill(listOf(adUnit))

        // This skips the busy check and startLoading, so it can run beside a round in progress
        // without resetting level or state; if the cache is already full the list is empty and
        // nothing loads.
        val adLoaders = adUnitsToFill.map { AdSourceRegistry.requestAd(oid, it, this) }


        AdLogger.logDebug { "$oid refillUnit: --- refill $adUnit ---" }
        AdEventLogger.logAdUnitLoadRefill(showParams?.parentOid, oid, getType(), adUnit)


        // 标记该广告单元正在加载
        loadingUnits.addAll(adLoaders.map { it.adUnit })

        // 开始加载
        adLoaders.forEach { it.load(activity, currentConfig) }

        // The result is true whether or not any loader was started.
        return true
    }


    private fun startLoading(
        activity: Activity,
        adLoaders: List<AdLoader>,
        config: LoadParams?,
        refresh: Boolean
    ) {
        // currentSourceId is kept for the event logs of the unit callbacks and for the next-level
        // load in removeLoadingUnit.
        currentSourceId = config?.getParentOid()

        // Round state is reset only at level 0, so levels reached through removeLoadingUnit stay
        // part of the same round and notifyStart fires once.
        if (loadLevel == 0) {
            setActivity(activity)

            loadFailed = false
            loadStrategy.reset()

            notifyStart()
        }

        AdLogger.logDebug { "$oid startLoading: --- start loading level $loadLevel ---" }

        loadingUnits.addAll(adLoaders.map { it.adUnit })

        // A next-level load logs no start event; it only clears the flag.
        if (restarting) {
            restarting = false
        } else if (refresh) {
            AdEventLogger.logRefillLoadStart(currentSourceId, oid, loadLevel, getType())
        } else {
            AdEventLogger.logLoadStart(currentSourceId, oid, loadLevel, getType())
        }

        // With staggerLoads, the first loader starts now and the rest are posted to the main
        // looper, running after the current message; every loader uses currentConfig, not the
        // config argument.
        adLoaders.forEachIndexed { index, adLoader ->
            if (index != 0 && staggerLoads) {
                mainHandler.post {
                    adLoader.load(activity, currentConfig)
                }
            } else {
                adLoader.load(activity, currentConfig)
            }
        }
    }

    /**
     * 广告展示失败回调
     */
    override fun onAdShowFailed(oid: String, adUnit: AdUnit, errorCode: Int, errorMsg: String, showParams: ShowParams?) {
        super.onAdShowFailed(oid, adUnit, errorCode, errorMsg, showParams)
        notifyError(errorMsg)
        AdEventLogger.logShowFailed(showParams?.parentOid, oid, getType(), adCache.size(), adUnit, errorCode, errorMsg)
    }

    override fun showInView(viewGroup: ViewGroup, activity: Activity?, showParams: ShowParams?): BannerAd? {
        val bannerAd = requireEmbeddedAd()
            ?: run {
                AdEventLogger.logShowBlock(showParams?.parentOid, oid, 4, getType())
                return null
            }
        // Both this method and createAdUnit log a show block with 4 when no ad is available and 5
        // when no shower can be made.
        val createShower = createShower(oid, bannerAd.adUnit, this, showParams)
            ?: run {
                AdEventLogger.logShowBlock(showParams?.parentOid, oid, 5, getType())
                return null
            }

        notifyReward(bannerAd, showParams)

        val adUnit = bannerAd.adUnit
        AdEventLogger.logShowStart(showParams?.parentOid, oid, getType(), adUnit)
        return createShower.inflateAd(viewGroup, bannerAd, showParams)
    }

    override fun load(activity: Activity, config: LoadParams?, refresh: Boolean): Boolean {
        // 保存加载配置
        config?.let { currentConfig = it }
        // A null config keeps the previously saved currentConfig.
        val adLoaders = prepareAdLoaders(config, refresh, true) ?: return false
        startLoading(activity, adLoaders, config, refresh)
        return true
    }

    override fun getAds(): List<Ad> {
        return adCache.getAvailableAds()
    }

    override fun getAd(): Ad? {
        // Picks the cached ad with the highest revenue as computed by AdCache.
        return adCache.maxByRevenue(oid)
    }

    /**
     * A null id asks whether any ad is cached; otherwise only ads from that source count.
     */
    override fun hasCache(cacheOid: String?): Boolean {
        return if (cacheOid == null) adCache.hasAds()
        else adCache.containsSource(cacheOid)
    }

    /**
     * This constant is passed as the type in every event logged by this class.
     */
    override fun getType(): Int {
        return 12
    }

    /**
     * 广告加载成功回调
     */
    override fun onAdLoaded(ad: Ad) {
        super.onAdLoaded(ad)
        // 添加到缓存
        adCache.add(ad)

        val adUnit = ad.adUnit
        // Removing the unit first can start the next level, so isLoading may be true again below
        // even when this was the last unit of its group.
        removeLoadingUnit(adUnit)
        AdEventLogger.logAdUnitLoadSuccess(currentSourceId, oid, getType(), adUnit)

        // After the round's result is reported, further loads only fill the cache; otherwise the
        // round is reported when nothing is loading, or earlier when the strategy accepts this
        // unit given the units still loading.
        if (loadFailed) {
            return
        }
        // 当前没有正在加载的广告，直接触发显示
        if (!isLoading()) return notifyShown()
        // 如果仍有其他广告正在加载，使用加载策略判断是否可以加载
        if (loadStrategy.canLoad(ad.adUnit, loadingUnits)) notifyShown()
    }

    /**
     * 广告展示完成回调
     */
    override fun onAdShown(oid: String, adUnit: AdUnit, showParams: ShowParams?) {
        super.onAdShown(oid, adUnit, showParams)
        // 通知广告已展示
        notifyOpened()
        // 检查是否需要刷新广告
        refillIfPossible(adUnit, showParams)
    }

    /**
     * 加载错误码回调
     */
    override fun onErrorCode(code: Int, errorMsg: String) {
        // 加载失败
        loadFailed = true
        // Only the flag and the event log change here; no other state is reset.
        AdEventLogger.logLoadFailed(currentSourceId, oid, adCache.size(), getType(), code, errorMsg)
    }

    /**
     * 加载成功回调
     */
    override fun onShown() {
        // onShown also sets loadFailed, so after a success report the later unit callbacks report
        // nothing more.
        loadFailed = true
        AdEventLogger.logLoadSuccess(currentSourceId, oid, adCache.size(), getType())
    }

    override fun isFullscreen(): Boolean {
        return autoLoad
    }

    /**
     * 是否正在加载
     */
    override fun isLoading(sourceId: String?): Boolean {
        // 如果指定了数据源，检查该数据源是否有正在加载的广告
        val isLoading = if (sourceId != null) {
            // Matches a source id against each loading unit's source field; the result is logged
            // on every call.
            loadingUnits.any { it.source == sourceId }
        } else {
            // 否则检查是否有任何正在加载的广告
            loadingUnits.isNotEmpty()
        }
        AdLogger.logInfo { "$oid isLoading: $isLoading, loadingAdUnits: ${loadingUnits.size}" }
        return isLoading
    }

    override fun isRefreshable(): Boolean {
        return refillEnabled
    }

    /**
     * 广告加载失败回调
     */
    override fun onAdFailed(oid: String, adUnit: AdUnit, errorCode: Int, errorMsg: String) {
        super.onAdFailed(oid, adUnit, errorCode, errorMsg)
        // 从加载列表中移除
        removeLoadingUnit(adUnit)
        AdEventLogger.logUnitLoadFailed(currentSourceId, oid, getType(), adUnit, errorCode, errorMsg)

        // A failure is reported only when it is the last unit loading, no result was reported yet
        // and the cache is empty; if any ad is cached the round counts as shown.
        if (loadFailed) {
            return
        }
        // 仍有其他广告正在加载时不通知结果
        if (isLoading()) return
        // 检查是否有缓存可用
        val failed = !hasCache()
        if (failed) {
            notifyErrorCode(errorCode, errorMsg)
        } else {
            notifyShown()
        }
    }

    override fun onAdLoadStart(oid: String?, adUnit: AdUnit?) {
        super.onAdLoadStart(oid, adUnit)
        adUnit?.let { AdEventLogger.logAdUnitLoadStart(currentSourceId, this.oid, getType(), it) }
    }

    override fun onAdImpression(oid: String, adUnit: AdUnit) {
        super<AdUnitListener>.onAdImpression(oid, adUnit)
        notifyClicked()
    }

    override fun onAdOpened(oid: String, adUnit: AdUnit) {
        super<AdUnitListener>.onAdOpened(oid, adUnit)
        notifyLoaded()
    }

    override fun createAdUnit(activity: Activity, showParams: ShowParams?): AdUnit? {
        val fullscreenAd = requireFullscreenAd()
            ?: run {
                AdEventLogger.logShowBlock(showParams?.parentOid, oid, 4, getType())
                return null
            }
        val createShower = createShower(oid, fullscreenAd.adUnit, this, showParams)
            ?: run {
                AdEventLogger.logShowBlock(showParams?.parentOid, oid, 5, getType())
                return null
            }
        notifyReward(fullscreenAd, showParams)
        val adUnit = fullscreenAd.adUnit
        AdEventLogger.logShowStart(showParams?.parentOid, oid, getType(), adUnit)
        // The activity is stored before showing so a later refill can load with it.
        setActivity(activity)
        createShower.show(activity, fullscreenAd, showParams)
        return adUnit
    }

    override fun onAdDismissed(oid: String, adUnit: AdUnit, showParams: ShowParams?) {
        super.onAdDismissed(oid, adUnit, showParams)

        notifyImpression()
        AdEventLogger.logShowSuccess(showParams?.parentOid, oid, getType(), adUnit)
        // 检查是否需要刷新广告
        refillIfPossible(adUnit, showParams)
    }
}
