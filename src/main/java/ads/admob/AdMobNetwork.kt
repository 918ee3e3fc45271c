/*
 * Serves as the AdMob ad source; constructing it pushes its options into the AdMobManager
 * singleton. loadAd only checks the unit's numeric format against supportedFormats. It reports
 * failure code 3 and returns null when the format is absent, and otherwise returns a fresh
 * AdMobAdWrapper. createAd maps the same format to a loader without any check of its own.
 */
package ads.admob

import ad.listener.AdUnitListener
import ads.display.AdDisplayer
import ads.display.ShowParams
import app.ad.source.AdSource
import app.ads.loader.AdLoader
import app.ads.loader.UnsupportedAdLoader
import com.kk.valtara.config.AdUnit
import ads.appopen2.AppOpenAdLoader
import ads.admob2.AdMobBannerLoader
import ads.admob2.AdMobCollapsibleBannerLoader
import ad.nativead.NativeAdLoader
import ad.reward.RewardedInterstitialLoader
import ad.reward.RewardedLoader

class AdMobNetwork(options: AdMobOptions) : AdSource {
    override val name: String
        get() = "AdMob"

    override fun loadAd(
        oid: String,
        adUnit: AdUnit,
        adUnitListener: AdUnitListener,
        params: ShowParams?
    ): AdDisplayer? {
        if (!isFormatSupported(adUnit.format)) {
            adUnitListener.onFailed(
                oid,
                adUnit,
                3,
                "Admob Unsupported for ${adUnit.format} Ad Format",
                params
            )
            return null
        }
        return AdMobAdWrapper(oid, adUnit, adUnitListener)
    }

    // Picks the loader by the numeric ad format of the unit
    override fun createAd(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener): AdLoader {
        // The codes are those of com.kk.valtara.config.AdFormat, the ones each wrapper reports.
        // Keep these branches in step with supportedFormats. loadAd only checks that list, and any
        // other format here gets an UnsupportedAdLoader.
        return when (adUnit.format) {
            // Formats 0 and 2 both get an AppOpenAdLoader.
            0 -> {
                AppOpenAdLoader(oid, adUnit, adUnitListener)
            }
            1 -> {
                RewardedLoader(oid, adUnit, adUnitListener)
            }
            2 -> {
                AppOpenAdLoader(oid, adUnit, adUnitListener)
            }
            3 -> {
                RewardedInterstitialLoader(oid, adUnit, adUnitListener)
            }
            4 -> {
                NativeAdLoader(oid, adUnit, adUnitListener)
            }
            6 -> {
                AdMobCollapsibleBannerLoader(oid, adUnit, adUnitListener)
            }
            8 -> {
                AdMobBannerLoader(oid, adUnit, adUnitListener)
            }
            else -> UnsupportedAdLoader(name, oid, adUnit, adUnitListener)
        }
    }

    /**
     * Runs on every construction, so building a second AdMobNetwork replaces the native map,
     * listener and config that every earlier instance relies on.
     */
    init {
        AdMobManager.setNativeOptions(options.nativeOptions)
        AdMobManager.setReportListener(options.reportListener)
        AdMobManager.setMediationConfig(options.mediationConfig)
    }

    companion object {
        /**
         * Holds the same seven codes that createAd branches on; a code listed here without a
         * branch would pass loadAd yet get an UnsupportedAdLoader from createAd.
         */
        private val supportedFormats: List<Int> = listOf(2, 0, 1, 3, 4, 6, 8)

        private fun isFormatSupported(format: Int): Boolean {
            return supportedFormats.contains(format)
        }
    }
}
