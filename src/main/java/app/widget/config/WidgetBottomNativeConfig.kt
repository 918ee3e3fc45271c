/*
 * Declares one shared SubscriptionAwareAd object, built from a single fixed string.
 */
package app.widget.config

import com.bralerix.app.ad.SubscriptionAwareAd

object WidgetBottomNativeConfig: SubscriptionAwareAd("widget_bo_na")
