/*
 * Builds and loads an inline AdMob banner for an ad unit. On success it hands the caller an
 * AdMobBannerAd through reportLoaded; on failure it passes an error code and description through
 * reportError. The view is created hidden on the application context and sized from the unit's
 * bannerExtra and the load params.
 */
package ads.admob2

import ads.admob.AdMobBaseAd
import ads.admob.AdMobManager
import ad.listener.AdUnitListener
import adutils.describeLoadAdError
import android.app.Activity
import android.view.View
import app.ads.loader.LoadParams
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.kk.valtara.config.AdUnit

class AdMobBannerLoader(oid:String, adUnit: AdUnit, l: AdUnitListener):
    AdMobBaseAd(oid,adUnit,l){
    override fun doShow(activity: Activity, p: LoadParams?) {
        val bannerExtra = adUnit.bannerExtra
        val appContext= activity.applicationContext
        val width = AdMobManager.run { getInlineBannerSize(appContext, p,bannerExtra) }
        val bannerUnAdaptiveWrap = AdView(appContext).apply {
            setAdSize(width)
            adUnitId = adUnit.value
            visibility = View.GONE

            adListener = object : AdListener() {
                // Guards onAdLoaded so that a later load on the same view, such as a refresh, does
                // not wrap and report a second AdMobBannerAd.
                var loaded=false
                override fun onAdFailedToLoad(error: LoadAdError) {
                    reportError(error.code, describeLoadAdError(error))
                }
                override fun onAdLoaded() {
                    if(loaded) return
                    loaded=true
                    // Recorded on the shared AdUnit before wrapping, so it names whichever
                    // mediation adapter served this fill.
                    adUnit.networkName = AdMobManager.getMediationAdapterName(responseInfo)
                    val ad = AdMobBannerAd(this@apply, oid, adUnit)
                    ad.setPlacement(0)
                    ad.setRequestParams(p)
                    reportLoaded(ad)
                }
            }
            // 构建 AdRequest（必要时注入 extras）
            val adRequest = AdRequest.Builder().apply {
                // Extras are attached only when attachRangeBundle returns a bundle; otherwise the
                // request goes out with no extras.
                val bundle = AdMobManager.run { attachRangeBundle(oid, adUnit) }
                if (bundle != null) addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
            }.build()

            loadAd(adRequest)
        }
    }
}
