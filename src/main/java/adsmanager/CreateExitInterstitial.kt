/*
 * Declares a singleton SubscriptionAwareRewardedAd bound to one fixed placement key.
 */
package adsmanager

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

object CreateExitInterstitial : SubscriptionAwareRewardedAd("fo_create_exit_i")
