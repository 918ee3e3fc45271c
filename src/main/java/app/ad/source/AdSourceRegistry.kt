/*
 * Keeps the current list of ad sources and routes each request to sources whose name matches the
 * ad unit's source field. Until setSources is called the list is empty, so every request finds
 * nothing. requestAd never returns null: with no match it returns an unsupported loader.
 * requestNativeAd returns null when no displayer is produced. Both wrap what the source gives
 * through AdWrapperUtils.
 */
package app.ad.source

import ads.display.AdDisplayer
import ads.display.ShowParams
import ad.listener.AdUnitListener
import ads.wrapper.AdWrapperUtils
import app.ads.loader.AdLoader
import app.ads.loader.UnsupportedAdLoader
import com.kk.valtara.config.AdUnit

object AdSourceRegistry {

    private val sources = mutableListOf<AdSource>()

    private fun findSource(name: String): AdSource? {
        return sources.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }

    fun requestAd(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener): AdLoader {
        val source = findSource(adUnit.source)
        if (source == null) {
            return UnsupportedAdLoader("No Source", oid, adUnit, adUnitListener)
        }
        return AdWrapperUtils.wrapLoader(source.createAd(oid, adUnit, adUnitListener))
    }

    fun requestNativeAd(
        oid: String,
        adUnit: AdUnit,
        adUnitListener: AdUnitListener,
        params: ShowParams?
    ): AdDisplayer? {
        for (source in sources) {
            // This comparison is case-sensitive, unlike findSource. Sources sharing a name are
            // tried in list order until one returns a displayer.
            if (source.name != adUnit.source) {
                continue
            }
            val displayer = source.loadAd(oid, adUnit, adUnitListener, params)
            if (displayer != null) {
                return AdWrapperUtils.wrapDisplayer(displayer)
            }
        }
        return null
    }

    /**
     * Replaces the whole list, so sources set earlier are dropped.
     */
    fun setSources(sources: List<AdSource>) {
        this.sources.clear()
        sources.forEach(this.sources::add)
    }
}
