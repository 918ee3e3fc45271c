package ads

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

/**
 * Reward ad that unlocks a ZalleRio resource.
 */
object AdSpecGroupTwo : SubscriptionAwareInterstitialAd("zr_unlock_rw")
