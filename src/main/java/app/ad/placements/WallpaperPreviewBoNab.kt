/*
 * Declares the "wp_preview_bo_nab" placement as a singleton SubscriptionAwareAd.
 */
package app.ad.placements

import com.bralerix.app.ad.SubscriptionAwareAd

object WallpaperPreviewBoNab : SubscriptionAwareAd("wp_preview_bo_nab")
