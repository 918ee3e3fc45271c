package ad.listener

import ad.scene.AdCache
import app.ads.BannerAd

/**
 * Attaches a caller's listener to one request of an ad cache: passes every event on, and detaches
 * itself from the cache once the request has ended (closed, or failed). The caches keep these after
 * their own listeners.
 */
class ListenerHelper private constructor(
    private val adCache: AdCache,
    val listener: AdListener2
) : AdListener2 {

    private fun detach() {
        adCache.removeListener(this)
    }

    override fun onLoaded(oid: String) = listener.onLoaded(oid)

    override fun onShown(oid: String) = listener.onShown(oid)

    override fun onOpened(oid: String) = listener.onOpened(oid)

    override fun onRewarded(oid: String) = listener.onRewarded(oid)

    override fun onClicked(oid: String) = listener.onClicked(oid)

    override fun onImpression(oid: String) = listener.onImpression(oid)

    override fun onCompleted(ad: BannerAd?) = listener.onCompleted(ad)

    override fun onClosed(oid: String) {
        detach()
        listener.onClosed(oid)
    }

    override fun onError(oid: String, errorMsg: String) {
        detach()
        listener.onError(oid, errorMsg)
    }

    override fun onErrorDetail(oid: String, errorMsg: String) {
        detach()
        listener.onErrorDetail(oid, errorMsg)
    }

    override fun equals(other: Any?): Boolean {
        return other is ListenerHelper && other.listener == listener || other == listener
    }

    override fun hashCode(): Int = listener.hashCode()

    companion object {
        @JvmStatic
        internal fun addListener(adCache: AdCache, listener: AdListener2) {
            adCache.addListener(ListenerHelper(adCache, listener))
        }
    }
}
