package ad.slot

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

/**
 * 解锁激励广告位
 */
object UnlockRewardAdSlot : SubscriptionAwareInterstitialAd("tp_kb_unlock_rw")
