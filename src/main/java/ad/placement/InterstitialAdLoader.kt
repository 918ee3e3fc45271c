/*
 * Full-screen ad loader that puts two checks in front of both loading and showing before it calls
 * ValtaRa. Each path first logs its arrival, then asks AdScenes whether this placement's scene
 * allows it, then lets the subclass veto through interceptLoad or checkCanShow. Only after that
 * does it start a load with ValtaRa.showAd or create an ad unit with ValtaRa.createAdUnit. Every
 * block is logged and becomes a false return, so callers learn only success or failure, not which
 * check stopped them.
 */
package ad.placement

import ad.converter.AdLogger
import ad.info.AdEventLogger
import ad.listener.AdListener2
import ad.scene.AdScenes
import valtara.ValtaRa
import android.app.Activity
import androidx.annotation.CallSuper
import ads.display.ShowParams
import app.ads.loader.LoadParams

// 全屏广告加载点
abstract class InterstitialAdLoader(val placementId: String) {

    /**
     * 检测此广告位是否可以开启展示live
     */
    protected abstract fun checkCanShow(
        activity: Activity, showParams: ShowParams?, listener: AdListener2?
    ): Boolean

    /**
     * 拦截广告加载  示例：支持实现存在广告时不会开启新的加载逻辑，除非预加载、或者清除缓存。
     * @return true：拦截 false：不拦截
     */
    protected abstract fun interceptLoad(
        activity: Activity, loadParams: LoadParams?, listener: AdListener2?
    ): Boolean

    fun isLoaded(): Boolean = ValtaRa.isAdLoaded(placementId)

    /** Loads ahead of a later show (the name screens use when they warm a placement up). */
    fun preload(activity: Activity): Boolean = loadAd(activity)

    /**
     * 加载广告  会进入拦截点、拦截行为
     * @return  false:未起到预加载作用，可能是没走到真实预加载，也可能是预加载已存在。
     */
    open fun loadAd(activity: Activity, loadParams: LoadParams? = null, listener: AdListener2? = null): Boolean {
        AdEventLogger.logRealLoadArrived(placementId)

        // 1、全局场景校验
        val result = AdScenes.getRestrictStatus(placementId)
        // A scene restriction is logged as both a real-load and a load block result, and
        // interceptLoad is never consulted in that case.
        if (!result.allowed) {
            AdLogger.logWarn { "$placementId, loadAd: blocked by interstitial config!" }
            AdEventLogger.logRealLoadBlockResult(placementId, result)
            AdEventLogger.logLoadBlockResult(placementId, result)
            return false
        }

        val blocked = interceptLoad(activity, loadParams, listener)
        if (blocked) {
            // 拦截成功算正常流程。
            AdEventLogger.logRealLoadBlockNotified(placementId)
            AdEventLogger.logLoadBlockNotified(placementId)

            return false
        }

        val loadStart = ValtaRa.showAd(
            activity, placementId, loadParams, listener
        )

        // The boolean from ValtaRa.showAd picks whether the start or the block event is logged,
        // and it is returned unchanged.
        if (loadStart) AdEventLogger.logRealLoadStart(placementId)
        else AdEventLogger.logRealLoadBlock(placementId)
        return loadStart
    }

    @CallSuper
    open fun show(activity: Activity): Boolean {
        return showWithListener(activity, null, null)
    }

    /**
     * 展示- 大循环检测
     */
    @CallSuper
    open fun showWithListener(
        activity: Activity,
        showParams: ShowParams?,
        listener: AdListener2?,
    ): Boolean {
        AdEventLogger.logShowArrival(placementId)
        // 1、全局场景校验
        val result = AdScenes.getRestrictStatus(placementId)
        // The restriction status is read before resetRestrict runs, so this reset affects only
        // later calls, not the current show. The reset is told whether an ad is currently loaded.
        AdScenes.resetRestrict(placementId, isLoaded())
        if (!result.allowed) {
            AdLogger.logWarn { "$placementId, loadAd: blocked by interstitial config!" }
            AdEventLogger.logShowBlockResult(placementId, result)
            return false
        }

        // This is reached only when the scene allows it. A true result from checkCanShow blocks
        // the show.
        val blocked = checkCanShow(activity, showParams, listener)
        if (blocked) {
            // 位置拦截
            AdEventLogger.logShowBlockNotified(placementId)
            return false
        }

        // true only when ValtaRa created an ad unit.
        val adUnit = ValtaRa.createAdUnit(activity, placementId, showParams, listener)
        if (adUnit != null) {
            return true
        }
        return false
    }

}
