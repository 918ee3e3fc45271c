package ad.slot

import com.bralerix.app.ad.SubscriptionAwareAd

// 详情页原生广告位
object DetailNativeAdSlot : SubscriptionAwareAd("tp_kb_detail_na")
