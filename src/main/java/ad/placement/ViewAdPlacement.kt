/*
 * View-mode placement that renders ads into a ViewGroup supplied by the caller. show asks the
 * subclass's doShow whether to block, and a blocked show hides the container. Otherwise
 * ValtaRa.showAdInView fills the container when it is empty or fullscreen is requested, and the
 * result is kept in cachedAd. takeCachedAd instead fetches a ready ad from ValtaRa for the caller
 * to place.
 */
package ad.placement

import ad.converter.AdLogger
import ad.info.AdEventLogger
import ad.listener.AdListener2
import valtara.ValtaRa
import android.app.Activity
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ads.BannerAd
import app.ads.loader.LoadParams
import ads.display.ShowParams

/**
 * 广告加载点：View模式  视图模式，支持在指定的viewgroup上展示广告
 */
abstract class ViewAdPlacement(oid: String) : AdPlacement(oid) {

    // 当前已关联的广告缓存  仅缓存显示的广告。  【用于手动更新时参考】
    var cachedAd: BannerAd? = null
        /**
         * Only show writes this. When the container already holds a view, show returns this
         * earlier ad unchanged.
         */
        private set

    /**
     * 检测此广告位是否可以开启展示live
     */
    protected abstract fun canShow(): Boolean

    /**
     * Returns true to block the show, and show then hides the viewGroup.
     */
    protected abstract fun doShow(
        viewGroup: ViewGroup,
        activity: Activity?,
        showParams: ShowParams?,
        loadParams: LoadParams?,
        listener: AdListener2?
    ): Boolean

    /** 展示到viewGroup
     */
    open fun show(viewGroup: ViewGroup, activity: Activity? = null): BannerAd? {
        return show(viewGroup, activity, null, null)
    }

    /** 拿缓存 - 广告显示入口 */
    open fun takeCachedAd(): BannerAd? {
        AdEventLogger.logShowArrival(placementId)
        val blocked = canShow()
        if (blocked) {
            // 位置拦截
            AdEventLogger.logShowBlockNotified(placementId)
            return null
        }

        val ad = ValtaRa.getAd(placementId)
        // An empty cache is logged as a show block, with the placement id passed for both id
        // arguments.
        if (ad == null) {
            // 没广告
            AdEventLogger.logShowBlock(
                placementId, placementId, 4, null
            )
            return null
        }
        return ad
    }


    /** 展示到viewGroup
     */
    open fun show(
        viewGroup: ViewGroup,
        activity: Activity? = null,
        showParams: ShowParams? = null,
        loadParams: LoadParams? = null,
        listener: AdListener2? = null,
    ): BannerAd? {
        AdEventLogger.logShowArrival(placementId)
        val blocked = doShow(viewGroup, activity, showParams, loadParams, listener)
        if (blocked) {
            // 位置拦截
            viewGroup.isVisible = false
            AdEventLogger.logShowBlockNotified(placementId)
            return null
        }

        when {
            // Example: a ViewGroup with one child and no fullscreen flag skips the load and
            // returns the previous cachedAd, which is null if this instance never filled it.
            showParams?.fullscreen == true || viewGroup.childCount == 0 -> {
                // 强制更新
                viewGroup.isVisible = true
                cachedAd = ValtaRa.showAdInView(
                    viewGroup, placementId, activity, loadParams, showParams, listener
                )
                return cachedAd
            }

            else -> {
                // 当前广告已展示 - 排查是否展示同一个广告
                AdLogger.logWarn { "$placementId show: viewGroup exist ad，force update please use showParams " }
            }
        }

        return cachedAd
    }
}
