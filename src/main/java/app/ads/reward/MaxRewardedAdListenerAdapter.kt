/*
 * Gives every MAX rewarded-ad callback a default body that only logs the event, prefixed with oid.
 * Subclasses override just the callbacks they act on and call super to keep the log line. The two
 * failure callbacks also log the error text built by MaxHelper.describeError.
 */
package app.ads.reward

import ad.converter.AdLogger
import app.ads.mediation.MaxHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

/**
 * Declared abstract although every method has a body, so it is used through anonymous subclasses,
 * as the loader and the video ad's show path do.
 */
abstract class MaxRewardedAdListenerAdapter(val oid: String) : MaxRewardedAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        AdLogger.logInfo { "$oid Max, onAdLoaded" }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        AdLogger.logInfo { "$oid Max, onAdDisplayed" }
    }

    override fun onAdHidden(ad: MaxAd) {
        AdLogger.logInfo { "$oid Max, onAdHidden" }
    }

    override fun onAdClicked(ad: MaxAd) {
        AdLogger.logInfo { "$oid Max, onAdClicked" }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        AdLogger.logInfo { "$oid Max, onAdLoadFailed, ${MaxHelper.describeError(error)}" }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        AdLogger.logInfo { "$oid Max, onAdDisplayFailed, ${MaxHelper.describeError(error)}" }
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        AdLogger.logInfo { "$oid Max, onUserRewarded" }
    }
}
