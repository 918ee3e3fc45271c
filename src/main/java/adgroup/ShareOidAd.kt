/*
 * Groups several child ad OIDs behind one parent OID and serves whichever child answers first.
 * load, createAdUnit and showInView walk oids in list order and stop at the first child that
 * succeeds. Each of them also registers this object once as listener of every child, so child
 * events come back as this group's own notifications. The activity saved by a successful load and
 * the last non-null LoadParams are shared state that onErrorCode uses to request the next child
 * after a failure, falling back to error code 216 when no child is left.
 */
package adgroup

import android.app.Activity
import android.view.ViewGroup
import ad.scene.AbstractAdCache
import ad.scene.AdScenes
import valtara.ValtaRa
import app.ads.Ad
import app.ads.BannerAd
import app.ads.loader.LoadParams
import ads.display.ShowParams
import com.kk.valtara.config.AdUnit
import ad.listener.AdListener2

/**
 * AdGroup strategy that delegates to the first available child ad in a share list.
 *
 * Loads from [oids] in order and moves on to the next child when a load fails.
 *
 * @param oid Parent group OID
 * @param oids List of child ad OIDs to try sequentially
 * @see SingleOidAd
 */
class ShareOidAd(
    oid: String,
    private val oids: List<String>,
    private val autoRefill: Boolean,
) : AbstractAdCache(oid), AdListener2 {

    /**
     * Guards startOnce so that listener registration on the children happens only once per
     * instance.
     */
    private var started = false

    /**
     * Last non-null params given to load; onErrorCode passes them on when it moves to the next
     * child.
     */
    private var params: LoadParams? = null

    // Registers this group as listener of every child once.
    private fun startOnce() {
        if (!started) {
            started = true
            for (oid in oids) {
                ValtaRa.addListener(oid, this)
            }
        }
    }

    override fun getType(): Int = 4

    override fun load(activity: Activity, loadParams: LoadParams?, autoRefill: Boolean): Boolean {
        startOnce()
        if (loadParams != null) params = loadParams
        var ret = false
        for (oid in oids) {
            // Each child is asked in list order with this call's loadParams resolved against the
            // parent OID; for oids [a, b, c], if a returns false and b true, c is never tried.
            ret = ValtaRa.showAd(activity, oid, resolveParentConfig(this.oid, loadParams))
            if (ret) break
        }
        // The activity is saved only on success, and onErrorCode needs it to request the next
        // child.
        if (ret) {
            // 追踪占位 Activity
            setActivity(activity)
        }
        return ret
    }

    override fun hasCache(oid: String?): Boolean {
        // True as soon as any child is ready; an empty list gives false.
        return oids.any { ValtaRa.isAdReady(it, oid) }
    }

    override fun isFullscreen(): Boolean = autoRefill

    override fun getAd(): Ad? {
        var ad: Ad? = null
        for (childOid in oids) {
            ad = AdScenes.getSceneAd(childOid)
            if (ad != null) break
        }
        // The first child with a scene ad wins, and that ad is tagged with this group's OID.
        return ad?.apply { this.setDelegateOid(this@ShareOidAd.oid) }
    }

    override fun getAds(): List<Ad> {
        var list = mutableListOf<Ad>()
        oids.forEach {
            // Scene ads of all children are concatenated in oids order.
            val sceneAds = AdScenes.getSceneAdList(it)
            if (sceneAds.isNotEmpty()) list.addAll(sceneAds)
        }
        return list
    }

    override fun isLoading(oid: String?): Boolean {
        // With a cache every child must report loaded, without one any child suffices; an empty
        // list gives true and false respectively, as all and any do on an empty collection.
        return if (hasCache()) {
            if (oids.isEmpty()) true
            else oids.all { ValtaRa.isAdLoaded(it, oid) }
        } else {
            if (oids.isEmpty()) false
            else oids.any { ValtaRa.isAdLoaded(it, oid) }
        }
    }

    override fun createAdUnit(activity: Activity, showParams: ShowParams?): AdUnit? {
        startOnce()
        for (oid in oids) {
            // Returns the first non-null AdUnit, trying children in list order, or null when no
            // child yields one.
            val ad = AdScenes.loadAdUnit(activity, oid, resolveParentInfo(this.oid, showParams))
            if (ad != null) return ad
        }
        return null
    }

    override fun showInView(viewGroup: ViewGroup, activity: Activity?, showParams: ShowParams?): BannerAd? {
        startOnce()
        for (oid in oids) {
            // Same first-success walk as createAdUnit, for embedded banners.
            val banner = AdScenes.loadEmbeddedAd(viewGroup, oid, null, resolveParentInfo(this.oid, showParams), null)
            if (banner != null) return banner
        }
        return null
    }

    override fun onLoaded(oid: String) { notifyLoaded() }

    override fun onErrorCode(oid: String, errorMsg: String) {
        val activity = activity
        // For oids [a, b, c], an error on b has index 1 below lastIndex 2, so c is requested with
        // the stored params; an error on c, or no saved activity, reports code 216 instead.
        val index = oids.indexOf(oid)
        val lastIndex = oids.size-1
        if (activity != null && index < lastIndex) {
            ValtaRa.showAd(activity, oids[index+1], resolveParentConfig(this.oid, params))
        } else {
            notifyErrorCode(216, errorMsg)
        }
    }

    override fun onImpression(oid: String) { notifyImpression() }

    /**
     * Other child errors are forwarded as they are, without trying another child.
     */
    override fun onError(oid: String, errorMsg: String) { notifyError(errorMsg) }

    override fun onOpened(oid: String) { notifyOpened() }

    override fun onShown(oid: String) { notifyShown() }

    override fun onClicked(oid: String) { notifyClicked() }

    override fun onClosed(oid: String) { notifyClosed() }

    override fun onRewarded(oid: String) { notifyRewarded() }
}
