package supertheme

import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareRewardedAd

// Ad placements of the super theme (style 2) preview page, the counterparts of
// app.theme.event.PreviewExitEvent, PreviewEnterEvent and PreviewBannerNativeEvent.

/** Super theme preview - ad shown when leaving the page. */
object ActivityResultHelper : SubscriptionAwareRewardedAd("st_preview_exit_i")

/** Super theme preview - ad shown when entering the page. */
object attrIdsSetC : SubscriptionAwareRewardedAd("st_preview_enter_i")

/** Super theme preview - bottom native banner. */
object attrIdsSetD : SubscriptionAwareAd("st_preview_bo_nab")
