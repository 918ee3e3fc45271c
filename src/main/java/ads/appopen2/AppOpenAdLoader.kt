/*
 * Loads an AdMob app-open ad for one ad unit and reports the outcome through AdMobBaseAd's
 * reportLoaded or reportError. doShow builds the request, loads the ad with the application
 * context, and wraps a successful result in AdMobAppOpenAd. Before wrapping, it writes the
 * mediation network and placement onto the adUnit object, which the new ad also receives.
 */
package ads.appopen2

import android.app.Activity
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.kk.valtara.config.AdUnit
import ads.admob.AdMobBaseAd
import ads.admob.AdMobManager
import ad.listener.AdUnitListener
import app.ads.loader.LoadParams
import adutils.describeLoadAdError

class AppOpenAdLoader(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener) : AdMobBaseAd(oid, adUnit, adUnitListener) {
    override fun doShow(activity: Activity, loadParams: LoadParams?) {
        val builder = AdRequest.Builder()
        // When attachRangeBundle returns null, the request is built without AdMob network extras.
        AdMobManager.attachRangeBundle(oid, adUnit)?.let {
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, it)
        }
        val adRequest = builder.build()
        AppOpenAd.load(
            activity.applicationContext,
            adUnit.value,
            adRequest,
            object : AppOpenAd.AppOpenAdLoadCallback() {

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // The failure is reported with the SDK code and the text from
                    // describeLoadAdError.
                    reportError(loadAdError.code, describeLoadAdError(loadAdError))
                }

                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    // This changes the adUnit instance itself, so its networkName and
                    // networkPlacement reflect the most recently loaded ad.
                    adUnit.networkName = AdMobManager.getMediationAdapterName(appOpenAd.responseInfo)
                    adUnit.networkPlacement = adUnit.value
                    reportLoaded(
                        AdMobAppOpenAd(appOpenAd, oid, adUnit)
                    )
                }
            }
        )
    }

}
