package app.ad.placements

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

/**
 * Full-screen ad shown when the puzzle wallpaper list closes; singleton, its only state is the key passed to the base class.
 */
object PuzzleListExit : SubscriptionAwareRewardedAd("puzzle_list_exit_i")
