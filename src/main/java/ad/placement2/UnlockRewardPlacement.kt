/*
 * Binds one fixed placement identifier to a shared SubscriptionAwareInterstitialAd singleton.
 */
package ad.placement2

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

object UnlockRewardPlacement : SubscriptionAwareInterstitialAd("diy_ins_unlock_rw")
