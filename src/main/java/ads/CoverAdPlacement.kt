package ads

import com.bralerix.app.ad.SubscriptionAwareAd

/**
 * Native banner covering the ZalleRio detail and tryout pages.
 */
object CoverAdPlacement : SubscriptionAwareAd("zr_cover_nab")
