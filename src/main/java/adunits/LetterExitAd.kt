package adunits

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

/**
 * Interstitial shown when the ZalleRio letter page closes.
 */
object LetterExitAd : SubscriptionAwareRewardedAd("zr_letter_exit_i")
