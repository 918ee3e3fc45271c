package app.emoji.anim

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import britenix.CategoryType

/**
 * Rewarded unlock placements, one oid per category, beside [UnlockNaAnimation].
 */
sealed class RewardAdManager(oid: String) : SubscriptionAwareInterstitialAd(oid) {
    private object BritenixRewardAd : RewardAdManager("km_unlock_rw")
    private object TalleTorRewardAd : RewardAdManager("ta_unlock_rw")
    private object QuoteRewardAd : RewardAdManager("qt_unlock_rw")

    companion object {
        /**
         * Maps a CategoryType value to its placement. Any other value falls back to britenix.
         */
        fun forType(type: Int): RewardAdManager =
            when (type) {
                CategoryType.BRITENIX.value -> BritenixRewardAd
                CategoryType.TEXT_ART.value -> TalleTorRewardAd
                CategoryType.QUOTE.value -> QuoteRewardAd
                else -> BritenixRewardAd
            }
    }
}
