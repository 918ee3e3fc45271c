/*
 * Serves ads under one oid by walking an ordered list of underlying oids, registering itself as
 * the listener for each and relaying their events as its own. A show request first renders a ready
 * ad from the chain. If none is ready, it starts a load and remembers the target view, and the
 * later onShown callback renders into that view. A load error moves the request on to the next
 * oid, and an error is reported once no later oid remains or no activity has been set.
 */
package app.chain

import ad.converter.AdLogger
import ad.converter.isActivityGone
import ad.info.AdEventLogger
import ad.listener.AdListener2
import ad.scene.AbstractAdCache
import ad.scene.AdScenes
import valtara.ValtaRa
import android.app.Activity
import android.view.ViewGroup
import app.ads.Ad
import app.ads.BannerAd
import app.ads.loader.LoadParams
import ads.display.ShowParams
import com.kk.valtara.config.AdUnit
import java.lang.ref.WeakReference

/**
 * The order of oidChain is the priority order: load, getAd and createAdUnit each take the first
 * oid that succeeds.
 */
internal class AdChain(oid: String, private val oidChain:List<String>, private val autoShow: Boolean) : AbstractAdCache(oid), AdListener2 {

    /**
     * Set once by loadChain, so this listener is added to each oid only on the first load or show
     * call.
     */
    private var loaded = false
    /**
     * The last non-null params given to load. They are reused when a show path starts its own load
     * and when onLoadError falls through to the next oid.
     */
    private var config: LoadParams? = null

    // cache for chain
    private var autoShowed: Boolean = false
    /**
     * Held weakly so a pending show does not keep the view alive; if the reference has been
     * cleared, showEmbeddedAd skips the render.
     */
    private var viewGroupRef: WeakReference<ViewGroup>? = null
    /**
     * Show parameters captured by tryShow and handed to the delayed render in showEmbeddedAd.
     */
    private var callback:ShowParams? = null

    /**
     * 加载chain, 第一次load时初始化
     */

    private fun loadChain(){
        if(!this.loaded){
            this.loaded = true
            oidChain.forEach { ValtaRa.addListener(it, this) }
        }
    }
    override fun showInView(viewGroup: ViewGroup, activity: Activity?, callback: ShowParams?): BannerAd? {
        loadChain()
        resetShowState()
        // Only the first non-empty oid is checked for a ready ad here. An empty or all-empty chain
        // logs an error and returns null.
        val first = oidChain.firstOrNull { it.isNotEmpty() }
        if(first.isNullOrEmpty()){
            AdLogger.logError { "${getOid()} adChain, show: oid must not empty" }
        } else {
            val showParam = resolveParentInfo(getOid(), callback)
            val ad = AdScenes.renderEmbeddedAd(viewGroup, first, showParam)
            if(ad == null){
                // With no ready ad, a load is started and the view is remembered so onShown can
                // render into it later; this call still returns the null ad.
                tryShow(viewGroup, activity,showParam)
            }
            return ad
        }
        return null
    }

    override fun getType(): Int {
       return 9
    }


    /**
     * Runs at the start of each show request and after a delayed render, so that a new request is
     * allowed to auto-load again.
     */
    private fun resetShowState(){
        // resetCacheShowInfo
        autoShowed = false
        viewGroupRef = null
    }

    private fun showEmbeddedAd(oid: String){
        val viewGroup = this.viewGroupRef?.get()
        if(viewGroup == null) {
            AdLogger.logWarn { "$oid chain showEmbeddedAd: viewGroup is null. skip show" }
            return
        }
        // If the view has been detached from the window or the activity is gone, the render is
        // skipped; onShown still resets the state afterwards.
        if(viewGroup.isAttachedToWindow){
            if (activity.isActivityGone()) {
                AdLogger.logWarn { "------- $oid chain loaded, activity is finishing. skip show -----------" }
                return
            }
            AdLogger.logInfo { "-------- $oid chain showEmbeddedAd, show -----------"}
            val ad = AdScenes.renderEmbeddedAd(viewGroup, oid, this.callback)
            // Reports the rendered ad, which may be null, through notifyCompleted.
            onCompleted(ad)
        } else {
            AdLogger.logWarn { "-------- $oid chain showEmbeddedAd, view inactive ----------" }
        }
    }


    private fun tryShow(viewGroup: ViewGroup, activity: Activity?, showParams:ShowParams?){
        if (activity == null || activity.isActivityGone()) {
            AdLogger.logWarn { "${getOid()} adChain, activity is null or finishing, skip load" }
            return
        }
        // Prevents a second auto-load from starting before onShown has consumed the first one.
        if(this.autoShowed){
            AdLogger.logWarn { "${getOid()} adChain, already autoShowed, skip load" }
            return
        }
        this.autoShowed = true
        this.callback = showParams
        this.viewGroupRef = WeakReference(viewGroup)

        AdEventLogger.logRealLoadArrived(getOid())
        // Falls back to fresh params that carry this chain's oid as parent when load was never
        // given any.
        val result = load(activity, config ?: LoadParams.create().setParentOid(this.getOid()))
        if(result){
           AdEventLogger.logRealLoadStart(getOid())
        } else {
           AdEventLogger.logRealLoadBlock(getOid())
        }
    }


    override fun onImpression(oid: String) {
        notifyImpression()
    }

    override fun isLoading(oid: String?): Boolean {
        // With nothing cached, the chain counts as loading if any oid is loading. Once something
        // is cached, it counts as loading only while every oid still is.
        return if (!hasCache()) {
            this.oidChain.any { AdScenes.getScene(it)?.isLoading(oid) == true }
        } else {
            this.oidChain.all { AdScenes.getScene(it)?.isLoading(oid) == true }
        }
    }

    override fun hasCache(networkOid: String?): Boolean {
        // Ready if any oid in the chain has an ad ready for the given network oid.
        return this.oidChain.any { ValtaRa.isAdReady(it, networkOid) }
    }

    override fun onClicked(oid: String) {
        notifyClicked()
    }

    override fun onRewarded(oid: String) {
        notifyRewarded()
    }

    override fun onClosed(oid: String) {
        notifyClosed()
    }

    override fun onOpened(oid: String) {
        notifyOpened()
    }

    override fun onLoaded(oid: String) {
        notifyLoaded()
    }


    override fun onShown(oid: String) {
        AdLogger.logInfo { "$oid chain onAdLoaded: autoShowed: $autoShowed" }
        notifyShown()
        // Only a show request that had to start a load renders here; a plain load just notifies
        // listeners.
        if(autoShowed){
            showEmbeddedAd(oid)
            resetShowState()
        }
    }

    override fun onShowError(oid: String, errorMsg: String) {
        notifyError(errorMsg)
    }

    override fun onCompleted(bannerAd: BannerAd?) {
        notifyCompleted(bannerAd)
    }

    override fun onLoadError(oid: String, errorMsg: String) {
        val parent = activity
        val index = oidChain.indexOf(oid)
        // fall through to the next oid of the chain
        if(parent != null && index < oidChain.size - 1){
            val next = oidChain[index + 1]
            // The stored config is passed through resolveParentConfig so that the next oid is
            // requested on behalf of this chain.
            val config = resolveParentConfig(getOid(), config)
            AdScenes.showAd(parent, next, config)
        } else {
            notifyErrorCode(214, errorMsg)
        }
    }

    override fun load(activity: Activity, params: LoadParams?, cacheAd: Boolean): Boolean {
        loadChain()
        if(params != null){
            this.config = params
        }
        var requested = false
        // Stops at the first oid whose showAd call accepts the request; later oids are not tried.
        for (ad in oidChain){
            val config = resolveParentConfig(getOid(), params)
            val result = AdScenes.showAd(activity, ad, config)
            if(result){
                requested = true
                break
            }
        }
        if(requested){
            // The activity is kept only when a request was accepted. onLoadError needs it to move
            // on to the next oid.
            setActivity(activity)
        }
        return requested
    }

    override fun getAd(): Ad? {
        var ad: Ad? = null
        // Returns the ad of the first oid that has one, tagged with this chain's oid as its
        // delegate.
        for (id in oidChain){
            ad = AdScenes.getSceneAd(id)
            if(ad != null){
                break
            }
        }
        ad?.setDelegateOid(getOid())
        return ad
    }

    override fun isFullscreen(): Boolean {
        return this.autoShow
    }

    override fun createAdUnit(activity: Activity, callback: ShowParams?): AdUnit? {
        loadChain()
        resetShowState()
        var adUnit: AdUnit? = null
        // Takes the first oid that can produce an ad unit right away.
        for (ad in oidChain){
            val config = resolveParentInfo(getOid(), callback)
            adUnit = AdScenes.loadAdUnit(activity, ad, config)
            if(adUnit != null){
               break
            }
        }
        // When no unit is available, a load is started as in tryShow but null is returned and no
        // view is remembered, so onShown does not render.
        if(adUnit == null){
            AdEventLogger.logRealLoadArrived(getOid())
            val result = load(activity, config ?: LoadParams.create().setParentOid(getOid()))
            if(result){
                AdEventLogger.logRealLoadStart(getOid())
            } else {
                AdEventLogger.logRealLoadBlock(getOid())
            }
            return null
        }
        return adUnit
    }
}
