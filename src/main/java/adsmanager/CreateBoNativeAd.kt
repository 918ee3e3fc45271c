/*
 * Declares a singleton SubscriptionAwareAd bound to one fixed placement key.
 */
package adsmanager

import com.bralerix.app.ad.SubscriptionAwareAd

object CreateBoNativeAd : SubscriptionAwareAd("fo_create_bo_nab")
