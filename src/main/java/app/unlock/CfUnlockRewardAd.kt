/*
 * Singleton built on SubscriptionAwareInterstitialAd, constructed with the string "cf_unlock_rw".
 */
package app.unlock

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

object CfUnlockRewardAd: SubscriptionAwareInterstitialAd("cf_unlock_rw")
