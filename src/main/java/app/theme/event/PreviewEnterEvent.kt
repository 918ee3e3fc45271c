package app.theme.event

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

/** 预览流程 - 进入时的广告位 */
object PreviewEnterEvent : SubscriptionAwareRewardedAd("tp_preview_enter_i")
