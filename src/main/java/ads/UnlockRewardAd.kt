package ads

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

/**
 * Rewarded placement that unlocks a greeting.
 */
object UnlockRewardAd : SubscriptionAwareInterstitialAd("festival_unlock_rw")
