package ads

import com.bralerix.app.ad.SubscriptionAwareAd

/**
 * Native banner of the ZalleRio detail dialog pages (page styles other than 0).
 */
object AdSpecGroupThree : SubscriptionAwareAd("zr_detail_dialog_nab")
