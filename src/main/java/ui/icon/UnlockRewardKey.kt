/*
 * Declares a single shared SubscriptionAwareInterstitialAd created with one fixed string key.
 */
package ui.icon

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

object UnlockRewardKey : SubscriptionAwareInterstitialAd("ic_unlock_rw")
