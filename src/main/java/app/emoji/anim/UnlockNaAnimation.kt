/*
 * Maps a category type to one of three non-rewarded SubscriptionAwareAd placements, each a
 * singleton with a fixed oid.
 */
package app.emoji.anim

import com.bralerix.app.ad.SubscriptionAwareAd
import britenix.CategoryType

sealed class UnlockNaAnimation(oid:String): SubscriptionAwareAd(oid) {
    /**
     * The objects are private, so outside code can reach a placement only through forType, which
     * returns the sealed base type.
     */
    private object BritenixUnlockNaAnimation : UnlockNaAnimation("km_unlock_na")
    private object TalleTorUnlockNaAnimation : UnlockNaAnimation("ta_unlock_na")
    private object QuoteUnlockNaAnimation : UnlockNaAnimation("qt_unlock_na")

    companion object {
        /**
         * Maps a CategoryType value to its placement. Any other value falls back to britenix.
         */
        fun forType(type: Int): UnlockNaAnimation =
            when (type) {
                CategoryType.BRITENIX.value -> BritenixUnlockNaAnimation
                CategoryType.TEXT_ART.value -> TalleTorUnlockNaAnimation
                CategoryType.QUOTE.value -> QuoteUnlockNaAnimation
                else -> BritenixUnlockNaAnimation
            }
    }
}
