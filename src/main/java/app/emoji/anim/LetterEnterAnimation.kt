/*
 * Chooses one of three rewarded ad placements by category type. Each is a singleton object passing
 * a fixed oid to SubscriptionAwareRewardedAd.
 */
package app.emoji.anim

import com.bralerix.app.ad.SubscriptionAwareRewardedAd
import britenix.CategoryType

sealed class LetterEnterAnimation(oid:String):SubscriptionAwareRewardedAd(oid) {
    object BritenixEnterAnimation : LetterEnterAnimation("km_letter_enter_i")
    object TalleTorEnterAnimation : LetterEnterAnimation("ta_letter_enter_i")
    object QuoteEnterAnimation : LetterEnterAnimation("qt_letter_enter_i")

    companion object {
        /**
         * Maps a CategoryType value to its placement. Any other value falls back to the britenix
         * placement.
         */
        fun forType(type: Int): LetterEnterAnimation =
            when (type) {
                // The when checks CategoryType int values, so a raw type number from elsewhere can
                // be passed directly.
                CategoryType.BRITENIX.value -> BritenixEnterAnimation
                CategoryType.TEXT_ART.value -> TalleTorEnterAnimation
                CategoryType.QUOTE.value -> QuoteEnterAnimation
                else -> BritenixEnterAnimation
            }
    }
}
