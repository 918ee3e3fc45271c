package ad.scene

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import app.ad.source.AdSourceRegistry
import app.ads.Ad
import app.ads.AdCache
import app.ads.BannerAd
import app.ads.loader.AdLoader
import app.ads.loader.LoadParams
import ad.converter.AdLogger
import ad.converter.isActivityGone
import ad.info.AdEventLogger
import ad.load.strategy.AdLoadStrategy
import ad.load.strategy.ReloadDelayStrategy
import ads.display.ShowParams
import ads.display.AdDisplayer
import com.kk.valtara.config.AdUnit
import ad.listener.AdUnitListener

class LevelAdLoader(
    oid: String,
    private val adUnitsList: List<List<AdUnit>>,
    private val maxAdsPerLevel: Int,
    private val loadStrategy: AdLoadStrategy,
    private val refillEnabled: Boolean,
    private val parallelLoad: Boolean,
    private val delayedLoad: Boolean,
) : AbstractAdCache(oid), AdUnitListener {

    override fun onRewarded(oid: String, adUnit: AdUnit) { notifyRewarded() }
    /**
     * Index into adUnitsList of the level being loaded; startLoading resets per-run state only
     * when it is 0, and onUnitLoadCompleted either advances it or wraps it back to 0.
     */
    private var loadingLevel: Int = 0
    private val adCache: AdCache = AdCache()
    /**
     * Set by onErrorCode and onShown, and cleared only when a level 0 load starts; while it is
     * set, onAdLoaded, onUnitLoadFailed and the strategy timeout send no further notifications.
     */
    private var loadFailed = false
    /**
     * One entry per loader started and not yet completed; a unit appears once per copy
     * computeAdUnitsToFill produced, and each completion removes one copy, so isLoading stays true
     * until every copy reports.
     */
    private val loadingAdUnits: MutableList<AdUnit> = mutableListOf()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Stored only when load receives a non-null config, and passed to every loader, including
     * loaders started by refills.
     */
    private var adConfig: LoadParams? = null
    /**
     * Parent oid of the config passed to the latest startLoading, used as the parent id in load
     * events and copied into adConfig before an automatic move to the next level.
     */
    private var configId: String? = null
    /**
     * Marks a load triggered by onUnitLoadCompleted; whichever of prepareAdLoaders (when it
     * blocks) or startLoading runs next clears it, so that load logs as a next-load block or logs
     * no start event.
     */
    private var restartLoad = false

    init {
        // Only a ReloadDelayStrategy gets a timeout callback; when it fires, a cached ad leads to
        // notifyShown unless loadFailed is already set for this run.
        if (loadStrategy is ReloadDelayStrategy) {
            loadStrategy.setOnTimeout {
                AdLogger.logInfo { "$oid priority first timeout" }
                if (!loadFailed && hasCache()) {
                    notifyShown()
                }
            }
        }
    }

    override fun isLoading(source: String?): Boolean {
        // A null source counts any pending unit; otherwise only pending units whose source equals
        // it count.
        val isLoading = if (null == source) loadingAdUnits.isNotEmpty() else loadingAdUnits.any { it.source == source }
        AdLogger.logInfo { "$oid isLoading: $isLoading, loadingAdUnits: ${loadingAdUnits.size}" }
        return isLoading
    }

    override fun isFullscreen(): Boolean {
        return parallelLoad
    }

    override fun isRefreshable(): Boolean {
        return refillEnabled
    }

    /**
     * Precondition: adUnits is non-empty, since its first element sets the top priority;
     * prepareAdLoaders checks this, and refillUnit passes a one-element list.
     */
    private fun computeAdUnitsToFill(adUnits: List<AdUnit>): List<AdUnit> {
        val fills = mutableListOf<AdUnit>()
        val priority = adUnits[0].priority
        val (highs, lows) = adUnits.partition { it.priority == priority }
        // Each top-priority unit is added once for every slot left, counting cached ads at that
        // priority or higher. E.g. maxAdsPerLevel 3, one such ad cached and two top units gives
        // each unit two copies, four in all; at 3 or more cached the range is empty and none are
        // added.
        highs.forEach { adUnit ->
            val perLevelMax = maxAdsPerLevel - adCache.countWithPriorityAtLeast(priority)
            for (i in 0 until perLevelMax) {
                fills.add(adUnit)
            }
        }
        // Lower-priority units get one copy each, skipped when the cache already holds an ad with
        // the same value.
        lows.forEach { adUnit ->
            if (!adCache.containsValue(adUnit.value)) {
                fills.add(adUnit)
            }
        }
        AdLogger.logInfo {
            "$oid computeAdUnitsToFill: "+
                    "high.size: ${highs.size}, " +
                    "lows: ${lows.size}, " +
                    "adUnitsToFills: ${fills.size}, " +
                    "adUnitsToFill: $fills"
        }
        return fills
    }

    private fun onUnitLoadCompleted(adUnit: AdUnit) {
        // Removes only the first equal entry, matching one copy per completion.
        val index = loadingAdUnits.indexOfFirst { it == adUnit }
        if (index != -1) {
            loadingAdUnits.removeAt(index)
        }
        // Waits until every pending loader has reported before deciding what happens next.
        if (isLoading()) {
            return
        }
        val tempActivity = activity
        // Another level is tried only while an activity is set and the valid cache is below
        // maxAdsPerLevel; otherwise the level drops back to 0.
        if (tempActivity != null && adCache.sizeValid() < maxAdsPerLevel) {
            // At the last level the run ends and wraps to 0. E.g. with three levels, level 2 ends
            // the run, while levels 0 and 1 move on to 1 and 2.
            if (loadingLevel >= adUnitsList.size - 1) {
                loadingLevel = 0
                AdLogger.logWarn { "$oid onUnitLoadCompleted:  --- all loads completed, current cache size ${adCache.sizeValid()} ---" }
            } else {
                AdLogger.logDebug { "$oid onUnitLoadCompleted: restart load, loadingLevel: $loadingLevel" }
                loadingLevel++
                configId?.let { adConfig?.setParentOid(it) }
                restartLoad = true
                // Re-enters load with the stored config, so new units join loadingAdUnits before
                // the caller (onAdLoaded or onUnitLoadFailed) checks isLoading.
                load(tempActivity, adConfig)
            }
        } else {
            loadingLevel = 0
            AdLogger.logWarn { "$oid onUnitLoadCompleted:  --- all loads completed, current cache size ${adCache.sizeValid()} ---" }
        }
    }

    private fun prepareAdLoaders(
        adConfig: LoadParams?,
        refill: Boolean,
        showLog: Boolean
    ): List<AdLoader>? {
        val parentOid = adConfig?.getParentOid()
        // Each block below returns null with a reason code; a pending restartLoad is consumed
        // here, so the next-load event takes precedence over the refill or plain load event.
        if (isLoading()) {
            if (showLog) {
                AdLogger.logVerbose { "$oid prepareAdLoaders: is loading, load skipped" }
            }
            // block reason 4: still loading
            if (restartLoad) {
                restartLoad = false
                AdEventLogger.logNextLoadBlock(parentOid, oid, 4, loadingLevel, getType())
            } else if (refill) {
                AdEventLogger.logRefillLoadBlock(parentOid, oid, 4, loadingLevel, getType())
            } else {
                AdEventLogger.logLoadBlock(parentOid, oid, 4, loadingLevel, getType())
            }
            return null
        }
        val adUnits = adUnitsList.getOrNull(loadingLevel)
        if (adUnits.isNullOrEmpty()) {
            if (showLog) {
                AdLogger.logError { "$oid level $loadingLevel id configs is empty, SHOULD NOT BE HERE!" }
            }
            // block reason 5: no ad units for this level
            if (restartLoad) {
                restartLoad = false
                AdEventLogger.logNextLoadBlock(parentOid, oid, 5, loadingLevel, getType())
            } else if (refill) {
                AdEventLogger.logRefillLoadBlock(parentOid, oid, 5, loadingLevel, getType())
            } else {
                AdEventLogger.logLoadBlock(parentOid, oid, 5, loadingLevel, getType())
            }
            return null
        }
        val adUnitsToFill = computeAdUnitsToFill(adUnits)
        if (adUnitsToFill.isEmpty()) {
            if (showLog) {
                AdLogger.logVerbose { "$oid prepareAdLoaders: cache filled, load skipped" }
            }
            // block reason 6: cache already filled
            if (restartLoad) {
                restartLoad = false
                AdEventLogger.logNextLoadBlock(parentOid, oid, 6, loadingLevel, getType())
            } else if (refill) {
                AdEventLogger.logRefillLoadBlock(parentOid, oid, 6, loadingLevel, getType())
            } else {
                AdEventLogger.logLoadBlock(parentOid, oid, 6, loadingLevel, getType())
            }
            return null
        }
        // Each unit copy gets its own loader from the registry, with this object as the listener
        // for its callbacks.
        val loaders = adUnitsToFill.map { adUnit ->
            AdSourceRegistry.requestAd(oid, adUnit, this@LevelAdLoader)
        }
        AdLogger.logInfo { "$oid prepareAdLoaders: create AdLoader size: ${loaders.size}" }
        return loaders
    }

    private fun refillIfPossible(adUnit: AdUnit, showParams: ShowParams?) {
        // Nothing is refilled without a stored activity or once that activity is gone.
        val tempActivity = activity ?: return
        if (tempActivity.isActivityGone()) {
            AdLogger.logError { "$oid refillIfPossible: activity is finishing" }
            return
        }
        // A scene refill reloads the current level through the usual checks; the per-unit refill
        // runs only when no scene refill started and the unit itself allows refill.
        if (isRefreshable() && refillScene(tempActivity, showParams)) {
            return
        }
        if (adUnit.refill) {
            refillUnit(tempActivity, adUnit, showParams)
        }
    }

    private fun refillScene(activity: Activity, showParams: ShowParams?): Boolean {
        // A parent oid from the show params becomes a fresh config; it reaches configId and the
        // events, while the loaders still receive the stored adConfig.
        val config = showParams?.parentOid?.run { LoadParams.create().setParentOid(this) }
        val loaders = prepareAdLoaders(config, refill = true, showLog = false) ?: return false
        if (loaders.isEmpty()) {
            return false
        }
        AdLogger.logDebug { "$oid --- refill scene ---" }
        startLoading(activity, loaders, config, refill = true)
        return true
    }

    private fun refillUnit(activity: Activity, wrappedAdUnit: AdUnit, showParams: ShowParams?): Boolean {
        // Bypasses prepareAdLoaders, so it loads even while other units are pending and does not
        // reset level state or call notifyStart.
        val adUnitsToFill = computeAdUnitsToFill(listOf(wrappedAdUnit))
        val loaders = adUnitsToFill.map { adUnit ->
            AdSourceRegistry.requestAd(oid, adUnit, this@LevelAdLoader)
        }
        AdLogger.logDebug { "$oid refillUnit: --- refill $wrappedAdUnit ---" }
        AdEventLogger.logAdUnitLoadRefill(showParams?.parentOid, oid, getType(), wrappedAdUnit)
        // Registered as pending before any load starts, so their completions are matched and
        // removed.
        loaders.forEach {
            loadingAdUnits.add(it.adUnit)
        }
        loaders.forEachIndexed { _, adLoader ->
            adLoader.load(activity, adConfig)
        }
        return true
    }

    private fun startLoading(
        activity: Activity,
        loaders: List<AdLoader>,
        adConfig: LoadParams?,
        refill: Boolean
    ) {
        configId = adConfig?.getParentOid()
        // Level 0 begins a new run: activity, failure flag and strategy are reset and listeners
        // notified; later levels keep this state.
        if (loadingLevel == 0) {
            setActivity(activity)
            loadFailed = false
            loadStrategy.reset()
            notifyStart()
        }
        AdLogger.logDebug { "$oid startLoading: --- start loading level $loadingLevel ---" }
        // Units are marked pending before the first load call, so a callback fired synchronously
        // still finds its entry and isLoading stays true for the rest.
        loaders.forEach {
            loadingAdUnits.add(it.adUnit)
        }
        // An automatic next-level load logs no start event.
        if (restartLoad) {
            restartLoad = false
        } else if (refill) {
            AdEventLogger.logRefillLoadStart(configId, oid, loadingLevel, getType())
        } else {
            AdEventLogger.logLoadStart(configId, oid, loadingLevel, getType())
        }
        loaders.forEachIndexed { index, adLoader ->
            if (0 != index && delayedLoad) {
                mainHandler.post {
                    adLoader.load(activity, this.adConfig)
                }
            } else {
                adLoader.load(activity, this.adConfig)
            }
        }
    }

    override fun getAd(): Ad? {
        // Removes the ad from the cache, unlike getAds.
        return adCache.poll()
    }

    override fun getAds(): List<Ad> {
        return adCache.getAvailableAds()
    }

    override fun load(activity: Activity, adConfig: LoadParams?, refill: Boolean): Boolean {
        if (null != adConfig) {
            this@LevelAdLoader.adConfig = adConfig
        }
        // Returns false when prepareAdLoaders blocks; the block reason is logged there.
        val loaders = prepareAdLoaders(adConfig, refill, showLog = true) ?: return false
        startLoading(activity, loaders, adConfig, refill)
        return true
    }

    override fun onAdLoaded(ad: Ad) {
        super<AdUnitListener>.onAdLoaded(ad)
        adCache.add(ad)
        val adUnit = ad.adUnit
        // Runs before the checks below, so a finished round may already have started the next
        // level, and isLoading then reflects that level.
        onUnitLoadCompleted(adUnit)
        AdEventLogger.logAdUnitLoadSuccess(configId, oid, getType(), adUnit)
        if (loadFailed) {
            return
        }
        if (!isLoading()) {
            notifyShown()
            return
        }
        // While other units are still pending, the strategy decides from this unit and the pending
        // list whether notifyShown is called now.
        if (loadStrategy.canLoad(ad.adUnit, loadingAdUnits)) {
            notifyShown()
        }
    }

    override fun onAdFailed(oid: String, unit: AdUnit, errorCode: Int, errorMsg: String, showParams: ShowParams?) {
        super<AdUnitListener>.onAdFailed(oid, unit, errorCode, errorMsg, showParams)
        notifyError(errorMsg)
        AdEventLogger.logShowFailed(showParams?.parentOid, oid, getType(), adCache.size(), unit, errorCode, errorMsg)
    }

    override fun onAdLoadStart(oid: String?, adUnit: AdUnit?) {
        super<AdUnitListener>.onAdLoadStart(oid, adUnit)
        adUnit?.let { AdEventLogger.logAdUnitLoadStart(configId, this.oid, getType(), it) }
    }

    override fun onAdClosed(oid: String, unit: AdUnit) {
        super<AdUnitListener>.onAdClosed(oid, unit)
        notifyClicked()
    }

    override fun onAdDismissed(oid: String, adUnit: AdUnit, showParams: ShowParams?) {
        super<AdUnitListener>.onAdDismissed(oid, adUnit, showParams)
        notifyImpression()
        AdEventLogger.logShowSuccess(showParams?.parentOid, oid, getType(), adUnit)
        // A dismissal may start a refill of the scene or of this unit.
        refillIfPossible(adUnit, showParams)
    }

    override fun onAdSkipped(oid: String, adUnit: AdUnit, showParams: ShowParams?) {
        super<AdUnitListener>.onAdSkipped(oid, adUnit, showParams)
        notifyOpened()
        refillIfPossible(adUnit, showParams)
    }

    override fun onAdExpired(oid: String, adUnit: AdUnit) {
        super<AdUnitListener>.onAdExpired(oid, adUnit)
        notifyLoaded()
    }

    override fun createAdUnit(activity: Activity, showParams: ShowParams?): AdUnit? {
        val displayer: AdDisplayer
        val ad = requireFullscreenAd()
        if (null == ad) {
            // show block reason 4: no cached ad
            AdEventLogger.logShowBlock(showParams?.parentOid, oid, 4, getType())
            return null
        }
        displayer = createShower(oid, ad.adUnit, this, showParams) ?: run {
            // show block reason 5: no shower for this ad
            AdEventLogger.logShowBlock(showParams?.parentOid, oid, 5, getType())
            return null
        }
        // notifyReward is called before the displayer shows the ad.
        notifyReward(ad, showParams)
        val unit = ad.adUnit
        AdEventLogger.logShowStart(showParams?.parentOid, oid, getType(), unit)
        // Sets the activity that onUnitLoadCompleted and the refills later read.
        setActivity(activity)
        displayer.show(activity, ad, showParams)
        return unit
    }

    override fun showInView(viewGroup: ViewGroup, activity: Activity?, showParams: ShowParams?): BannerAd? {
        val displayer: AdDisplayer
        val ad = requireEmbeddedAd()
        if (null == ad) {
            // show block reason 4: no cached ad
            AdEventLogger.logShowBlock(showParams?.parentOid, oid, 4, getType())
            return null
        }
        displayer = createShower(oid, ad.adUnit, this, showParams) ?: run {
            // show block reason 5: no shower for this ad
            AdEventLogger.logShowBlock(showParams?.parentOid, oid, 5, getType())
            return null
        }
        notifyReward(ad, showParams)
        AdEventLogger.logShowStart(showParams?.parentOid, oid, getType(), ad.adUnit)
        // No activity is set here, unlike createAdUnit.
        return displayer.inflateAd(viewGroup, ad, showParams)
    }

    override fun putAds(ads: List<Ad>) {
        super.putAds(ads)
        // Ads go both to the base and to this object's cache, which is the one getAd and hasCache
        // read.
        adCache.addAll(ads)
    }

    override fun onErrorCode(code: Int, message: String) {
        loadFailed = true
        AdEventLogger.logLoadFailed(configId, oid, adCache.size(), code, getType(), message)
    }

    override fun onUnitLoadFailed(oid: String, adUnit: AdUnit, errorCode: Int, errorMsg: String) {
        super<AdUnitListener>.onUnitLoadFailed(oid, adUnit, errorCode, errorMsg)
        // Completion bookkeeping runs first, as in onAdLoaded, so a next-level load may already be
        // pending when isLoading is checked.
        onUnitLoadCompleted(adUnit)
        AdEventLogger.logUnitLoadFailed(configId, oid, getType(), adUnit, errorCode, errorMsg)
        if (loadFailed) {
            return
        }
        if (isLoading()) {
            return
        }
        // Once the last pending loader has failed, any cached ad still counts as shown. Only an
        // empty cache reports the error code, and the failure to the listeners.
        if (hasCache()) {
            notifyShown()
        } else {
            notifyErrorCode(errorCode, errorMsg)
            notifyError(errorMsg)
        }
    }

    override fun onShown() {
        // Sets the same flag as onErrorCode, so after onShown the later load callbacks of this run
        // notify nothing until a level 0 load starts.
        loadFailed = true
        AdEventLogger.logLoadSuccess(configId, oid, adCache.size(), getType())
    }

    override fun hasCache(source: String?): Boolean {
        // A null source asks whether any ad is cached at all.
        return if (null == source) adCache.hasAds() else adCache.containsSource(source)
    }
}
