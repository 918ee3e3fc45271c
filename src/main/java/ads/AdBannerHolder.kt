package ads

import com.bralerix.app.ad.SubscriptionAwareAd

/**
 * Banner at the bottom of the ZalleRio letter and content pages.
 */
object AdBannerHolder : SubscriptionAwareAd("zr_letter_ba")
