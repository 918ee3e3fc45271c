package app.theme.event

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

/** 安装流程 - 退出时的广告位 */
object InstallExitEvent : SubscriptionAwareRewardedAd("tp_install_exit_i")
