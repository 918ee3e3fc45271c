/*
 * Loads an AdMob native ad when doShow runs. It reads the native style for this oid and the unit's
 * style base id, builds the ad options and the request, and starts the load. On success the
 * NativeAd is wrapped in a NativeAdWrapper, which is stored in adWrapper and passed to
 * reportLoaded. On failure the error code and its description go to reportError. Clicks are
 * forwarded to the listener field, which NativeAdWrapper.render sets, and are reported through
 * AdMobManager.onReportLoaded with format 4, the same value NativeAdWrapper.adFormat returns.
 */
package ad.nativead

import android.app.Activity
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.kk.valtara.config.AdStyle
import com.kk.valtara.config.AdUnit
import ads.admob.AdMobBaseAd
import ads.admob.AdMobManager
import ads.listener.AdEventListener
import ad.listener.AdUnitListener
import app.ads.loader.LoadParams
import app.report.AdmobReport
import adutils.choiceLocationOrDefault
import adutils.describeLoadAdError

/**
 * Description:AdMob原生广告(Native)类
 */
class NativeAdLoader(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener) :
    AdMobBaseAd(oid, adUnit, adUnitListener) {
    /**
     * Stays null until a load succeeds; while it is null, click reports fall back to this loader's
     * own oid.
     */
    private var adWrapper: NativeAdWrapper? = null
    /**
     * Set by NativeAdWrapper.render, so a click that arrives before render reaches no listener.
     */
    var listener: AdEventListener? = null

    override fun doShow(activity: Activity, loadParams: LoadParams?) {
        // 提取平台原生配置
        val adStyle = adUnit.adStyle
        val nativeStyle = AdMobManager.getNativeStyle(oid, adStyle.baseId)

        val builder = AdLoader.Builder(activity, adUnit.value)
        builder.withNativeAdOptions(nativeBuilder(nativeStyle, adStyle).build())
        builder.withAdListener(object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                listener?.onClick()
                val adId = adWrapper?.getEffectiveOid() ?: oid
                val adapterName = adUnit.networkName
                AdMobManager.onReportLoaded(AdmobReport(adId, 4, adUnit.value, adapterName, null))
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                reportError(adError.code, describeLoadAdError(adError))
            }
        })
        builder.forNativeAd { nativeAd: NativeAd ->
            adUnit.networkName = AdMobManager.getMediationAdapterName(nativeAd.responseInfo)
            NativeAdWrapper(nativeAd, this, oid, adUnit).run {
                adWrapper = this
                reportLoaded(this)
            }
        }

        val adRequest = request().build()
        builder.build().loadAd(adRequest)
    }

    /** 为加载构建器[AdLoader.Builder]设置原生广告加载的选项 */
    private fun nativeBuilder(nativeStyle: NativeStyleOptions, adStyle: AdStyle): NativeAdOptions.Builder {
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(nativeStyle.startMuted)
            .build()
        return NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .setReturnUrlsForImageAssets(nativeStyle.returnUrlsForImageAssets)
            .setMediaAspectRatio(nativeStyle.mediaAspectRatio)
            .setRequestMultipleImages(nativeStyle.requestMultipleImages)
            // 设置广告选择的位置样式
            .setAdChoicesPlacement(
                choiceLocationOrDefault(
                    adStyle,
                    nativeStyle.adChoicesPlacement
                )
            )
    }

    /** 为[AdLoader]构建加载请求[AdRequest]的构建器[AdRequest.Builder] */
    private fun request(): AdRequest.Builder {
        return AdRequest.Builder().apply {
            // When attachRangeBundle returns null, the request carries no AdMob network extras.
            AdMobManager.attachRangeBundle(oid, adUnit)?.apply {
                addNetworkExtrasBundle(AdMobAdapter::class.java, this)
            }
        }
    }
}
