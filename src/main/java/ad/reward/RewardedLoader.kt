/*
 * Loads a rewarded ad for the configured unit and reports the result through the AdMobBaseAd
 * callbacks. doShow builds an AdRequest and loads with the application context. The SDK callback
 * then reports either a failure code with its description or a RewardedWrapper around the loaded
 * ad.
 */
package ad.reward

import ad.listener.AdUnitListener
import ads.admob.AdMobBaseAd
import ads.admob.AdMobManager
import adutils.describeLoadAdError
import android.app.Activity
import app.ads.loader.LoadParams
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.kk.valtara.config.AdUnit

class RewardedLoader(
    oid: String,
    adUnit: AdUnit,
    adUnitListener: AdUnitListener
) : AdMobBaseAd(oid, adUnit, adUnitListener) {

    override fun doShow(activity: Activity, loadParams: LoadParams?) {
        val builder = AdRequest.Builder()
        // A network extras bundle for the AdMob adapter is added only when attachRangeBundle
        // returns one.
        AdMobManager.attachRangeBundle(oid, adUnit)?.let {
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, it)
        }
        val request = builder.build()
        RewardedAd.load(
            activity.applicationContext,
            adUnit.value,
            request,
            object : RewardedAdLoadCallback() {

                override fun onAdFailedToLoad(error: LoadAdError) {
                    reportError(error.code, describeLoadAdError(error))
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    // The adapter name is written onto the shared AdUnit before reportLoaded, so
                    // it is already set when the wrapper reaches listeners.
                    adUnit.networkName = AdMobManager.getMediationAdapterName(ad.responseInfo)
                    reportLoaded(RewardedWrapper(ad, oid, adUnit))
                }
            }
        )
    }
}
