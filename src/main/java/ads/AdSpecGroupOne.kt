package ads

import com.bralerix.app.ad.SubscriptionAwareAd

/**
 * Native banner of the ZalleRio detail page (page style 0).
 */
object AdSpecGroupOne : SubscriptionAwareAd("zr_detail_nab")
