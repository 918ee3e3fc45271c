package app.ad.placements

import ad.placement.ViewAdPlacement
import com.bralerix.app.ad.SubscriptionAwareAd

/**
 * Placements looked up by role rather than by screen.
 */
object AdRegistry {

    /** Banner of the puzzle wallpaper editor; shown and reloaded on every resume. */
    val viewAdPlacement: ViewAdPlacement = object : SubscriptionAwareAd("puzzle_edit_nab") {}
}
