package ads

import com.bralerix.app.ad.SubscriptionAwareAd

/**
 * View placements of the push dialogs (font, keyboard) and of the DIY ZalleRio unlock dialog.
 */
object AdPlacements {

    object PushDialogNative : SubscriptionAwareAd("push_dialog_na")

    object DiyUnlockNative : SubscriptionAwareAd("diy_zr_unlock_na")

    val viewPlacement get() = PushDialogNative
    val pushDialog get() = PushDialogNative
    val unlockNative get() = DiyUnlockNative
}
