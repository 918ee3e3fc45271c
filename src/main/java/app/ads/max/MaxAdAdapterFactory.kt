/*
 * Builds the MAX ad source. Constructing it pushes the native options, report listener and
 * resolver from MaxInitOptions into the shared MaxAdManager object, so a later factory overwrites
 * the settings of an earlier one. createAd maps an AdUnit's integer format to a loader, while
 * loadAd returns a MaxAdAdapter only for formats in the supported list.
 */
package app.ads.max

import ad.listener.AdUnitListener
import ads.appopen.AppOpenLoader
import ads.applovin.MaxInterstitialLoader
import ads.display.AdDisplayer
import ads.display.ShowParams
import ads.max.BannerLoader
import ads.max.InlineBannerLoader
import ads.max.MrecLoader
import app.ad.render.NativeAdUnit
import app.ad.source.AdSource
import app.ads.loader.AdLoader
import app.ads.loader.UnsupportedAdLoader
import app.ads.reward.RewardedAdLoader
import com.kk.valtara.config.AdUnit

class MaxAdAdapterFactory(
    options: MaxInitOptions
) : AdSource {

    override val name: String
        get() = "MAX"

    /**
     * setNativeOptions clears the map first, so options are replaced rather than merged.
     */
    init {
        val manager = MaxAdManager
        manager.setNativeOptions(options.nativeOptions)
        manager.setReportEventListener(options.reportEventListener)
        manager.setLogger(options.logger)
    }

    override fun createAd(
        oid: String,
        adUnit: AdUnit,
        adUnitListener: AdUnitListener
    ): AdLoader {
        // Formats 3 and 5, negative values and values above 8 fall through to UnsupportedAdLoader,
        // which also receives the source name.
        return when (adUnit.format) {
            0 -> MaxInterstitialLoader(oid, adUnit, adUnitListener)
            1 -> RewardedAdLoader(oid, adUnit, adUnitListener)
            2 -> AppOpenLoader(oid, adUnit, adUnitListener)
            4 -> NativeAdUnit(oid, adUnit, adUnitListener)
            6 -> BannerLoader(oid, adUnit, adUnitListener)
            7 -> MrecLoader(oid, adUnit, adUnitListener)
            8 -> InlineBannerLoader(oid, adUnit, adUnitListener)
            else -> UnsupportedAdLoader(name, oid, adUnit, adUnitListener)
        }
    }

    override fun loadAd(
        oid: String,
        adUnit: AdUnit,
        adUnitListener: AdUnitListener,
        params: ShowParams?
    ): AdDisplayer? {
        // Unsupported formats yield null; for example format 3 returns null, while format 2
        // returns a MaxAdAdapter.
        if (!isSupportedFormat(adUnit.format)) return null
        return MaxAdAdapter(oid, adUnit, adUnitListener)
    }

    companion object {
        // Ad formats that MaxAdAdapter can display
        private val supportedFormats: List<Int> = listOf(0, 1, 4, 6, 7, 8, 2)

        /**
         * A linear search over seven entries, so the order of the list has no effect.
         */
        private fun isSupportedFormat(format: Int): Boolean {
            return format in supportedFormats
        }
    }
}
