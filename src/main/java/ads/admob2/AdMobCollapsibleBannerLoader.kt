/*
 * Loads an anchored AdMob banner for an ad unit and reports it through the AdMobBaseAd callbacks,
 * choosing between a collapsible request and a standard one. The choice comes from the unit's
 * bannerExtra type, using BannerExtra.createDefault() when none is set. Both paths create a hidden
 * AdView sized by getAnchoredBannerSize, wrap the first successful load in an AdMobBannerAd and
 * pass load failures to reportError. They differ in placement, view context and request extras.
 */
package ads.admob2

import ad.converter.AdLogger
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
import com.kk.valtara.config.BannerExtra

class AdMobCollapsibleBannerLoader(oid:String, adUnit: AdUnit, l: AdUnitListener):
    AdMobBaseAd(oid,adUnit,l){

    override fun doShow(activity: Activity, p: LoadParams?) {
        // Only type 1 takes the collapsible path; every other type falls through to loadStandard.
        if((adUnit.bannerExtra ?: BannerExtra.createDefault()).type == 1){
            loadCollapsible(activity, p)      // 真·可折叠
        } else {
            loadStandard(activity, p)         // 仅标准 banner
        }
    }
    private fun loadCollapsible(activity: Activity, p: LoadParams?) {
        AdLogger.logInfo {"AdMobBannerLoader: loadCollapsible: params: $p"}
        val appContext= activity.applicationContext
        val width= AdMobManager.run { getAnchoredBannerSize(appContext, p) }
        // Built on the activity rather than the application context, unlike loadStandard.
        val collapseBanner = AdView(activity).apply {
            setAdSize(width)
            adUnitId = adUnit.value
            visibility = View.GONE

            adListener = object : AdListener() {
                var loaded=false
                override fun onAdFailedToLoad(error: LoadAdError) {
                    reportError(error.code,describeLoadAdError(error))
                }
                override fun onAdLoaded() {
                    // Repeat onAdLoaded calls on this view are ignored, so only one AdMobBannerAd
                    // is reported per request.
                    if(loaded) return
                    loaded=true
                    adUnit.networkName = AdMobManager.getMediationAdapterName(responseInfo)
                    val ad = AdMobBannerAd(this@apply, oid, adUnit)
                    // Placement 1 marks a collapsible fill; loadStandard uses 0.
                    ad.setPlacement(1)
                    ad.setRequestParams(p)
                    reportLoaded(ad)
                }
            }
            val adRequest =
                if (p != null && p.isCollapsibleExpandable) {
                    val extras = AdMobManager.buildCollapsibleExtras(p)
                    AdMobManager.run { attachRangeExtra(oid,extras,adUnit) }
                    AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                        .build()
                }else {
                    val builder=AdRequest.Builder()
                    val bundle = AdMobManager.run { attachRangeBundle(oid, adUnit) }
                    if (bundle != null) {
                        builder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
                    }
                    builder.build()
                }
            loadAd(adRequest)
        }
    }
    private fun loadStandard(activity: Activity, p: LoadParams?) {
        val appContext= activity.applicationContext
        val width = AdMobManager.run { getAnchoredBannerSize(appContext, p) }
        // Uses the application context and placement 0. Apart from anchored sizing, it builds the
        // same request as AdMobBannerLoader.
        val bannerUnAdaptiveWrap = AdView(appContext).apply {
            setAdSize(width)
            adUnitId = adUnit.value
            visibility = View.GONE

            adListener = object : AdListener() {
                var loaded=false
                override fun onAdFailedToLoad(error: LoadAdError) {
                    reportError(error.code, describeLoadAdError(error))
                }
                override fun onAdLoaded() {
                    if(loaded) return
                    loaded=true
                    adUnit.networkName = AdMobManager.getMediationAdapterName(responseInfo)
                    val ad = AdMobBannerAd(this@apply, oid, adUnit)
                    ad.setPlacement(0)
                    ad.setRequestParams(p)
                    reportLoaded(ad)
                }
            }
            // 构建 AdRequest（必要时注入 extras）
            val adRequest = AdRequest.Builder().apply {
                val bundle = AdMobManager.run { attachRangeBundle(oid, adUnit) }
                if (bundle != null) addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
            }.build()

            loadAd(adRequest)
        }
    }
}
