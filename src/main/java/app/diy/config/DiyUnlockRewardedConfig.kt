/*
 * Declares one shared SubscriptionAwareInterstitialAd object, built from a single fixed string.
 */
package app.diy.config

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

object DiyUnlockRewardedConfig : SubscriptionAwareInterstitialAd("diy_cf_unlock_rw")
