package preload

import com.bralerix.app.ad.SubscriptionAwareAd

/**
 * Native placement loaded once the ad SDKs are ready.
 */
object PreloadAdPlacement : SubscriptionAwareAd("preload_nab")
