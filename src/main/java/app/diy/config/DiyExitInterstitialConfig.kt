/*
 * Declares one shared SubscriptionAwareRewardedAd object, built from a single fixed string.
 */
package app.diy.config

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

object DiyExitInterstitialConfig : SubscriptionAwareRewardedAd("diy_cf_exit_i")
