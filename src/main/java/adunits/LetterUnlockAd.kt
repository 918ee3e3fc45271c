package adunits

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

/**
 * Reward ad that unlocks a ZalleRio resource from its letter page.
 */
object LetterUnlockAd : SubscriptionAwareInterstitialAd("zr_letter_unlock_rw")
