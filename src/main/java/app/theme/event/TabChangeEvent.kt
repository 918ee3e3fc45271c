package app.theme.event

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

/**
 * Tab 切换时的广告位
 */
object TabChangeEvent : SubscriptionAwareRewardedAd("tab_change_i")
