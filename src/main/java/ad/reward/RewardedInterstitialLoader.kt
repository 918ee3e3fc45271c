/*
 * Loads a rewarded interstitial ad for the configured unit and reports the outcome through the
 * callbacks inherited from AdMobBaseAd. doShow builds the request and starts an asynchronous load
 * using the activity's application context. It later reports either an error code with its
 * description or a RewardedInterstitialWrapper ready to be shown.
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
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.kk.valtara.config.AdUnit

class RewardedInterstitialLoader(
    oid: String,
    adUnit: AdUnit,
    adUnitListener: AdUnitListener
) : AdMobBaseAd(oid, adUnit, adUnitListener) {

    override fun doShow(activity: Activity, adRequestParams: LoadParams?) {
        val builder = AdRequest.Builder()
        // AdMob adapter extras are attached only when attachRangeBundle returns a bundle for this
        // oid and unit; otherwise, the request goes out without them.
        AdMobManager.attachRangeBundle(oid, adUnit)?.let {
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, it)
        }
        val request = builder.build()
        RewardedInterstitialAd.load(
            activity.applicationContext,
            adUnit.value,
            request,
            object : RewardedInterstitialAdLoadCallback() {

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    reportError(adError.code, describeLoadAdError(adError))
                }

                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    // The mediation adapter name is stored on the shared AdUnit before the wrapper
                    // is created and reported, so code reading the unit after the load sees which
                    // network filled it.
                    adUnit.networkName = AdMobManager.getMediationAdapterName(ad.responseInfo)
                    reportLoaded(RewardedInterstitialWrapper(ad, oid, adUnit))
                }
            }
        )
    }
}
