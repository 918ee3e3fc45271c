package app.theme.event

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

/** 安装流程 - 进入时的广告位 */
object InstallEnterEvent : SubscriptionAwareRewardedAd("tp_install_enter_i")
