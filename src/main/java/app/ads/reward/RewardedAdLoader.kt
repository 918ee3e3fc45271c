/*
 * Loads a MAX rewarded ad for adUnit and reports the outcome through AdPresenter. A failure passes
 * the SDK code and the described error to reportError. A success wraps the same MaxRewardedAd in a
 * MaxRewardedVideoAd seeded with the load revenue and hands it to reportLoaded. The listener set
 * here is replaced once the wrapper is shown.
 */
package app.ads.reward

import android.app.Activity
import ads3.AdPresenter
import app.ads.loader.LoadParams
import ad.listener.AdUnitListener
import app.ads.mediation.MaxHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import com.kk.valtara.config.AdUnit

/**
 * Loader responsible for preparing rewarded video ads via AppLovin MAX SDK.
 */
class RewardedAdLoader(
    oid: String,
    adUnit: AdUnit,
    adUnitListener: AdUnitListener
) : AdPresenter(oid, adUnit, adUnitListener) {
    override fun loadAd(activity: Activity, loadParams: LoadParams?) {
        // Instance for this ad unit, tied to the given activity; the wrapper built on success
        // keeps this same object.
        val rewardedAd = MaxRewardedAd.getInstance(adUnit.value, activity)
        val adListener = object : MaxRewardedAdListenerAdapter(oid) {
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                super.onAdLoadFailed(adUnitId, error)
                reportError(error.code, MaxHelper.describeError(error))
            }

            override fun onAdLoaded(ad: MaxAd) {
                super.onAdLoaded(ad)
                // Revenue is recorded through MaxHelper and also on the wrapper before the wrapper
                // is handed out.
                MaxHelper.recordRevenue(adUnit, ad)
                val wrapper = MaxRewardedVideoAd(
                    rewardedAd,
                    oid,
                    adUnit
                ).apply { setRevenue(ad.revenue) }
                reportLoaded(wrapper)
            }

        }
        // The listener must be in place before loadAd, or the load result would not reach
        // reportError or reportLoaded.
        rewardedAd.setListener(adListener)
        rewardedAd.loadAd()
    }
}
