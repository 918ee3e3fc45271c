/*
 * Declares the "wp_unlock_rw" placement as a singleton SubscriptionAwareInterstitialAd.
 */
package app.ad.placements

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

object WallpaperUnlockRewarded : SubscriptionAwareInterstitialAd("wp_unlock_rw")
