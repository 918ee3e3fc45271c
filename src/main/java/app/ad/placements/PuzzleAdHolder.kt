package app.ad.placements

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

/**
 * Full-screen ad of the puzzle wallpaper result screen, preloaded there; singleton, its only state is the key.
 */
object PuzzleAdHolder : SubscriptionAwareRewardedAd("puzzle_result_i")
