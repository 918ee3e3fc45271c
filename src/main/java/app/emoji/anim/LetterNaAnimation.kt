/*
 * Maps a category type to one of three non-rewarded SubscriptionAwareAd placements. Each is a
 * singleton object carrying a fixed oid.
 */
package app.emoji.anim

import com.bralerix.app.ad.SubscriptionAwareAd
import britenix.CategoryType

sealed class LetterNaAnimation(oid:String): SubscriptionAwareAd(oid) {
    object BritenixNaAnimation : LetterNaAnimation("km_letter_na")
    object TalleTorNaAnimation : LetterNaAnimation("ta_letter_na")
    object QuoteNaAnimation : LetterNaAnimation("qt_letter_na")

    companion object {
        /**
         * Maps a CategoryType value to its placement. Any other value falls back to britenix.
         */
        fun forType(type: Int): LetterNaAnimation =
            when (type) {
                // The match is on CategoryType's int values, and each branch returns a shared
                // object.
                CategoryType.BRITENIX.value -> BritenixNaAnimation
                CategoryType.TEXT_ART.value -> TalleTorNaAnimation
                CategoryType.QUOTE.value -> QuoteNaAnimation
                else -> BritenixNaAnimation
            }
    }
}
