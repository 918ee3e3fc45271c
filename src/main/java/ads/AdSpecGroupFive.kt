package ads

import com.bralerix.app.ad.SubscriptionAwareAd

/**
 * Native banner preloaded by the ZalleRio list for the non-default detail page styles.
 */
object AdSpecGroupFive : SubscriptionAwareAd("zr_detail_style_nab")
