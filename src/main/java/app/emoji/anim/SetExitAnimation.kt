package app.emoji.anim

import com.bralerix.app.ad.SubscriptionAwareRewardedAd
import britenix.CategoryType

/**
 * Rewarded placements for set exit, one oid per category.
 */
sealed class SetExitAnimation(oid:String): SubscriptionAwareRewardedAd(oid) {
    object BritenixSetExitAnimation : SetExitAnimation("km_set_exit_i")
    object TalleTorSetExitAnimation : SetExitAnimation("ta_set_exit_i")
    object QuoteSetExitAnimation : SetExitAnimation("qt_set_exit_i")

    companion object {
        /**
         * Maps a CategoryType value to its placement. Any other value falls back to the britenix
         * placement.
         */
        fun forType(type: Int): SetExitAnimation =
            when (type) {
                CategoryType.BRITENIX.value -> BritenixSetExitAnimation
                CategoryType.TEXT_ART.value -> TalleTorSetExitAnimation
                CategoryType.QUOTE.value -> QuoteSetExitAnimation
                else -> BritenixSetExitAnimation
            }

        /**
         * Tryout types 16, 17 and 18 are the britenix, text art and quote categories.
         */
        fun forTryoutType(tryoutType: Int): SetExitAnimation = forType(tryoutType - 15)
    }
}
