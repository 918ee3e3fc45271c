package com.bralerix.app.main.keyboard.unlock

import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

/**
 * One resource's unlock flow; setResourceListener receives its download events.
 */
interface UnlockController {
    fun applyResource()
    fun unlockResource()
    fun getUnlockedTitle(): String
    fun getTelsaVan(): SubscriptionAwareInterstitialAd?
    fun getEmbeddedAd(): SubscriptionAwareAd?
    abstract fun setResourceListener(listener: UnlockDownloadListener?)
}
