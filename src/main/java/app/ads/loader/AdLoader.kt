package app.ads.loader

import android.app.Activity
import com.kk.valtara.config.AdUnit

/**
 * Contract for ad loaders named by their ad unit oid.
 *
 * Implementations should load the ad in their own way and report via [listener.AdUnitListener].
 */
interface AdLoader {
    /**
     * Used as the key in AdUnitListener callbacks, reported together with adUnit.
     */
    val oid: String
    val adUnit: AdUnit

    /**
     * Load the ad.
     */
    fun load(activity: Activity, loadParams: LoadParams?)
}
