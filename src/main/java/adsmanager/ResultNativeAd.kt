/*
 * Declares a singleton SubscriptionAwareAd bound to one fixed placement key.
 */
package adsmanager

import com.bralerix.app.ad.SubscriptionAwareAd

object ResultNativeAd : SubscriptionAwareAd("fo_result_nab")
