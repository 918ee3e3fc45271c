/*
 * Wraps a loaded MAX rewarded ad as a FullscreenAd and, on show, turns SDK callbacks into
 * AdCallback calls plus MaxAdReport records sent to MaxAdManager. Each show call installs a fresh
 * listener and revenue listener on the shared MaxRewardedAd, so a later show replaces the earlier
 * callback and config. Display marks the ad unit as shown in MaxAdAdapter and hiding clears the
 * same key, so the two calls stay paired. Show failures reach the callback with the SDK error
 * code, or with 400 when the ad is not ready and 401 when showAd throws.
 */
package app.ads.reward

import android.app.Activity
import ad.converter.AdLogger
import ads.display.ShowParams
import app.ads.FullscreenAd
import ad.listener.AdCallback
import app.ads.max.MaxAdManager
import app.ads.max.MaxAdAdapter
import app.ads.mediation.MaxHelper
import ads.report.MaxAdReport
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxRewardedAd
import com.kk.valtara.config.AdUnit

class MaxRewardedVideoAd(
    /** Underlying MAX rewarded video ad implementation. */
    private val rewardedAd: MaxRewardedAd,
    oid: String,
    adUnit: AdUnit
) : FullscreenAd(
    rewardedAd,
    oid,
    adUnit
) {
    /**
     * Fixed type code 1, passed in every MaxAdReport this class builds.
     */
    val adType: Int
        get() = 1

    override fun show(activity: Activity, showParams: ShowParams?, callback: AdCallback) {
        // Resolved once per show and passed to every callback, so all events of one show carry the
        // same config.
        val config = resolveConfig(showParams)
        // Set before showAd so no display callback is missed; it replaces the listener the loader
        // installed on this same MaxRewardedAd instance.
        this.rewardedAd.setListener(object : MaxRewardedAdListenerAdapter(this.oid) {
            override fun onAdClicked(ad: MaxAd) {
                super.onAdClicked(ad)
                callback.onClicked()
                val adReport = MaxAdReport(
                    this@MaxRewardedVideoAd.getEffectiveOid(),
                    this@MaxRewardedVideoAd.adType,
                    this@MaxRewardedVideoAd.adUnit.value,
                    ad
                )
                MaxAdManager.reportLoad(adReport)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                super.onAdDisplayFailed(ad, error)
                callback.onShowFailed(error.code, MaxHelper.describeError(error), config)
            }

            override fun onAdDisplayed(ad: MaxAd) {
                super.onAdDisplayed(ad)
                // Marked before onShown runs; onAdHidden clears the same adUnit.value key.
                MaxAdAdapter.markShown(adUnit.value)
                callback.onShown(config)
                val adReport = MaxAdReport(
                    this@MaxRewardedVideoAd.getEffectiveOid(),
                    this@MaxRewardedVideoAd.adType,
                    this@MaxRewardedVideoAd.adUnit.value,
                    ad
                )
                MaxAdManager.reportClose(adReport)
            }

            override fun onAdHidden(ad: MaxAd) {
                super.onAdHidden(ad)
                MaxAdAdapter.clearShown(adUnit.value)
                callback.onHidden(config)
            }

            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                super.onUserRewarded(ad, reward)
                callback.onRewarded()
                val adReport = MaxAdReport(
                    this@MaxRewardedVideoAd.getEffectiveOid(),
                    this@MaxRewardedVideoAd.adType,
                    this@MaxRewardedVideoAd.adUnit.value,
                    ad
                )
                MaxAdManager.reportError(adReport)
            }
        })
        // Reports revenue for each paid event with this show's config, separate from the load-time
        // revenue the loader stored with setRevenue.
        this.rewardedAd.setRevenueListener {
            reportRevenue(it.revenue, config)
            val adReport = MaxAdReport(
                this@MaxRewardedVideoAd.getEffectiveOid(),
                this@MaxRewardedVideoAd.adType,
                this@MaxRewardedVideoAd.adUnit.value,
                it
            )
            MaxAdManager.reportShow(adReport)
        }
        try {
            // When the ad is not ready, showAd is never called and the callback gets code 400
            // instead of an SDK failure.
            if (this.rewardedAd.isReady) {
                this.rewardedAd.showAd(activity)
            } else {
                callback.onShowFailed(400, "showAd failed: ad not ready", config)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            AdLogger.logError { "RewardedVideoAd ${e.message}" }
            callback.onShowFailed(401, "showAd failed: ${e.message}", config)
        }
    }
}
