/*
 * Selects one of three non-rewarded placements built on SubscriptionAwareAd, keyed by category
 * type. Every placement is a singleton with its own fixed oid.
 */
package app.emoji.anim

import com.bralerix.app.ad.SubscriptionAwareAd
import britenix.CategoryType

sealed class FeedNabAnimation(oid:String): SubscriptionAwareAd(oid) {
    object BritenixFeedNabAnimation : FeedNabAnimation("km_feed_nab")
    object TalleTorFeedNabAnimation : FeedNabAnimation("ta_feed_nab")
    object QuoteFeedNabAnimation : FeedNabAnimation("qt_feed_nab")

    companion object {
        /**
         * Maps a CategoryType value to its placement. Any other value falls back to britenix.
         */
        fun forType(type: Int): FeedNabAnimation =
            when (type) {
                // Each branch returns a shared object, so all callers asking for one type get the
                // same instance.
                CategoryType.BRITENIX.value -> BritenixFeedNabAnimation
                CategoryType.TEXT_ART.value -> TalleTorFeedNabAnimation
                CategoryType.QUOTE.value -> QuoteFeedNabAnimation
                else -> BritenixFeedNabAnimation
            }
    }
}
