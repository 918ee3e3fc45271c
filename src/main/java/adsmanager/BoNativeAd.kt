/*
 * Declares a singleton SubscriptionAwareAd bound to one fixed placement key.
 */
package adsmanager

import com.bralerix.app.ad.SubscriptionAwareAd

object BoNativeAd : SubscriptionAwareAd("fo_bo_nab")
