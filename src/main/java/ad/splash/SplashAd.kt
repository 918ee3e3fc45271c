package ad.splash

import valtara.ValtaRa
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd

object SplashAd : SubscriptionAwareInterstitialAd("splash") {
    /**
     * This only destroys the ad registered as "splash" in ValtaRa.
     */
    fun show() {
        ValtaRa.destroyAd("splash")
    }
}
