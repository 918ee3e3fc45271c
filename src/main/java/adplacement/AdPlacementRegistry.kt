package adplacement

import com.bralerix.app.ad.SubscriptionAwareAd

/**
 * Native placement of the theme pack unlock dialog: the detail screen loads it, the dialog shows it.
 */
object AdPlacementRegistry : SubscriptionAwareAd("tp_unlock_na") {

    val dialogNative get() = this
}
