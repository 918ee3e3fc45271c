package app.ads.mediation

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.kk.valtara.config.AdUnit

/**
 * The AppLovin MAX side's counterpart of ads.admob.AdMobManager's helpers: readable forms of MAX
 * ads and errors for the logs and error reports, and the network a loaded ad came from.
 */
object MaxHelper {

    fun describeError(error: MaxError?): String {
        return "code: ${error?.code}, message: ${error?.message}, " +
                "mediatedCode: ${error?.mediatedNetworkErrorCode}, mediatedMessage: ${error?.mediatedNetworkErrorMessage}"
    }

    fun describeAd(ad: MaxAd?): String {
        return "network: ${ad?.networkName}, format: ${ad?.format?.label}, revenue: ${ad?.revenue}, " +
                "precision: ${ad?.revenuePrecision}, placement: ${ad?.placement}"
    }

    /**
     * Called when a MAX ad has loaded: the unit now names the network that filled it.
     */
    fun recordRevenue(adUnit: AdUnit, ad: MaxAd) {
        adUnit.networkName = ad.networkName
    }
}
