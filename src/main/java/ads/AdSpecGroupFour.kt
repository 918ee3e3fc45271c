package ads

import com.bralerix.app.ad.SubscriptionAwareAd

/**
 * Native ad embedded in the ZalleRio unlock sheet.
 */
object AdSpecGroupFour : SubscriptionAwareAd("zr_unlock_na")
