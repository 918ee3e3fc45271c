package adunits

import com.bralerix.app.ad.SubscriptionAwareAd

/**
 * Native ad embedded in the unlock sheet of the ZalleRio letter page.
 */
object LetterEmbeddedAd : SubscriptionAwareAd("zr_letter_unlock_na")
