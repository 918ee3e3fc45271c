/*
 * Answers load requests for ad units that no real loader handles: it logs an error, then reports
 * failure code 2 with the source and format, and it never requests an ad.
 */
package app.ads.loader

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.kk.valtara.config.AdFormat
import com.kk.valtara.config.AdUnit
import ad.listener.AdUnitListener
import ad.converter.AdLogger

/**
 * Dummy implementation to handle unsupported ad units.
 */
class UnsupportedAdLoader(
    private val source: String,
    override val oid: String,
    override val adUnit: AdUnit,
    private val adUnitListener: AdUnitListener
) : AdLoader {

    /**
     * All instances share this one main-looper handler.
     */
    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
    }

    override fun load(activity: Activity, loadParams: LoadParams?) {
        AdLogger.logError { "oid: $oid , no support loader" }
        // Posting makes onLoadFailed run on the main thread in a later message, not within the
        // load call itself.
        mainHandler.post {
            adUnitListener.onLoadFailed(
                oid,
                adUnit,
                2,
                "Unsupported format by $source: ${adUnit.format} (${AdFormat.formatName(adUnit.format)})"
            )
        }
    }
}
