/*
 * Chooses one of three rewarded ad placements by category type. Each is a singleton that hands its
 * fixed oid to SubscriptionAwareRewardedAd.
 */
package app.emoji.anim

import com.bralerix.app.ad.SubscriptionAwareRewardedAd
import britenix.CategoryType

sealed class LetterExitAnimation(oid:String): SubscriptionAwareRewardedAd(oid) {
    object BritenixExitAnimation : LetterExitAnimation("km_letter_exit_i")
    object TalleTorExitAnimation : LetterExitAnimation("ta_letter_exit_i")
    object QuoteExitAnimation : LetterExitAnimation("qt_letter_exit_i")

    companion object {
        /**
         * Maps a CategoryType value to its placement. Any other value falls back to britenix.
         */
        fun forType(type: Int): LetterExitAnimation =
            when (type) {
                // The branches compare the int values of CategoryType, and each returns a shared
                // singleton.
                CategoryType.BRITENIX.value -> BritenixExitAnimation
                CategoryType.TEXT_ART.value -> TalleTorExitAnimation
                CategoryType.QUOTE.value -> QuoteExitAnimation
                else -> BritenixExitAnimation
            }
    }
}
