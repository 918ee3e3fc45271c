/*
 * Declares a singleton SubscriptionAwareRewardedAd bound to one fixed placement key.
 */
package adsmanager

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

object ResultExitInterstitial : SubscriptionAwareRewardedAd("fo_result_exit_i")
