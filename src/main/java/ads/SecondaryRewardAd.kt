package ads

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

/**
 * Second rewarded placement of the greeting detail page, preloaded beside UnlockRewardAd.
 */
object SecondaryRewardAd : SubscriptionAwareInterstitialAd("festival_unlock_rw2")
