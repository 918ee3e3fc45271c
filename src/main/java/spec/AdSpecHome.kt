package spec

import com.bralerix.app.ad.SubscriptionAwareAd

/**
 * Native banner of the home lists (cool fonts, DIY, mix), loaded at start and shown in their ad containers.
 */
object AdSpecHome : SubscriptionAwareAd("home_nab")
