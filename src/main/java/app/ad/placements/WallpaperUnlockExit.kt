/*
 * Declares the "wp_unlock_exit_i" placement as a singleton SubscriptionAwareRewardedAd.
 */
package app.ad.placements

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

object WallpaperUnlockExit : SubscriptionAwareRewardedAd("wp_unlock_exit_i")
