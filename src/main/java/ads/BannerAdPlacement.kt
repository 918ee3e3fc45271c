package ads

import com.bralerix.app.ad.SubscriptionAwareAd

/**
 * Banner of the ZalleRio detail dialog page.
 */
object BannerAdPlacement : SubscriptionAwareAd("zr_detail_ba")
