/*
 * Base class for ad caches identified by oid: listeners live in two lists, ListenerHelper
 * instances apart from all others, and each notify method sends one event with this cache's oid to
 * the ordinary listeners first, then to the helper ones. Subclasses supply getAd, isFullscreen and
 * loading. requireFullscreenAd and requireEmbeddedAd check the cached ad's type before showing and
 * report failures through notifyError instead of throwing. The Activity is held only weakly.
 */
package ad.scene

import android.app.Activity
import ad.converter.AdLogger
import ad.listener.AdListener2
import ad.listener.AdUnitListener
import ad.listener.ListenerHelper
import ad.listener.NoOpAdListener
import ads.display.AdDisplayer
import ads.display.ShowParams
import app.ad.source.AdSourceRegistry
import app.ads.Ad
import app.ads.BannerAd
import app.ads.FullscreenAd
import app.ads.loader.LoadParams
import com.kk.valtara.config.AdUnit
import java.lang.ref.WeakReference

/**
 * 广告缓存基类
 */
abstract class AbstractAdCache(@JvmField protected val oid: String) : AdCache {

    /**
     * Weak so the cache does not keep an Activity alive; activity yields null before setActivity
     * runs or after the Activity is collected.
     */
    private var weakContext: WeakReference<Activity>? = null
    protected val activity get() = weakContext?.get()
    private val listeners = ArrayList<AdListener2>()
    private val secondaryListeners = ArrayList<AdListener2>() // ListenerHelper 类型的回调
    /**
     * Builds a new list on each call, so a listener that adds or removes listeners inside a
     * callback does not disturb the loop in progress.
     */
    private fun allListeners() = listeners + secondaryListeners

    init {
        // Added through addListener at construction; if NoOpAdListener lands in listeners, that
        // list starts non-empty and addAllListeners takes its per-item path until the list is
        // cleared.
        addListener(NoOpAdListener)
    }

    override fun getOid() = oid

    override fun getAds(): List<Ad> {return  emptyList()}
    override fun getType() = 0

    /**
     * Returns the live ordinary list only; listeners held in the secondary list are not included.
     */
    override fun getListeners(): List<AdListener2> = listeners

   protected open fun onErrorCode(index: Int, errorMsg: String) {}
    protected open fun onShown() {}


    protected fun setActivity(activity: Activity) {
        weakContext = WeakReference(activity)
    }

    final override fun removeListener(listener: AdListener2) {
        listeners.removeAll { t ->
            t == listener
        }
        secondaryListeners.removeAll { t: AdListener2 ->
            t == listener
        }
    }

    override fun refreshAdRevenue(adUnit: AdUnit, revenue: Double, p: ShowParams?) {
        AdLogger.logDebug { "${getOid()}, refreshAdRevenue: $revenue, ${adUnit.toString()}" }
    }


    final override fun clearListeners() {
        listeners.clear()
        secondaryListeners.clear()
    }

    override fun isRefreshable() = false
    override fun isReady(): Boolean {
        return false
    }


    final override fun addListener(listener: AdListener2) {
        // ListenerHelper instances go to the secondary list; in either list, an equal entry
        // already present makes the call a no-op.
        if (listener is ListenerHelper) {
            if (!secondaryListeners.contains(listener)) secondaryListeners.add(listener)
            return
        }
        if (listeners.none { it == listener }) listeners.add(listener)
    }
    override fun addAllListeners(list: List<AdListener2>) {
        // With an empty listeners list the input is appended unchanged, skipping the duplicate
        // check and the ListenerHelper routing that addListener does; otherwise each item goes
        // through addListener.
        if(listeners.isEmpty())  listeners.addAll(list)
        else  list.forEach { addListener(it) }
    }
    override fun putAds(ads: List<Ad>) {
        AdLogger.logInfo { "putCacheAds oid: ${getOid()} , ads: ${ads.size}" }
    }

    ///  安全拦截 始 ===========================================
    protected fun requireFullscreenAd(): FullscreenAd? {
        val ad = getAd()
        // A missing or wrong-typed ad yields null plus onError to every listener, so callers only
        // need to check for null.
        if(ad == null ) {notifyError("no cache"); return null}
        if(ad !is FullscreenAd){
            notifyError("non-fullscreen ads cannot be shown as fullscreen");
            return null;
        }
        return ad
    }
    protected fun requireEmbeddedAd(): BannerAd?  {
        val ad = getAd()
        if (ad == null) {
            notifyError("no cache")
            return null
        }
        if (ad !is BannerAd) {
            val errorMsg = if (isFullscreen()) "fullscreen ads cannot be shown in a viewGroup"
            else "non-fullscreen ads should be wrapped in EmbeddedAd"
            notifyError(errorMsg)
            return null
        }
        return ad
    }
    ///  安全拦截 终 ===========================================

    protected fun createShower(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener, p: ShowParams?): AdDisplayer? {
        val shower = AdSourceRegistry.requestNativeAd(oid, adUnit, adUnitListener, p)
        // A null displayer is reported with the ad unit's source and still returned, so the caller
        // must handle null.
        if (shower == null) {
            notifyError("source: ${adUnit.source}, AdShower not available")
        }
        return shower
    }
    protected fun notifyReward(ad: Ad?, c: ShowParams?)
    {
        // Calls no listener; it only points the ad's delegate oid at the parent oid when the show
        // params carry one, while notifyRewarded does the listener fan-out.
        if (c != null && c.hasParentOid && ad != null) {
            ad.setDelegateOid(c.parentOid)
        }
    }


    protected fun notifyStart() {
        allListeners().forEach { t -> t.onAdLoadStart(getOid()) }
    }

    protected fun notifyLoaded() {
        allListeners().forEach { t -> t.onLoaded(getOid()) }
    }

    protected fun notifyOpened() {
        allListeners().forEach { t -> t.onOpened(getOid()) }
    }

    protected fun notifyError(errorMsg: String) {
        allListeners().forEach { t -> t.onError(getOid(), errorMsg) }
    }

    protected fun notifyErrorCode(errorCode: Int, errorMsg: String) {
        // Listeners get onErrorDetail, not onError, with code and message joined, e.g. 3 and
        // "timeout" become "errorCode: 3, timeout".
        allListeners().forEach { l -> l.onErrorDetail(getOid(), "errorCode: $errorCode, $errorMsg") }
        onErrorCode(errorCode,  errorMsg)
    }

    protected fun notifyRewarded() {
        allListeners().forEach { t -> t.onRewarded(getOid()) }
    }

    protected fun notifyClosed() {
        allListeners().forEach { t -> t.onClosed(getOid()) }
    }

    protected fun notifyShown() {
        allListeners().forEach { t -> t.onShown(getOid()) }
        onShown()
    }

    protected fun notifyClicked() {
        allListeners().forEach { t -> t.onClicked(getOid()) }
    }

    protected fun notifyImpression() {
        allListeners().forEach { t -> t.onImpression(getOid()) }
    }

    protected fun notifyCompleted(ad: BannerAd?) {
        allListeners().forEach { t -> t.onCompleted(ad) }
    }
    protected fun resolveParentConfig(parentOid: String,  c: LoadParams?): LoadParams {
        return c?.setParentOid(parentOid) ?: LoadParams.create().setParentOid(parentOid)
    }

    protected fun  resolveParentInfo( parentOid: String,c: ShowParams?): ShowParams {
        return c?.withParentOid(parentOid) ?: ShowParams.create().withParentOid(parentOid)
    }
}
