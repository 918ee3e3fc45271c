package tryoutad

import com.bralerix.app.ad.SubscriptionAwareAd

/**
 * Banner of the keyboard tryout page (tryout type 21).
 */
object TryoutBannerAd : SubscriptionAwareAd("tryout_ba")
