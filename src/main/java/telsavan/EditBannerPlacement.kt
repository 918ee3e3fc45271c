package telsavan

import com.bralerix.app.ad.SubscriptionAwareAd

/**
 * 编辑素材 Banner
 */
internal object EditBannerPlacement : SubscriptionAwareAd("sf_edit_ba")
