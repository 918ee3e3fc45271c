package app.ad.placements

import com.bralerix.app.ad.SubscriptionAwareAd

/**
 * Native ad shown in the ad container of the puzzle wallpaper result screen; singleton, its only state is the key.
 */
object ResultAdHolder : SubscriptionAwareAd("puzzle_result_na")
