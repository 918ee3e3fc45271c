package spec

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

/**
 * Interstitial shown on the way from the splash into the app; loaded by AdManager.preloadAds.
 */
object AdSpecWelcome : SubscriptionAwareRewardedAd("welcome_i")
