/*
 * Keeps a cache of ads filled from an ordered list of ad units, where each unit may have its own
 * display cap and the list may also have a total cap. A load picks the first unit, starting at
 * loadLevel, whose display count in cappingMap is under its cap. It requests as many loaders for
 * that unit as the cache is short of maxCacheSize, and tracks each request in loadingAdUnits until
 * its callback arrives. Displays and failed shows add to cappingMap, and after a show the loader
 * may refill the whole scene or only the shown unit, reusing the last LoadParams. While loadDone
 * is false, unit callbacks report the round's outcome through notifyShown or notifyErrorCode.
 */
package ads.loader

import android.app.Activity
import android.view.ViewGroup
import ad.converter.AdLogger
import ad.converter.isActivityGone
import ad.info.AdEventLogger
import ad.scene.AbstractAdCache
import ads.display.ShowParams
import app.ad.source.AdSourceRegistry
import app.ads.Ad
import app.ads.AdCache
import app.ads.BannerAd
import app.ads.loader.AdLoader
import app.ads.loader.LoadParams
import com.kk.valtara.config.AdUnit
import ad.listener.AdUnitListener
import androidx.annotation.CallSuper

/**
 * 上限广告加载器
 * @property adUnits 广告加载级队列
 * @property cappingCount 广告总上限
 * @property maxCacheSize 最大缓存几个
 * @property refillEnabled 是否开启加载级以上的单元刷新加载
 * @property preloadEnabled 是否开启广告预加载
 * */
class CappedAdLoader(
    oid: String,
    private val adUnits: List<AdUnit>,
    private val cappingCount: Int,
    private val maxCacheSize: Int,
    private val refillEnabled: Boolean,
    private val preloadEnabled: Boolean
) : AbstractAdCache(oid), AdUnitListener {

    /**
     * Any unit's reward callback is forwarded as one reward notification for this loader,
     * whichever unit earned it.
     */
    override fun onRewarded(oid: String, adUnit: AdUnit) { notifyRewarded() }

    /**
     * Loaded ads waiting to be shown; onAdLoaded and putAds fill it and getAd drains it, and its
     * count against maxCacheSize decides how many loads computeAdUnitsToFill asks for.
     */
    private val adCache = AdCache()

    /**
     * Set false when startLoading begins a round and true by onErrorCode and onShown; while false,
     * unit callbacks keep notifying the round's outcome.
     */
    private var loadDone = false
    /**
     * Parent oid of the most recent startLoading, passed as the scene to the load and unit event
     * logs.
     */
    private var sceneName: String? = null
    /**
     * Last non-null LoadParams given to load; refill loads reuse it, so it stays null until a
     * caller supplies params.
     */
    private var placement: LoadParams? = null
    /**
     * Index into adUnits where the next search for a loadable unit begins; it can be left at
     * adUnits.size when no unit is loadable, and validateLoadIndex turns that back into 0.
     */
    private var loadLevel = 0
    /**
     * One entry per requested loader still waiting for a result, so a unit appears several times
     * when several copies were requested; isLoading reads this list.
     */
    private val loadingAdUnits = ArrayList<AdUnit>()

    // 最大加载数量上限
    private val cappingEnabled = cappingCount > 0
    // 记录单元广告的展示次数
    private val cappingMap = HashMap<String, Int>(adUnits.size)


    // 重置上限数值
    private fun checkCappingReset() {
        // With no recorded displays there is nothing to reset, so loadLevel keeps its value.
        if (cappingMap.isEmpty()) return
        var reset = true
        var cacheCount = 0
        for (i in adUnits.indices) {
            val adUnit = adUnits[i]
            val capping = adUnit.capping
            val value = adUnit.value
            val count = cappingMap[value] ?: 0
            cacheCount += count
            // A unit with a positive cap still under it means the list is not exhausted; the loop
            // stops here, so cacheCount only sums the units up to this one.
            if (capping > 0 && count < capping) {
                reset = false
                break
            } else if (cappingEnabled) {
                // With a total cap configured, only the surplus check below can trigger a reset;
                // the per-unit rule leaves reset true only when no total cap is set.
                reset = false
            }
        }
        // 总上限开启且当前数量达到上限，则重置上限状态
        val surplus = cappingEnabled && (cappingCount - cacheCount <= 0)
        AdLogger.logInfo { "$oid checkCappingReset: reset: $reset, cappingCount: $cappingCount, cacheCount: $cacheCount, surplus: $surplus" }
        // Example: cappingCount 3, units A and B each capped at 2, counts A=2 and B=1. A is
        // exhausted, B stops the loop, cacheCount is 3 and 3 - 3 <= 0, so the counts clear and the
        // search restarts at the first unit.
        if (reset || surplus) {
            loadLevel = 0
            cappingMap.clear()
        }
    }

    // 根据当前的缓存广告数计算还需要加载几个广告
    private fun computeAdUnitsToFill(adUnit: AdUnit): ArrayList<AdUnit> {
        val adUnitsToFill = ArrayList<AdUnit>()
        // Only cached ads whose priority is at least the target unit's count toward the fill; e.g.
        // maxCacheSize 2 with one such ad cached gives one copy of the unit, and a full or
        // overfull cache gives an empty list.
        val countToFill = maxCacheSize - adCache.countWithPriorityAtLeast(adUnit.priority)
        if (countToFill > 0) {
            for (i in 0 until countToFill) {
                adUnitsToFill.add(adUnit)
            }
        }
        AdLogger.logInfo { "$oid computeAdUnitsToFill: adUnitsToFills: ${adUnitsToFill.size}, adUnitsToFill: $adUnitsToFill" }
        return adUnitsToFill
    }

    /**
     * 获取下一个可以加载的广告
     * 当index超过了队列长度，判定为不可加载
     */
    private fun findNextAdUnit(fromIndex: Int): AdUnitWithIndex {
        // Units are tried in list order; a cap of zero or less means unlimited, otherwise the
        // unit's count must be under its cap. Example: A capped at 1 with count 1 and B uncapped,
        // searched from 0, gives (1, B).
        for (i in fromIndex until adUnits.size) {
            val adUnit = adUnits[i]
            if (adUnit.capping <= 0) {
                return AdUnitWithIndex(i, adUnit)
            }
            val count = cappingMap[adUnit.value] ?: 0
            if (count < adUnit.capping) {
                return AdUnitWithIndex(i, adUnit)
            }
        }
        // When nothing qualifies, the returned index is never below adUnits.size, which
        // findLoadIndexAdUnit takes as the signal to wrap around.
        return AdUnitWithIndex(maxOf(fromIndex, adUnits.size), null)
    }

    private fun findLoadIndexAdUnit(fromIndex: Int): AdUnitWithIndex? {
        val withIndex = findNextAdUnit(fromIndex)
        return if (withIndex.adUnit != null) {
            withIndex
        } else {
            // Units before fromIndex were skipped, so the search wraps to the start; the wrapped
            // result can still hold no unit when every capped unit is at its cap.
            if (withIndex.index >= adUnits.size) {
                AdLogger.logWarn { "$oid findLoadIndexAdUnit not target, reset compute from 0 " }
                return findNextAdUnit(0)
            } else {
                return null
            }
        }
    }

    // 通知单元广告加载结束
    private fun onUnitLoadCompleted(adUnit: AdUnit, isLoaded: Boolean) {
        // Only the first matching entry is removed, so each finished copy of a unit releases
        // exactly one pending slot.
        val index = loadingAdUnits.indexOfFirst {
            it == adUnit
        }
        if (index != -1) {
            loadingAdUnits.removeAt(index)
        }
        AdLogger.logDebug { "$oid onUnitLoadCompleted: isLoaded: $isLoaded" }
        // Success and failure both just release the slot; isLoaded and this cache-size check only
        // feed the log.
        val isAllLoadCompleted = adCache.sizeValid() >= maxCacheSize
        if (isAllLoadCompleted) {
            AdLogger.logInfo { "$oid onUnitLoadCompleted  --- all loads completed, current cache size ${adCache.sizeValid()} ---" }
        }
    }


    // 准备加载的广告单元队列
    private fun prepareAdLoaders(load: LoadParams?, isRefill: Boolean): List<AdLoader>? {
        val parentOid = load?.getParentOid()
        // A round still pending blocks a new one here, for both normal loads and scene refills.
        if (isLoading()) {
            AdLogger.logVerbose { "$oid prepareAdLoaders: is loading, load skipped" }
            if (isRefill) {
                AdEventLogger.logRefillLoadBlock(parentOid, oid, 4, loadLevel, getType())
            } else {
                AdEventLogger.logLoadBlock(parentOid, oid, 4, loadLevel, getType())
            }
            return null
        }

        // The capping reset runs after the index is clamped and before the search, because it can
        // move loadLevel to 0 and clear the counts the search reads.
        loadLevel = validateLoadIndex(loadLevel)
        checkCappingReset()

        // 从loadIndex开始计算下一个单元广告
        val adUnitWithIndex = findLoadIndexAdUnit(loadLevel)
        val targetAdUnit = adUnitWithIndex?.adUnit
        // The found index is kept, so the next load starts from the same unit until that unit
        // reaches its cap.
        loadLevel = adUnitWithIndex?.index ?: validateLoadIndex(loadLevel)
        AdLogger.logDebug { "$oid prepareAdLoaders: Capping LoadStrategy, loadAdLevel: $loadLevel, targetAdUnit: $targetAdUnit" }
        if (targetAdUnit == null) {
            AdLogger.logError { "$oid prepareAdLoaders: index: $loadLevel id configs is empty, SHOULD NOT BE HERE!" }
            if (isRefill) {
                AdEventLogger.logRefillLoadBlock(parentOid, oid, 5, loadLevel, getType())
            } else {
                AdEventLogger.logLoadBlock(parentOid, oid, 5, loadLevel, getType())
            }
            return null
        }

        // 计算需要填充的单元广告
        val adUnitsToFill = computeAdUnitsToFill(targetAdUnit)
        if (adUnitsToFill.isEmpty()) {
            AdLogger.logVerbose { "$oid prepareAdLoaders: cache filled, load skipped" }
            if (isRefill) {
                AdEventLogger.logRefillLoadBlock(parentOid, oid, 6, loadLevel, getType())
            } else {
                AdEventLogger.logLoadBlock(parentOid, oid, 6, loadLevel, getType())
            }
            return null
        }

        // 请求加载器
        return adUnitsToFill.map {
            AdSourceRegistry.requestAd(oid, it, this)
        }
    }

    // 检查是否需要刷新
    private fun refillIfPossible(adUnit: AdUnit, showParams: ShowParams?) {
        // Refill needs the activity stored by setActivity; with none, or with a finishing one,
        // nothing is reloaded.
        val activity = activity
        if (activity != null) {
            if (activity.isActivityGone()) {
                AdLogger.logError { "$oid refillIfPossible: activity is finishing" }
                return
            }

            // 回查是否需要刷新场景
            if (isRefreshable() && refillScene(activity, showParams)) {
                return
            }

            if (adUnit.refill && refillUnit(activity, adUnit, showParams)) {
                // 仅刷新当前单元
                return
            }
        }
    }

    // 刷新场景
    private fun refillScene(activity: Activity, showParams: ShowParams?): Boolean {
        // Only the parent oid from the show params is carried into these LoadParams, which serve
        // the block and start logs, while the loaders themselves receive placement.
        val load = showParams?.parentOid?.let { LoadParams.create().setParentOid(it) }
        val adLoaders = prepareAdLoaders(load, true) ?: return false

        // 队列为空时不处理
        if (adLoaders.isEmpty()) {
            return false
        }

        AdLogger.logDebug { "$oid --- refill scene ---" }
        startLoading(activity, adLoaders, load, true)

        return true
    }

    // 刷新单个广告
    private fun refillUnit(activity: Activity, adUnit: AdUnit, showParams: ShowParams?): Boolean {
        // Unlike refillScene, this runs no isLoading or capping check and starts loaders directly,
        // and it returns true even when the fill list is empty.
        val adUnitsToFill = computeAdUnitsToFill(adUnit)
        val adLoaders = adUnitsToFill.map {
            AdSourceRegistry.requestAd(oid, it, this)
        }
        AdLogger.logDebug { "$oid refillUnit: --- refill $adUnit ---" }
        AdEventLogger.logAdUnitLoadRefill(showParams?.parentOid, oid, getType(), adUnit)
        // Slots are added before load is called, so a callback that arrives during load still
        // finds its entry.
        loadingAdUnits.addAll(adLoaders.map {
            it.adUnit
        })
        adLoaders.forEach {
            it.load(activity, placement)
        }

        return true
    }

    private fun validateLoadIndex(index:Int): Int {
        // Out-of-range indexes, including the adUnits.size left by an exhausted search, map to 0.
        return if (index < 0 || index >= adUnits.size) 0 else index
    }

    // 记录广告上限
    private fun setAdUnitCappingSize(adUnit: AdUnit) {
        // Counts are keyed by the unit's value, so units that share a value share one count.
        val value = adUnit.value
        val count = cappingMap[value] ?: 0
        cappingMap[value] = count + 1
        AdLogger.logDebug { "$oid setAdUnitCappingSize: cappingMap: $cappingMap" }
    }

    private fun startLoading(activity: Activity, adLoaders: List<AdLoader>, load: LoadParams?, isRefill: Boolean) {
        // Scene, activity and loadDone are set before any loader starts, so this round's callbacks
        // log under the new scene and can report its outcome.
        sceneName = load?.getParentOid()
        setActivity(activity)
        loadDone = false
        notifyStart()

        AdLogger.logDebug { "$oid startLoading: --- start loading level $loadLevel ---" }

        loadingAdUnits.addAll(adLoaders.map {
            it.adUnit
        })
        if (isRefill) {
            AdEventLogger.logRefillLoadStart(sceneName, oid, this.loadLevel, getType())
        } else {
            AdEventLogger.logLoadStart(sceneName, oid, this.loadLevel, getType())
        }

        adLoaders.forEach {
            it.load(activity, placement)
        }
    }

    override fun getType(): Int = 11


    override fun isLoading(source: String?): Boolean {
        // With no source, any pending request counts; otherwise only pending units from that
        // source.
        val result = if (source == null) {
            loadingAdUnits.isNotEmpty()
        } else {
            loadingAdUnits.any { source == it.source }
        }
        AdLogger.logInfo { "$oid isLoading: $result, loadingAdUnits: $loadingAdUnits" }
        return result
    }

    override fun hasCache(source: String?):Boolean {
        return if (source == null) {
            adCache.hasAds()
        } else {
            adCache.containsSource(source)
        }
    }

    override fun getAd(): Ad? {
        return adCache.poll()
    }

    /**
     * A null params leaves the previous placement in place for this and later refill loads.
     */
    override fun load(activity: Activity, load: LoadParams?, isRefill: Boolean): Boolean {
        load?.let {
            placement = it
        }

        val adLoaders = prepareAdLoaders(load, isRefill)
        if (adLoaders == null) {
            return false
        }

        startLoading(activity, adLoaders, load, isRefill)
        return true
    }

    override fun getAds(): List<Ad> {
        return adCache.getAvailableAds()
    }

    override fun putAds(ads: List<Ad>) {
        // The base class receives the ads first, then they join this loader's cache.
        super.putAds(ads)
        adCache.addAll(ads)
    }

    override fun createAdUnit(activity: Activity, showParams: ShowParams?): AdUnit? {
        val ad = requireFullscreenAd()

        if (ad == null) {
            AdEventLogger.logShowBlock(showParams?.parentOid, oid, 4, getType())
            return null
        }

        val shower = createShower(oid, ad.adUnit, this, showParams)
        if (shower == null) {
            AdEventLogger.logShowBlock(showParams?.parentOid, oid, 5, getType())
            return null
        }

        notifyReward(ad, showParams)
        val adUnit = ad.adUnit
        AdEventLogger.logShowStart(showParams?.parentOid, oid, getType(), adUnit)
        setActivity(activity)
        shower.show(activity, ad, showParams)
        return adUnit
    }

    /**
     * Same checks and logs as createAdUnit, but the ad is inflated into viewGroup and the activity
     * is not stored.
     */
    override fun showInView(viewGroup: ViewGroup, activity: Activity?, showParams: ShowParams?): BannerAd? {
        val ad = requireEmbeddedAd()

        if (ad == null) {
            AdEventLogger.logShowBlock(showParams?.parentOid, oid, 4, getType())
            return null
        }

        val shower = createShower(oid, ad.adUnit, this, showParams)
        if (shower == null) {
            AdEventLogger.logShowBlock(showParams?.parentOid, oid, 5, getType())
            return null
        }

        notifyReward(ad, showParams)
        AdEventLogger.logShowStart(showParams?.parentOid, oid, getType(), ad.adUnit)
        return shower.inflateAd(viewGroup, ad, showParams)
    }

    override fun isRefreshable(): Boolean {
        return refillEnabled
    }

    override fun isFullscreen(): Boolean {
        // The preloadEnabled constructor flag is what this loader reports as fullscreen.
        return preloadEnabled
    }

    override fun onErrorCode(code: Int, errorMsg: String) {
        loadDone = true
        AdEventLogger.logLoadFailed(sceneName, oid, adCache.size(), getType(), code, errorMsg)
    }

    override fun onShown() {
        loadDone = true
        AdEventLogger.logLoadSuccess(sceneName, oid, adCache.size(), getType())
    }

    override fun onAdLoaded(ad: Ad) {
        super.onAdLoaded(ad)
        // The ad is cached before its slot is released, so the cache size seen in
        // onUnitLoadCompleted includes it.
        adCache.add(ad)

        val adUnit = ad.adUnit
        onUnitLoadCompleted(adUnit, true)
        AdEventLogger.logAdUnitLoadSuccess(sceneName, oid, getType(), adUnit)

        // Each loaded ad calls notifyShown for as long as loadDone stays false.
        if (!loadDone) {
            notifyShown()
        }
    }

    override fun onAdFailed(oid: String, adUnit: AdUnit, errCode: Int, errorMsg: String) {
        super.onAdFailed(oid, adUnit, errCode, errorMsg)
        onUnitLoadCompleted(adUnit, false)
        AdEventLogger.logUnitLoadFailed(sceneName, oid, getType(), adUnit, errCode, errorMsg)

        // The outcome is settled only once the last pending request fails: any cached ad counts as
        // success, otherwise this failure's code and message are reported.
        if (!loadDone && !isLoading()) {
            // 剩余加载失败则通知结果
            if (hasCache()) {
                notifyShown()
            } else {
                notifyErrorCode(errCode, errorMsg)
            }
        }
    }

    override fun onAdShowFailed(oid: String, adUnit: AdUnit, errCode: Int, errorMsg: String, showParams: ShowParams?) {
        super.onAdShowFailed(oid, adUnit, errCode, errorMsg, showParams)
        // A failed show still counts toward the unit's cap, the same as a display.
        setAdUnitCappingSize(adUnit)
        AdEventLogger.logShowFailed(showParams?.parentOid, oid, getType(), adCache.size(), adUnit, errCode, errorMsg)
        notifyError(errorMsg)
    }

    override fun onAdDisplayed(oid: String, adUnit: AdUnit, showParams: ShowParams?) {
        super.onAdDisplayed(oid, adUnit, showParams)
        setAdUnitCappingSize(adUnit)
        AdEventLogger.logShowSuccess(showParams?.parentOid, oid, getType(), adUnit)

        notifyImpression()
        refillIfPossible(adUnit, showParams)
    }

    override fun onAdShown(oid: String, adUnit: AdUnit, showParams: ShowParams?) {
        super.onAdShown(oid, adUnit, showParams)
        notifyOpened()
        // Refill is attempted on this callback as well as in onAdDisplayed.
        refillIfPossible(adUnit, showParams)
    }

    override fun onAdLoadStart(oid: String?, adUnit: AdUnit?) {
        super.onAdLoadStart(oid, adUnit)
        // The log uses this loader's oid, not the oid passed in.
        adUnit?.let { AdEventLogger.logAdUnitLoadStart(sceneName, this.oid, getType(), it) }
    }

    override fun onAdClosed(oid: String, adUnit: AdUnit) {
        super.onAdClosed(oid, adUnit)

        notifyClosed()
    }

    @CallSuper
    override fun onAdDestroyed(oid: String?, adUnit: AdUnit?) {
        super.onAdDestroyed(oid, adUnit)
    }

    /**
     * Search result pairing a position in adUnits with the unit found there, or a null unit when
     * nothing is loadable.
     */
    private data class AdUnitWithIndex(val index: Int, val adUnit: AdUnit?)
}
