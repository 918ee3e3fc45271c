/*
 * Picks one of three rewarded ad placements by category type. Each placement is a singleton object
 * that passes its own oid to SubscriptionAwareRewardedAd, and the sealed hierarchy limits results
 * to these three.
 */
package app.emoji.anim

import com.bralerix.app.ad.SubscriptionAwareRewardedAd
import britenix.CategoryType

sealed class DetailEnterAnimation(oid:String): SubscriptionAwareRewardedAd(oid) {
    object BritenixDetailEnterAnimation : DetailEnterAnimation("km_detail_enter_i")
    object TalleTorDetailEnterAnimation : DetailEnterAnimation("ta_detail_enter_i")
    object QuoteDetailEnterAnimation : DetailEnterAnimation("qt_detail_enter_i")

    companion object {
        /**
         * Maps a CategoryType value to its placement. Any other value falls back to the britenix
         * placement.
         */
        fun forType(type: Int): DetailEnterAnimation =
            when (type) {
                // Matched against the int value of each CategoryType entry, so callers pass the
                // value rather than the enum itself.
                CategoryType.BRITENIX.value -> BritenixDetailEnterAnimation
                CategoryType.TEXT_ART.value -> TalleTorDetailEnterAnimation
                CategoryType.QUOTE.value -> QuoteDetailEnterAnimation
                else -> BritenixDetailEnterAnimation
            }
    }
}
