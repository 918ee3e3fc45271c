/*
 * Wraps one child AdCache under a parent OID, forwarding loads, readiness, views and revenue to it
 * while resolving the parent's config or show info into the params it passes down. The constructor
 * subscribes this object to the child's events, which it re-emits as its own, with code 215 for
 * load errors. The activity saved by createAdUnit and the last non-null LoadParams are kept so
 * that opening or closing an ad can reload the child while it is refreshable.
 */
package adgroup

import android.app.Activity
import android.view.ViewGroup
import ad.converter.AdLogger
import ad.scene.AbstractAdCache
import ad.scene.AdCache
import app.ads.Ad
import app.ads.BannerAd
import app.ads.loader.LoadParams
import ads.display.ShowParams
import com.kk.valtara.config.AdUnit
import ad.listener.AdListener2

/**
 * AdGroup strategy that delegates loading and showing to a single child ad.
 *
 * While the child is refreshable, it is reloaded after an ad was opened or closed.
 *
 * @param oid Parent group OID
 * @param ad The single child Ad to delegate to
 * @see ShareOidAd
 */
class SingleOidAd(
    oid: String,
    private val ad: AdCache,
    private val autoRefill: Boolean,
) : AbstractAdCache(oid), AdListener2 {

    /**
     * Last non-null params given to load; refill reuses them because the open and close callbacks
     * carry no params of their own.
     */
    private var params: LoadParams? = null

    init {
        // Subscribed at construction so child events reach this group even before its first load.
        ad.addListener(this)
    }

    override fun getType(): Int = 3

    override fun load(activity: Activity, loadParams: LoadParams?, autoRefill: Boolean): Boolean {
        AdLogger.logDebug { "$oid load delegating to ${ad.getOid()}, params: $loadParams" }
        if (loadParams != null) params = loadParams
        // The parent config is resolved from this call's loadParams, which may be null, not from
        // the stored params.
        return ad.load(activity, resolveParentConfig(oid, loadParams), autoRefill)
    }

    override fun isReady(): Boolean = ad.isReady()

    override fun hasCache(oid: String?): Boolean = ad.hasCache(oid)

    override fun isFullscreen(): Boolean = autoRefill

    override fun isRefreshable(): Boolean = ad.isRefreshable()

    override fun getAd(): Ad? {
        // The child's ad is tagged with this group's OID rather than the child's own.
        return ad.getAd()?.apply { this.setDelegateOid(this@SingleOidAd.oid) }
    }

    override fun getAds(): List<Ad> = ad.getAds()

    override fun isLoading(oid: String?): Boolean = ad.isLoading(oid)

    override fun createAdUnit(activity: Activity, showParams: ShowParams?): AdUnit? {
        AdLogger.logDebug { "$oid show ad from ${ad.getOid()}" }
        // 追踪占位 Activity
        setActivity(activity)
        return ad.createAdUnit(activity, resolveParentInfo(oid, showParams))
    }

    /**
     * Unlike createAdUnit, this path does not record the activity, so a later refill depends on an
     * activity saved earlier.
     */
    override fun showInView(viewGroup: ViewGroup, activity: Activity?, showParams: ShowParams?): BannerAd? {
        AdLogger.logDebug { "$oid show ad from ${ad.getOid()}" }
        return ad.showInView(viewGroup, activity, resolveParentInfo(oid, showParams))
    }

    override fun refreshAdRevenue(adUnit: AdUnit, price: Double, showParams: ShowParams?) {
        ad.refreshAdRevenue(adUnit, price, showParams)
    }

    override fun onLoaded(oid: String) { notifyLoaded() }

    override fun onErrorCode(oid: String, errorMsg: String) { notifyErrorCode(215, errorMsg) }

    override fun onImpression(oid: String) { notifyImpression() }

    override fun onError(oid: String, errorMsg: String) { notifyError(errorMsg) }

    override fun onOpened(oid: String) { notifyOpened(); if (isRefreshable()) refill() }

    private fun refill() {
        // Without an activity saved by createAdUnit the refill is skipped silently; the reload
        // passes autoRefill as true.
        val activity = activity ?: return
        AdLogger.logDebug { "$oid --- refill scene ---" }
        load(activity, params, true)
    }

    override fun onShown(oid: String) { notifyShown() }

    override fun onClicked(oid: String) { notifyClicked() }

    override fun onCompleted(ad: BannerAd?) { notifyCompleted(ad) }

    /**
     * Listeners are told of the close before the reload starts; onOpened keeps the same order.
     */
    override fun onClosed(oid: String) { notifyClosed(); if (isRefreshable()) refill() }

    override fun onRewarded(oid: String) { notifyRewarded() }
}
