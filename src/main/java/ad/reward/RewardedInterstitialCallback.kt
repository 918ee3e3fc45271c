/*
 * Relays full-screen events of a rewarded interstitial ad to the app's AdCallback, with the
 * ShowParams resolved when the show began. On click and on show, it also passes AdMobManager an
 * AdmobReport without an AdValue. That report is built from the wrapper's effective oid and ad
 * type and from the unit id and network name fixed at show time.
 */
package ad.reward

import ad.listener.AdCallback
import ads.admob.AdMobManager
import ads.display.ShowParams
import adutils.describeAdError
import app.report.AdmobReport
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedInterstitialCallback(
    private val listener: AdCallback,
    private val actualParams: ShowParams,
    private val wrapper: RewardedInterstitialWrapper,
    private val adUnitId: String,
    private val networkName: String?
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()
        listener.onClicked()
        AdmobReport(
            wrapper.getEffectiveOid(),
            wrapper.getAdType(),
            adUnitId,
            networkName,
            null
        ).let { AdMobManager.onReportLoaded(it) }
    }

    override fun onAdDismissedFullScreenContent() {
        listener.onDismissed(actualParams)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // The listener gets the SDK error split into its numeric code and a description from
        // describeAdError.
        val code = adError.code
        val msg = describeAdError(adError)
        listener.onFailedToShow(code, msg, actualParams)
    }

    override fun onAdShowedFullScreenContent() {
        listener.onShown(actualParams)
        AdmobReport(
            wrapper.getEffectiveOid(),
            wrapper.getAdType(),
            adUnitId,
            networkName,
            null
        ).let { AdMobManager.onReportFailed(it) }
    }
}
