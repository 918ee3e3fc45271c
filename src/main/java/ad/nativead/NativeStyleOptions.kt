package ad.nativead

import android.view.ViewGroup
import com.google.android.gms.ads.nativead.NativeAdOptions

/**
 * One native ad style of the AdMob network: the view holder its layout inflates into and the
 * native request options the loader asks for with it. Registered by style id (app.items.ItemTypes)
 * or given per oid by ad.mediation.MediationConfig.
 */
interface NativeStyleOptions {

    fun createViewHolder(parent: ViewGroup): NativeAdBinder?

    /**
     * A layout the renderer inflates into the holder's media slot; 0 for none.
     */
    val layoutId: Int
        get() = 0

    val startMuted: Boolean
        get() = true

    val returnUrlsForImageAssets: Boolean
        get() = false

    val mediaAspectRatio: Int
        get() = 1 // NATIVE_MEDIA_ASPECT_RATIO_ANY

    val requestMultipleImages: Boolean
        get() = false

    val adChoicesPlacement: Int
        get() = NativeAdOptions.ADCHOICES_TOP_RIGHT
}
