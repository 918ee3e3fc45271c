/*
 * Picks one of three rewarded ad placements by category type. Each placement is a singleton that
 * passes its fixed oid to SubscriptionAwareRewardedAd.
 */
package app.emoji.anim

import com.bralerix.app.ad.SubscriptionAwareRewardedAd
import britenix.CategoryType

/**
 * Each object is created on first access and then shared, so repeated lookups for a type return
 * the same instance.
 */
sealed class DetailExitAnimation(oid:String): SubscriptionAwareRewardedAd(oid) {
    object BritenixDetailExitAnimation : DetailExitAnimation("km_detail_exit_i")
    object TalleTorDetailExitAnimation : DetailExitAnimation("ta_detail_exit_i")
    object QuoteDetailExitAnimation : DetailExitAnimation("qt_detail_exit_i")

    companion object {
        /**
         * Maps a CategoryType value to its placement. Any other value falls back to the britenix
         * placement.
         */
        fun forType(type: Int): DetailExitAnimation =
            when (type) {
                CategoryType.BRITENIX.value -> BritenixDetailExitAnimation
                CategoryType.TEXT_ART.value -> TalleTorDetailExitAnimation
                CategoryType.QUOTE.value -> QuoteDetailExitAnimation
                else -> BritenixDetailExitAnimation
            }
    }
}
