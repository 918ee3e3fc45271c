package adunits

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

/**
 * Interstitial shown when the ZalleRio letter page opens.
 */
object LetterEnterAd : SubscriptionAwareRewardedAd("zr_letter_enter_i")
