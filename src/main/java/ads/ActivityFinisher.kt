package ads

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

/**
 * Interstitial shown when a ZalleRio letter or content page is closed.
 */
object ActivityFinisher : SubscriptionAwareRewardedAd("zr_content_exit_i")
