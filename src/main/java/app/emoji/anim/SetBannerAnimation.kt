package app.emoji.anim

import com.bralerix.app.ad.SubscriptionAwareAd
import britenix.CategoryType

/**
 * Non-rewarded set banner placements, one oid per category.
 */
sealed class SetBannerAnimation(oid:String): SubscriptionAwareAd(oid) {
    object BritenixSetBannerAnimation : SetBannerAnimation("km_set_banner")
    object TalleTorSetBannerAnimation : SetBannerAnimation("ta_set_banner")
    object QuoteSetBannerAnimation : SetBannerAnimation("qt_set_banner")

    companion object {
        /**
         * Maps a CategoryType value to its placement. Any other value falls back to britenix.
         */
        fun forType(type: Int): SetBannerAnimation =
            when (type) {
                CategoryType.BRITENIX.value -> BritenixSetBannerAnimation
                CategoryType.TEXT_ART.value -> TalleTorSetBannerAnimation
                CategoryType.QUOTE.value -> QuoteSetBannerAnimation
                else -> BritenixSetBannerAnimation
            }

        /**
         * Tryout types 16, 17 and 18 are the britenix, text art and quote categories.
         */
        fun forTryoutType(tryoutType: Int): SetBannerAnimation = forType(tryoutType - 15)
    }
}
