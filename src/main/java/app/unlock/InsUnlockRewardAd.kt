/*
 * Singleton built on SubscriptionAwareInterstitialAd, constructed with the string "ins_unlock_rw".
 */
package app.unlock

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

object InsUnlockRewardAd: SubscriptionAwareInterstitialAd("ins_unlock_rw") {

}
