package ads

import ad.info.AdAdapter
import ad.info.AdEventLogger
import ad.listener.AdListener2
import android.app.Activity
import android.os.Bundle
import ads.loader.CappedAdLoader
import base.AppContextHolder
import com.bralerix.app.ui.subscribe.Subscribe2
import com.google.android.gms.ads.StandInAdLog
import com.kk.valtara.config.AdStyle
import com.kk.valtara.config.AdUnit
import com.kk.valtara.config.LoadStrategy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.idleUntil
import testsupport.startAds
import testsupport.startProcessProviders
import valtara.ValtaRa

/**
 * The cool-font detail popup placement, which the ad config gives the interstitial format
 * (0) on AdMob, loads for an unpaid user, shows full screen and reports the show.
 */
@RunWith(RobolectricTestRunner::class)
class InterstitialPlacementShowTest {

    @Test
    fun interstitialFromConfigLoadsShowsAndIsReported() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        StandInAdLog.clear()
        startProcessProviders()
        startAds(app)
        // After the ads start: their first start registers the app's own tracker, which replaces any earlier one.
        val events = mutableListOf<Pair<String, Bundle>>()
        AdEventLogger.registerTracker(object : AdAdapter {
            override val name = "test"
            override val version = "1"
            override fun logEvent(event: String, bundle: Bundle) { events += event to bundle }
        })
        Subscribe2.saveSubscriptionState(false)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        DetailPopupAdPlacement.loadAd(activity)
        idleUntil { DetailPopupAdPlacement.isLoaded() }
        // The loaded ad counts as ready.
        assertTrue(ValtaRa.isAdReady("zr_detail_popup_i", null))
        assertTrue(DetailPopupAdPlacement.show(activity))
        fun shown() = events.any { (name, b) -> name == "ad_show_success" && b.getString("oid") == "zr_detail_popup_i" }
        idleUntil { shown() }

        assertTrue(StandInAdLog.events().any { it.endsWith("show admob-interstitial") })
        assertTrue(shown())

        // The next load, once the shown ad is used up, reports its unit's load start.
        fun unitLoadStarted() = events.any { (name, b) ->
            name == "ad_unit_load_start" && "zr_detail_popup_i" in listOf(b.getString("oid"), b.getString("category"))
        }
        DetailPopupAdPlacement.loadAd(activity)
        idleUntil { unitLoadStarted() }
        assertTrue(unitLoadStarted())
    }

    /** A placement the ad config gives the capping strategy tells its screens when its shown ad is closed. */
    @Test
    fun cappedPlacementReportsTheClose() {
        val unit = AdUnit("AdMob", 0, 1, "admob-interstitial", LoadStrategy.PRIORITY_CAPPING, false,
            AdStyle("s"), null, null, 1, 0.0, "")
        val loader = CappedAdLoader("capped_i", listOf(unit), 1, 1, false, false)
        var closed = 0
        var clicked = 0
        loader.addListener(object : AdListener2 {
            override fun onAdClosed(oid: String) { closed++ }
            override fun onAdClicked(placement: String, adId: String?) { clicked++ }
        })

        // What the shown ad's unit reports when the user dismisses it.
        loader.onClosed("capped_i", unit)

        assertEquals(1, closed)
        assertEquals(0, clicked)
    }
}
