/*
 * Acts as a single facade that passes ad lookup, show, load, listener and release calls straight
 * to AdScenes, and source registration to AdSourceRegistry. It also holds process-wide state that
 * other code reads: the initialized flag, the config version and description, the debug flag and
 * the screen metrics. The annotations split the calls into two groups. Ad calls are marked for the
 * main thread, while the flag and config setters are marked as callable from any thread.
 */
package valtara

import ad.converter.AdLogger
import ad.scene.AdScenes
import adconfig.DevConfig
import ad.listener.AdListener2
import ads.display.ShowParams
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.ViewGroup
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.RawRes
import app.ad.source.AdSource
import app.ad.source.AdSourceRegistry
import app.ads.BannerAd
import app.ads.loader.LoadParams
import com.kk.valtara.config.AdUnit
import java.util.concurrent.atomic.AtomicBoolean

object ValtaRa {

    /**
     * This flag is atomic, so setInitialized on one thread and isInitialized on another need no
     * lock.
     */
    private val initialized = AtomicBoolean(false)
    private val loading = AtomicBoolean(false)
    /**
     * System resources are not tied to any activity's configuration, so these metrics describe the
     * default display.
     */
    private val resources = Resources.getSystem()
    /**
     * Width and height are read once, when the object is first touched, and keep the orientation
     * of that moment. Density is read again on every access.
     */
    val screenWidth = resources.displayMetrics.widthPixels
    val screenHeight = resources.displayMetrics.heightPixels
    val density: Float
        get() = resources.displayMetrics.density
    var versionCode: Int = 0
        private set
    var describe: String = ""
        private set
    val isInitialized: Boolean
        get() = initialized.get()
    var isDebug = false
        private set

    @AnyThread
    fun setInitialized(value: Boolean) {
        initialized.set(value)
    }

    @MainThread
    fun getAd(oid: String): BannerAd? = AdScenes.getEmbeddedAd(oid)

    @MainThread
    fun isAdLoaded(oid: String, rid: String? = null) = AdScenes.canShowWith(oid, rid)

    @MainThread
    fun isAdReady(oid: String, rid: String?) = AdScenes.canShow(oid, rid)

    @MainThread
    fun showAd(
        activity: Activity,
        oid: String,
        c: LoadParams? = null,
        listener: AdListener2? = null
    ) = AdScenes.showAd(
        activity, oid, c, listener
    )

    @MainThread
    fun showAdInView(
        viewGroup: ViewGroup,
        oid: String,
        activity: Activity?,
        layout: LoadParams?,
        c: ShowParams?,
        listener: AdListener2?,
    ): BannerAd? = AdScenes.showEmbeddedAd(
        viewGroup, oid, activity, layout, c, listener
    )

    @MainThread
    fun createAdUnit(
        activity: Activity,
        oid: String,
        c: ShowParams?,
        listener: AdListener2?,
    ): AdUnit? = AdScenes.loadAdUnit(activity, oid, c, listener)

    @MainThread
    fun addListener(
        oid: String,
        listener: AdListener2,
    ) = AdScenes.addAdListener(oid, listener)

    @MainThread
    fun removeListener(
        oid: String,
        listener: AdListener2,
    ) = AdScenes.removeAdListener(oid, listener)

    @MainThread
    fun destroyAd(oid: String) = AdScenes.releaseAd(oid)

    suspend fun loadAd(
        context: Context,
        ecpm: String?,
        @RawRes rawRes: Int? = null,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // A null ecpm is passed on as an empty string, and the callback goes to AdScenes
        // unchanged.
        AdScenes.setAdConfig(context, ecpm.orEmpty(), rawRes, callback)
    }

    @MainThread
    fun setSources(sources: List<AdSource>) {
        AdSourceRegistry.setSources(sources)
    }

    @AnyThread
    fun setConfigInfo(versionCode: Int?, describe: String?) {
        // Null inputs are stored as 0 and an empty string, so readers of these properties never
        // see null.
        this.versionCode = versionCode ?: 0
        this.describe = describe ?: ""
        AdLogger.logInfo { "adConfig current version: ${this.versionCode}, describe: ${this.describe}" }
    }

    @AnyThread
    fun setDevConfig(devConfig: DevConfig) {
        // The single enableLog flag drives both isDebug and whether AdLogger writes anything.
        isDebug = devConfig.enableLog
        AdLogger.setEnabled(devConfig.enableLog)
        val logTag = devConfig.logTag
        // An empty or whitespace-only tag falls back to "ValtaRa".
        AdLogger.setTag(
            if (logTag.isBlank()) "ValtaRa" else logTag
        )
    }
}
