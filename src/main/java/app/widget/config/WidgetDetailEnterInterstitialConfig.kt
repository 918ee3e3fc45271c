/*
 * Declares one shared SubscriptionAwareRewardedAd object, built from a single fixed string.
 */
package app.widget.config

import com.bralerix.app.ad.SubscriptionAwareRewardedAd

object WidgetDetailEnterInterstitialConfig: SubscriptionAwareRewardedAd(
    "widget_detail_enter_i"
)
