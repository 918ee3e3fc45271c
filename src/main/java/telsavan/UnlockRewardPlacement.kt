package telsavan

import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

//解锁激励广告
internal object UnlockRewardPlacement :
    SubscriptionAwareInterstitialAd("sf_unlock_rw")
