package app.theme.event

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

/** 预览流程 - 退出时的广告位 */
object PreviewExitEvent : SubscriptionAwareRewardedAd("tp_preview_exit_i")
