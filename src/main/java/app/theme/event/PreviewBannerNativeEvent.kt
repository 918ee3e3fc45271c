package app.theme.event

import com.bralerix.app.ad.SubscriptionAwareAd

/** 预览页底部广告位 */
object PreviewBannerNativeEvent : SubscriptionAwareAd("tp_preview_bo_nab")
