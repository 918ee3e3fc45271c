package ad.placement

import ad.info.AdEventLogger
import ad.listener.AdListener2
import valtara.ValtaRa
import android.app.Activity
import app.ads.loader.LoadParams

/**
 * 广告位组件 基类
 */
sealed class AdPlacement protected constructor(@get:JvmName("placementIdValue") val placementId: String) {

    /** The call form most callers use. */
    fun getPlacementId(): String = placementId

    /**
     * Only onAdShown is forwarded. The ad caches send it when a load round has an ad ready (see
     * AdListener2), so onLoaded runs once the ad is loaded.
     */
    class AdListenerAdapter(private val onLoaded: () -> Unit) : AdListener2 {
        override fun onAdShown(oid: String) {
            onLoaded.invoke()
        }
    }

    fun addListener(listener: AdListener2) {
        ValtaRa.addListener(placementId, listener)
    }

    fun removeListener(listener: AdListener2) {
        ValtaRa.removeListener(placementId, listener)
    }

    fun isLoaded(): Boolean = ValtaRa.isAdLoaded(placementId)

    /** Loads ahead of a later show (the name screens use when they warm a placement up). */
    fun preload(activity: Activity): Boolean = loadAd(activity)

    /**
     * 拦截广告加载  示例：支持实现存在广告时不会开启新的加载逻辑，除非预加载、或者清除缓存。
     * @return true：拦截 false：不拦截
     */
    protected abstract fun interceptLoad(
        activity: Activity,
        loadParams: LoadParams? = null,
        listener: AdListener2? = null
    ): Boolean

    /**
     * 加载广告  会进入拦截点、拦截行为
     * @return  false:未起到预加载作用，可能是没走到真实预加载，也可能是预加载已存在。
     */
    open fun loadAd(
        activity: Activity,
        loadParams: LoadParams? = null,
        listener: AdListener2? = null
    ): Boolean {
        // Logged before interception, so blocked attempts are counted too.
        AdEventLogger.logRealLoadArrived(placementId)
        val blocked = interceptLoad(activity, loadParams, listener)
        // A block is a normal outcome. Both block events are logged and ValtaRa is never called.
        if (blocked) {
            // 拦截成功算正常流程。
            AdEventLogger.logRealLoadBlockNotified(placementId)
            AdEventLogger.logLoadBlockNotified(placementId)
            return false
        }

        // true means a real load began. false is logged as a real-load block and returned as is.
        val loadStart = ValtaRa.showAd(
            activity, placementId, loadParams, listener
        )
        if (loadStart) AdEventLogger.logRealLoadStart(placementId)
        else AdEventLogger.logRealLoadBlock(placementId)
        return loadStart
    }

    open fun loadAd(
        activity: Activity,
        loadParams: LoadParams? = null,
        onLoaded: () -> Unit,
    ): Boolean {
        AdEventLogger.logRealLoadArrived(placementId)
        // This overload passes no listener to interceptLoad. The lambda is only wrapped for
        // ValtaRa.
        val blocked = interceptLoad(activity, loadParams)
        if (blocked) {
            // 拦截成功算正常流程。
            AdEventLogger.logRealLoadBlockNotified(placementId)
            AdEventLogger.logLoadBlockNotified(placementId)
            return false
        }

        val loadStart = ValtaRa.showAd(
            activity, placementId, loadParams, AdListenerAdapter(onLoaded)
        )
        if (loadStart) AdEventLogger.logRealLoadStart(placementId)
        else AdEventLogger.logRealLoadBlock(placementId)
        return loadStart
    }


    /**
     * Load with the caller's callback: a listener receives the ad events, or [onLoaded] runs when
     * the ad is loaded (see [AdListenerAdapter]).
     */
    fun loadAdWithCallback(
        activity: Activity,
        listener: AdListener2? = null,
        onLoaded: (() -> Unit)? = null,
    ): Boolean {
        return if (onLoaded != null) loadAd(activity, null, onLoaded) else loadAd(activity, null, listener)
    }
}
