/*
 * Selects one of three non-rewarded placements built on SubscriptionAwareAd, keyed by category
 * type. Every placement is a singleton carrying a fixed oid.
 */
package app.emoji.anim

import com.bralerix.app.ad.SubscriptionAwareAd
import britenix.CategoryType

sealed class DetailNaAnimation(oid:String): SubscriptionAwareAd(oid) {
    object BritenixDetailNaAnimation : DetailNaAnimation("km_detail_na")
    object TalleTorDetailNaAnimation : DetailNaAnimation("ta_detail_na")
    object QuoteDetailNaAnimation : DetailNaAnimation("qt_detail_na")

    companion object {
        /**
         * Maps a CategoryType value to its placement. Any other value falls back to the britenix
         * placement.
         */
        fun forType(type: Int): DetailNaAnimation =
            when (type) {
                // The comparison is on CategoryType's int values, not on enum entries.
                CategoryType.BRITENIX.value -> BritenixDetailNaAnimation
                CategoryType.TEXT_ART.value -> TalleTorDetailNaAnimation
                CategoryType.QUOTE.value -> QuoteDetailNaAnimation
                else -> BritenixDetailNaAnimation
            }
    }
}
