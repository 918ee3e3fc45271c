/*
 * Declares the "wp_detail_enter_i" placement as a singleton SubscriptionAwareRewardedAd.
 */
package app.ad.placements

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

object WallpaperDetailEnter : SubscriptionAwareRewardedAd("wp_detail_enter_i")
