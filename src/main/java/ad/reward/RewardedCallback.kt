/*
 * Relays full-screen events of a rewarded ad to the app's AdCallback, always passing the
 * ShowParams resolved when the show began. Click and show events also build an AdmobReport and
 * hand it to AdMobManager. The report uses the wrapper's effective oid and ad type, plus the unit
 * id and network name captured at show time, and carries no AdValue.
 */
package ad.reward

import ad.listener.AdCallback
import ads.admob.AdMobManager
import ads.display.ShowParams
import adutils.describeAdError
import app.report.AdmobReport
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedCallback(
    private val listener: AdCallback,
    private val actualParams: ShowParams,
    private val wrapper: RewardedWrapper,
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

    /**
     * The SDK error reaches the listener as its numeric code plus the text built by
     * describeAdError.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        listener.onFailedToShow(
            adError.code,
            describeAdError(adError),
            actualParams
        )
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
