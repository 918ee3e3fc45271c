/*
 * A single shared SubscriptionAwareAd instance keyed "stay_popup_nab".
 */
package ads.popup

import com.bralerix.app.ad.SubscriptionAwareAd

object StayPopupNabAd : SubscriptionAwareAd("stay_popup_nab")
