/*
 * Keeps a cache of loaded ads for one scene id and fills it from an ordered list of ad units. Each
 * load picks one target unit. It matches the scene value against each unit's price range, or falls
 * back to the first default unit, and skips units whose failure count has reached their retry
 * limit. It then requests enough copies of that unit to bring the cache up to cacheSize. Pending
 * units are tracked in loadingAdUnits, and each result removes one entry and updates retryMap.
 * Show callbacks then start refills, either after completion and dismissal or after a revenue
 * update, depending on the load strategy.
 */
package app.ads.loader2

import android.app.Activity
import android.view.ViewGroup
import ad.converter.AdLogger
import ad.converter.isActivityGone
import ad.info.AdEventLogger
import ad.scene.AbstractAdCache
import ad.scene.AdScenes
import ads.display.ShowParams
import app.ad.source.AdSourceRegistry
import app.ads.Ad
import app.ads.AdCache
import app.ads.BannerAd
import app.ads.loader.AdLoader
import app.ads.loader.LoadParams
import androidx.annotation.CallSuper
import com.kk.valtara.config.AdUnit
import com.kk.valtara.config.LoadStrategy
import ad.listener.AdUnitListener
import kotlin.Pair as Pair2
import java.util.HashMap

class RefillAdLoader : AbstractAdCache, AdUnitListener {

    override fun onRewarded(oid: String, adUnit: AdUnit) { notifyRewarded() }

    /**
     * Parent id of the last started load, attached to load events; null when that load had no
     * params.
     */
    private var level: String? = null
    /**
     * Failure count per unit value. A unit is skipped once its count reaches its retry limit, and
     * the whole map is cleared when every unit is exhausted.
     */
    private val retryMap : HashMap<String, Int>
    private val adUnits: List<AdUnit>
    /**
     * Last non-null params passed to load. Every loader started here receives these, even when
     * refillScene builds its own params for logging.
     */
    private var placement: LoadParams? = null
    private val cacheOnly: Boolean
    private val adCache = AdCache()
    private val loadStrategy: Int
    private val revenueBased: Boolean
    private val cacheSize: Int
    /**
     * Set in onShown and onErrorCode and cleared in startLoading, so a round's outcome is reported
     * once and later results of that round stay quiet.
     */
    private var stopped: Boolean = false
    private val sequential: Boolean
    /**
     * When set, one successful load clears every unit's failure count instead of only its own.
     */
    private val retryReset: Boolean
    /**
     * May hold the same unit several times, one entry per requested copy.
     */
    private val loadingAdUnits = ArrayList<AdUnit>() // units currently loading

    constructor(
        oid: String,
        adUnits: List<AdUnit>,
        sequential: Boolean,
        cacheSize: Int,
        cacheOnly: Boolean,
        loadStrategy: Int
    ) : super(oid) {
        this.adUnits = adUnits
        this.retryMap = HashMap(adUnits.size)
        this.sequential = sequential
        this.cacheSize = cacheSize
        this.cacheOnly = cacheOnly
        this.loadStrategy = loadStrategy
        // Both flags come from loadStrategy. revenueBased moves refills from revenue updates to
        // completion and dismissal, and retryReset changes how updateRetryMap handles success.
        this.revenueBased = LoadStrategy.isDirectStrategy(loadStrategy)
        this.retryReset = LoadStrategy.isHybridStrategy(loadStrategy)
    }

    override fun getType(): Int {
        return 6
    }

    override fun isReady(): Boolean {
        return true
    }

    override fun isFullscreen(): Boolean {
        return cacheOnly
    }

    override fun isRefreshable(): Boolean {
        return sequential && revenueBased
    }

    // override
    override fun isLoading(source: String?): Boolean {
        // With no source, any pending unit counts; otherwise only pending units of that source do.
        val isLoading = if (source == null) {
            loadingAdUnits.isNotEmpty()
        } else {
            loadingAdUnits.any { it.source == source }
        }
        AdLogger.logInfo { "$oid isLoading: $isLoading, loadingAdUnits: $loadingAdUnits" }
        return isLoading
    }

    // override
    override fun hasCache(source: String?): Boolean {
        return if (source == null) {
            adCache.hasAds()
        } else {
            adCache.containsSource(source)
        }
    }

    // override
    override fun getAd(): Ad? {
        return adCache.poll()
    }

    // override
    override fun getAds(): List<Ad> {
        return adCache.getAvailableAds()
    }

    // override
    override fun putAds(ads: List<Ad>) {
        // The ads go to the base class first and then into the local cache that hasCache, getAd
        // and computeAdUnitsToFill read.
        super.putAds(ads)
        adCache.addAll(ads)
    }

    // override
    override fun load(activity: Activity, placement: LoadParams?, isRefill: Boolean): Boolean {
        // A null placement keeps the stored one, so later loads and refills reuse the last real
        // params.
        if (placement != null) {
            this.placement = placement
        }
        // False means prepareAdLoaders refused: a load is already pending, no unit could be
        // chosen, or the cache is already full.
        val loaders = prepareAdLoaders(placement, isRefill) ?: return false
        startLoading(activity, loaders, placement, isRefill)
        return true
    }

    // override
    override fun createAdUnit(activity: Activity, placement: ShowParams?): AdUnit? {
        // Each early exit logs a block code and returns null. The reward is notified and the show
        // started only after both the ad and its shower exist.
        val ad = requireFullscreenAd()
        if (ad == null) {
            AdEventLogger.logShowBlock(placement?.parentOid, oid, BLOCK_NO_READY, getType())
            return null
        }
        val shower = createShower(oid, ad.adUnit, this, placement)
        if (shower == null) {
            AdEventLogger.logShowBlock(placement?.parentOid, oid, BLOCK_SHOWER_NULL, getType())
            return null
        }
        notifyReward(ad, placement)
        val adUnit = ad.adUnit
        AdEventLogger.logShowStart(placement?.parentOid, oid, getType(), adUnit)
        // Stored so refillIfPossible can later start loads from this activity.
        setActivity(activity)
        shower.show(activity, ad, placement)
        return adUnit
    }

    override fun showInView(adContainer: ViewGroup, activity: Activity?, placement: ShowParams?): BannerAd? {
        val ad = requireEmbeddedAd()
        if (ad == null) {
            AdEventLogger.logShowBlock(placement?.parentOid, oid, BLOCK_NO_READY, getType())
            return null
        }
        val shower = createShower(oid, ad.adUnit, this, placement)
        if (shower == null) {
            AdEventLogger.logShowBlock(placement?.parentOid, oid, BLOCK_SHOWER_NULL, getType())
            return null
        }
        notifyReward(ad, placement)
        val adUnit = ad.adUnit
        AdEventLogger.logShowStart(placement?.parentOid, oid, getType(), adUnit)
        // Unlike createAdUnit, the activity is not stored here, so a later refill relies on one
        // stored earlier.
        return shower.inflateAd(adContainer, ad, placement)
    }

    // override
    override fun onAdLoaded(ad: Ad) {
        super.onAdLoaded(ad)
        // The ad is cached before onUnitLoadCompleted runs, so its cache-size check already counts
        // it.
        adCache.add(ad)
        val adUnit = ad.adUnit
        onUnitLoadCompleted(adUnit, true)
        AdEventLogger.logAdUnitLoadSuccess(level, oid, getType(), adUnit)
        // The round's outcome was already reported, so no second success is sent.
        if (stopped) {
            return
        }
        notifyShown()
    }

    // override
    override fun onAdLoadFailed(oid: String, adUnit: AdUnit, errorCode: Int, errorMsg: String) {
        super.onAdLoadFailed(oid, adUnit, errorCode, errorMsg)
        onUnitLoadCompleted(adUnit, false)
        AdEventLogger.logUnitLoadFailed(level, oid, getType(), adUnit, errorCode, errorMsg)
        if (stopped) {
            return
        }
        // is level loading completed
        if (isLoading()) {
            // Other copies or units are still pending; the outcome waits for the last one.
            return
        }
        // Nothing is pending now. Ads cached by an earlier load still count as success, and only
        // an empty cache reports the error.
        if (hasCache()) {
            notifyShown() // old level caches
            return
        }
        notifyErrorCode(errorCode, errorMsg)
    }

    // override
    override fun onAdShown(oid: String, adUnit: AdUnit) {
        super.onAdShown(oid, adUnit)
        notifyClicked()
    }

    // override
    override fun onAdCompleted(oid: String, adUnit: AdUnit, placement: ShowParams?) {
        super.onAdCompleted(oid, adUnit, placement)
        notifyImpression()
        AdEventLogger.logShowSuccess(placement?.parentOid, oid, getType(), adUnit)
        // Without revenueBased, the refill is started from refreshAdRevenue instead.
        if (!revenueBased) {
            return
        }
        // revenueBased refill
        refillIfPossible(adUnit, placement)
    }

    // override
    override fun onAdDismissed(oid: String, adUnit: AdUnit, placement: ShowParams?) {
        super.onAdDismissed(oid, adUnit, placement)
        notifyOpened()
        if (!revenueBased) {
            return
        }
        // revenueBased refill
        refillIfPossible(adUnit, placement)
    }

    // override
    override fun onAdError(oid: String, adUnit: AdUnit, errorCode: Int, errorMsg: String, placement: ShowParams?) {
        super.onAdError(oid, adUnit, errorCode, errorMsg, placement)
        notifyError(errorMsg)
        AdEventLogger.logShowFailed(placement?.parentOid, oid, getType(), adCache.size(), adUnit, errorCode, errorMsg)
    }

    // override
    override fun onAdClicked(oid: String, adUnit: AdUnit) {
        super.onAdClicked(oid, adUnit)
    }

    // override
    @CallSuper
    override fun onAdLoadStart(oid: String?, adUnit: AdUnit?) {
        super.onAdLoadStart(oid, adUnit)
        if (adUnit != null) {
            AdEventLogger.logAdUnitLoadStart(level, this.oid, getType(), adUnit)
        }
    }

    // override
    override fun refreshAdRevenue(adUnit: AdUnit, revenue: Double, placement: ShowParams?) {
        super.refreshAdRevenue(adUnit, revenue, placement)
        if (revenueBased) { // already do refill after impression
            return
        }
        // Here the revenue update, not completion or dismissal, starts the refill.
        refillIfPossible(adUnit, placement)
    }

    // -----

    private data class AdUnitWithIndex(
        val targetIndex: Int,
        val defaultIndex: Int
    )

    /**
     * Needs an activity stored by an earlier load or show, and one that is not gone. Sequential
     * loaders first try a scene load through prepareAdLoaders, which respects the loading gate and
     * retry limits. Only when that yields nothing, and the unit has its refill flag, does
     * refillUnit reload the shown unit directly.
     */
    private fun refillIfPossible(adUnit: AdUnit, placement: ShowParams?) {
        val act = activity ?: return
        if (act.isActivityGone()) {
            AdLogger.logError { "$oid refillIfPossible: activity is finishing" }
            return
        }
        if (sequential) {
            if (refillScene(act, placement)) {
                return
            }
        }
        if (adUnit.refill) {
            refillUnit(act, adUnit, placement)
        }
    }

    private fun refillScene(activity: Activity, placement: ShowParams?): Boolean {
        val level = placement?.parentOid
        // Params are rebuilt from the shown placement's parent id so the new round's level follows
        // it.
        val param = if (level != null) {
            LoadParams.create().setParentOid(level)
        } else {
            null
        }
        // Null from prepareAdLoaders returns false, letting refillIfPossible fall back to
        // refillUnit.
        val loaders = prepareAdLoaders(param, isRefill = true) ?: return false
        if (loaders.isEmpty()) {
            return false
        }

        AdLogger.logDebug { "$oid --- refill scene ---" }
        startLoading(activity, loaders, param, isRefill = true)
        return true
    }

    /**
     * Skips the loading gate and retry checks and requests copies of the shown unit only:
     * cacheSize minus the cached ads at or above its priority. It calls neither notifyStart nor
     * resets stopped, and it always returns true, even when nothing was requested.
     */
    private fun refillUnit(activity: Activity, adUnit: AdUnit, placement: ShowParams?): Boolean {
        val adUnitsToFills = computeAdUnitsToFill(adUnit)
        val loaders = adUnitsToFills.map {
            AdSourceRegistry.requestAd(oid, it, this)
        }
        AdLogger.logDebug { "$oid refillUnit: --- refill $adUnit ---" }
        AdEventLogger.logAdUnitLoadRefill(placement?.parentOid, oid, getType(), adUnit)
        // All units are registered before any load starts, so a result that arrives during the
        // load loop still sees the rest as pending.
        for (adLoader in loaders) { // adds all ad units
            loadingAdUnits.add(adLoader.adUnit)
        }
        // loads all ad units
        val act = activity
        for (adLoader in loaders) {
            adLoader.load(act, this.placement)
        }
        return true
    }

    private fun onUnitLoadCompleted(adUnit: AdUnit, isLoaded: Boolean) {
        // Only one occurrence is removed. With two copies of a unit pending, one result leaves the
        // other in the list; a unit not in the list (-1) is ignored.
        val index = loadingAdUnits.indexOf(adUnit)
        if (index != -1) {
            loadingAdUnits.removeAt(index)
        }

        updateRetryMap(adUnit, isLoaded)

        AdLogger.logDebug { "$oid onUnitLoadCompleted: isLoaded: $isLoaded, retryMap: $retryMap" }

        // Only logs; reaching cacheSize does not stop pending loads.
        if (adCache.sizeValid() >= cacheSize) {
            AdLogger.logInfo { "$oid onUnitLoadCompleted  --- all loads completed, current cache size ${adCache.sizeValid()} ---" }
        }
    }

    private fun startLoading(activity: Activity, loaders: List<AdLoader>, placement: LoadParams?, isRefill: Boolean) {
        // level and stopped are reset before loading so this round's results report again, under
        // the new parent id.
        this.level = placement?.getParentOid()
        setActivity(activity)
        this.stopped = false

        notifyStart()
        AdLogger.logDebug { "$oid --- start loading level ---" }
        // Registering every unit before the first load call keeps isLoading true if a result
        // arrives while the loop is still starting loads.
        for (adLoader in loaders) {
            // add to loading
            loadingAdUnits.add(adLoader.adUnit)
        }
        if (isRefill) {
            AdEventLogger.logRefillLoadStart(level, oid, null, getType())
        } else {
            AdEventLogger.logLoadStart(level, oid, null, getType())
        }
        // start loading
        val act = activity
        for (adLoader in loaders) {
            // Loads receive the stored placement field, not the params argument.
            adLoader.load(act, this.placement)
        }
    }

    // creates ad loaders, returns null on failures
    private fun prepareAdLoaders(placement: LoadParams?, isRefill: Boolean): List<AdLoader>? {
        // Returns null when a load is pending, no unit can be chosen or the cache is full, and
        // logs the matching block code. Otherwise it returns one loader per missing cache slot,
        // all for the same unit.
        val level = placement?.getParentOid()
        // 1.computes target ad unit
        if (isLoading()) {
            AdLogger.logVerbose { "$oid prepareAdLoaders: is loading, load skipped" }
            if (isRefill) {
                AdEventLogger.logRefillLoadBlock(level, oid, BLOCK_LOADING, type = getType())
            } else {
                AdEventLogger.logLoadBlock(level, oid, BLOCK_LOADING, type = getType())
            }
            return null
        }
        val revenue = getRevenue()
        // The scene value defaults to -1.0, and any value at or below it is treated as the default
        // case.
        val isDefaultRevenue = revenue <= -1.0
        val adUnitWithIndex = computeTargetIndex(revenue, isDefaultRevenue)
        val targetIndex = adUnitWithIndex.targetIndex
        val defaultIndex = adUnitWithIndex.defaultIndex

        // computes target ad unit and fill units
        var index = if (targetIndex == UI_TARGET_INDEX_UNKNOWN || isDefaultRevenue) defaultIndex else targetIndex
        // Clearing exhausted counts first keeps the search below from failing only because every
        // unit spent its retries.
        resetRetryIfExhausted()

        index = clampIndex(index)
        // Starts at index and moves forward past exhausted units, wrapping to the start if needed;
        // null only when adUnits is empty or no unit has retries left.
        val targetAdUnit = computeIndexAdUnit(index)
        AdLogger.logDebug { "$oid prepareAdLoaders: loadStrategy: $loadStrategy, revenue: $revenue, isDefault: $isDefaultRevenue, targetIndex: $targetIndex, defaultIndex: $defaultIndex, targetAdUnit: $targetAdUnit" }

        // 2.creates ad loaders
        if (targetAdUnit == null) {
            AdLogger.logError { "$oid prepareAdLoaders: index $index id configs is empty, SHOULD NOT BE HERE!" }
            if (isRefill) {
                AdEventLogger.logRefillLoadBlock(level, oid, BLOCK_NO_INDEX, type = getType())
            } else {
                AdEventLogger.logLoadBlock(level, oid, BLOCK_NO_INDEX, type = getType())
            }
            return null
        }

        val adUnitsToFill = computeAdUnitsToFill(targetAdUnit)

        if (adUnitsToFill.isEmpty()) {
            AdLogger.logVerbose { "$oid prepareAdLoaders: cache filled, load skipped" }
            if (isRefill) {
                AdEventLogger.logRefillLoadBlock(level, oid, BLOCK_CACHE_FILLED, type = getType())
            } else {
                AdEventLogger.logLoadBlock(level, oid, BLOCK_CACHE_FILLED, type = getType())
            }
            return null
        }

        return adUnitsToFill.map {
            AdSourceRegistry.requestAd(oid, it, this)
        }
    }

    private fun computeAdUnitsToFill(targetAdUnit: AdUnit): ArrayList<AdUnit> {
        // Example: cacheSize 3 with one cached ad at or above the target's priority gives two
        // copies of the target. A full or overfull cache gives a zero or negative count and an
        // empty list.
        val count = cacheSize - adCache.countWithPriorityAtLeast(targetAdUnit.priority)
        val fills = ArrayList<AdUnit>()

        if (count > 0) {
            for (i in 0 until count) {
                fills.add(targetAdUnit)
            }
        }
        AdLogger.logInfo { "$oid computeAdUnitsToFill: adUnitsToFills: ${fills.size}, adUnitsToFill: $fills" }
        return fills
    }

    private fun clampIndex(index: Int): Int {
        // An unknown target (-1) or an index past the end becomes 0.
        return if (index !in adUnits.indices) 0 else index
    }

    private fun getRevenue(): Double {
        return AdScenes.getSceneValue(oid, -1.0, activity?.applicationContext)
    }

    private fun getRetryCount(adUnit: AdUnit?): Int {
        // Falls back to 3 when the unit has no range or its range sets no retry.
        return adUnit?.range?.retry ?: 3
    }

    private fun resetRetryIfExhausted() {
        if (retryMap.isEmpty()) {
            return
        }
        // Example: two units with limit 3 and counts 3 and 3 clear the map; counts 3 and 2 keep
        // it.
        val hasRetries = adUnits.any { (retryMap[it.value] ?: 0) < getRetryCount(it) }
        if (!hasRetries) {
            retryMap.clear()
        }
    }

    private fun updateRetryMap(adUnit: AdUnit, isLoaded: Boolean) {
        val value = adUnit.value
        if (isLoaded) {
            // Success clears every count under the hybrid strategy, otherwise only this unit's
            // count; a failure adds one, so two failures store 2.
            if (retryReset) {
                retryMap.clear()
            } else if (retryMap.containsKey(value)) {
                retryMap.remove(value)
            }
        } else {
            val count = retryMap[value] ?: 0
            retryMap[value] = count + 1
        }
    }

    // finds the first default (type 1) unit index and the first unit index whose range holds the price
    private fun computeTargetIndex(price: Double, isDefaultLevel: Boolean): AdUnitWithIndex {
        // With no units the target is unknown and the default is 0, which clampIndex and
        // computeIndexAdUnit then turn into a null unit.
        if (adUnits.isEmpty()) {
            return AdUnitWithIndex(UI_TARGET_INDEX_UNKNOWN, 0)
        }
        var targetIndex = UI_TARGET_INDEX_UNKNOWN
        // Stays 0 when no unit has type 1. Units without a range are neither default nor target.
        var defaultIndex = 0
        var defaultPending = true // default check break flag
        var adUnitPending = true // index check break flag
        for ((index, adUnit) in adUnits.withIndex()) {
            val range = adUnit.range
            if (range != null) {
                val type = range.type
                if (type == 1) {
                    // Only the first type-1 unit is kept as the default.
                    if (defaultPending) {
                        defaultPending = false
                        defaultIndex = index
                    }
                }
                // default level check
                if (isDefaultLevel) {
                    if (type == 1) {
                        // In the default case the first type-1 unit returns at once, so both
                        // indices point at it.
                        return AdUnitWithIndex(index, defaultIndex)
                    }
                }
                if (adUnitPending) {
                    // The range is half-open: price 20 does not match [10,20) but price 10 does.
                    if (range.first <= price && price < range.last) {
                        adUnitPending = false
                        targetIndex = index
                    }
                }
            }
        }
        return AdUnitWithIndex(targetIndex, defaultIndex)
    }

    private fun computeIndexAdUnit(index: Int): AdUnit? {
        // Example: units 1 and 2 exhausted, unit 0 not, start at 1. The scan runs to the end,
        // restarts from 0 and returns unit 0.
        var (adUnit, nextIndex) = findNextAdUnit(index)
        if (adUnit != null) {
            return adUnit
        }
        if (nextIndex >= adUnits.size) {
            // no unit with retries left from index on, search again from the start
            AdLogger.logWarn { "$oid computeIndexAdUnit not target, reset compute from 0 " }
            adUnit = findNextAdUnit(0).first
            if (adUnit != null) {
                return adUnit
            }
        }
        return null
    }

    /**
     * Returns the first unit at or after from with retries left, paired with its index, or null
     * paired with adUnits.size when none has retries left.
     */
    private fun findNextAdUnit(from: Int): Pair2<AdUnit?, Int> {
        var adUnit: AdUnit?
        var index = from
        while (index < adUnits.size) {
            adUnit = adUnits[index]
            if ((retryMap[adUnit.value] ?: 0) < getRetryCount(adUnit)) {
                return Pair2(adUnit, index)
            }
            index++
        }
        return Pair2(null, index)
    }

    // override
    override fun onErrorCode(errorCode: Int, errorMsg: String) {
        // Marks the round as reported so later results do not notify again until startLoading.
        stopped = true
        AdEventLogger.logLoadFailed(level, oid, adCache.size(), getType(), errorCode, errorMsg)
    }

    // override
    override fun onShown() {
        // Same reporting guard as onErrorCode, logged as a load success with the current cache
        // size.
        stopped = true
        AdEventLogger.logLoadSuccess(level, oid, adCache.size(), getType())
    }

    companion object {
        private const val BLOCK_NO_READY = 4
        private const val BLOCK_SHOWER_NULL = 5
        private const val BLOCK_LOADING = 4
        private const val BLOCK_NO_INDEX = 5
        private const val BLOCK_CACHE_FILLED = 6
        private const val UI_TARGET_INDEX_UNKNOWN = -1
    }
}
