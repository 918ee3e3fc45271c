package spec

import com.bralerix.app.ad.SubscriptionAwareAd

/**
 * Native placement of the cool fonts pages, loaded with the other start placements.
 */
object CoolFontAdSpec : SubscriptionAwareAd("cf_na")
