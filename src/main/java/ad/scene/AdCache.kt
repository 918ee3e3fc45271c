/*
 * Contract for an ad cache keyed by an oid: callers start loading with load, check state through
 * isLoading, hasCache and isReady, then take the ad with getAd or render an embedded one with
 * showInView, while AdListener2 callbacks report progress. isLoading and hasCache accept an
 * optional oid defaulting to null, and load's inline flag defaults to false.
 */
package ad.scene

import android.app.Activity
import android.view.ViewGroup
import ads.display.ShowParams
import app.ads.Ad
import app.ads.BannerAd
import app.ads.loader.LoadParams
import com.kk.valtara.config.AdUnit
import ad.listener.AdListener2

interface AdCache {


    /**
     * @return 缓存id
     */
    fun getOid(): String

    /**
     * 读取缓存
     */
    fun getAd(): Ad?

    fun getAds(): List<Ad>

    /**
     * 加载状态
     */
    fun isLoading(oid: String? = null): Boolean

    /**
     * 是否是全屏广告
     */
    fun isFullscreen(): Boolean

    /**
     * 有效的缓存
     */
    fun hasCache(oid: String? = null): Boolean

    /**
     * 是否有效
     */
    fun isReady(): Boolean

    /**
     * 是否可随时重新加载
     */
    fun isRefreshable(): Boolean

    /**
     * 广告类型
     */
    fun getType(): Int

    /**
     * 加载广告
     */
    fun load(activity: Activity, params: LoadParams?, inline: Boolean = false): Boolean

    /**
     * 用广告展示
     */
    fun showInView(delegate: ViewGroup, activity: Activity?, p: ShowParams?): BannerAd?

    /**
     * 添加广告 回调
     */
    fun addListener(listener: AdListener2)

    /**
     * 添加广告 回调
     */
    fun addAllListeners(list: List<AdListener2>)

    /**
     * 移除广告回调
     */
    fun removeListener(listener: AdListener2)

    /**
     * 广告回调列表
     */
    fun getListeners(): List<AdListener2?>?

    /**
     * 填充广告缓存
     */
    fun putAds(ads: List<Ad>)

    /**
     * 生成 AdUnit
     */
    fun createAdUnit(that: Activity, p: ShowParams?): AdUnit?

    /**
     * 重新计算广告价值
     */
    fun refreshAdRevenue(adUnit: AdUnit, adCpm: Double, p: ShowParams?)

    /**
     * 清除监听事件
     */
    fun clearListeners()

    /**
     * An empty companion gives the interface an AdCache.Companion receiver for extension
     * functions.
     */
    companion object
}
