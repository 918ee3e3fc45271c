/*
 * Declares the "wp_detail_exit_i" placement as a singleton SubscriptionAwareRewardedAd.
 */
package app.ad.placements

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

object WallpaperDetailExit : SubscriptionAwareRewardedAd("wp_detail_exit_i")
