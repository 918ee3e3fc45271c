/*
 * Declares one shared SubscriptionAwareInterstitialAd object, built from a single fixed string.
 */
package app.widget.config

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

object WidgetUnlockRewardedConfig :
    SubscriptionAwareInterstitialAd("widget_unlock_rw")
