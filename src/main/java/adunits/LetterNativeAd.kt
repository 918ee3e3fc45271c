package adunits

import com.bralerix.app.ad.SubscriptionAwareAd

/**
 * Native banner of the ZalleRio letter page.
 */
object LetterNativeAd : SubscriptionAwareAd("zr_letter_nab")
