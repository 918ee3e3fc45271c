/*
 * Defines a named ad provider that either returns a ready displayer, or null when it cannot, or
 * creates a loader; AdSourceRegistry selects providers by that name.
 */
package app.ad.source

import ads.display.AdDisplayer
import ads.display.ShowParams
import ad.listener.AdUnitListener
import app.ads.loader.AdLoader
import com.kk.valtara.config.AdUnit

interface AdSource {
    val name: String

    fun loadAd(
        oid: String,
        cfg: AdUnit,
        listener: AdUnitListener,
        params: ShowParams?
    ): AdDisplayer?

    fun createAd(
        oid: String,
        cfg: AdUnit,
        listener: AdUnitListener
    ): AdLoader
}
