package app.ad.placements

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

/**
 * Full-screen ad shown when the puzzle wallpaper list opens without a splash ad before it; singleton, its only state is the key.
 */
object SplashAdHolder : SubscriptionAwareRewardedAd("puzzle_list_enter_i")
