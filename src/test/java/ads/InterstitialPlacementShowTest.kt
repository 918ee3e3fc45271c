package ads

import ad.info.AdAdapter
import ad.info.AdEventLogger
import ads.admob.AdMobNetwork
import ads.admob.AdMobOptions
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import base.AppContextHolder
import com.bralerix.app.ui.subscribe.Subscribe2
import com.google.android.gms.ads.StandInAdLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import valtara.ValtaRa

/**
 * J24: the cool-font detail popup placement, which the ad config gives the interstitial format
 * (0) on AdMob, loads for an unpaid user, shows full screen and reports the show.
 */
@RunWith(RobolectricTestRunner::class)
class InterstitialPlacementShowTest {

    private fun idleUntil(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(5)
        }
    }

    @Test
    fun interstitialFromConfigLoadsShowsAndIsReported() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        StandInAdLog.clear()
        val events = mutableListOf<Pair<String, Bundle>>()
        AdEventLogger.registerTracker(object : AdAdapter {
            override val name = "test"
            override val version = "1"
            override fun logEvent(event: String, bundle: Bundle) { events += event to bundle }
        })
        ValtaRa.setSources(listOf(AdMobNetwork(AdMobOptions(emptyMap(), null, null))))
        ValtaRa.setInitialized(true)
        val previousVersion = ValtaRa.versionCode
        val previousDescribe = ValtaRa.describe
        val config = """{"version":${previousVersion + 1},
            "ids":[{"id":"c1","ads":[[{"format":0,"value":"unit-i","priority":1,"source":"AdMob","scenario_id":""}]]}],
            "ad_positions":[{"oid":"zr_detail_popup_i","format":0,"ad_id":"c1"}]}"""
        @Suppress("OPT_IN_USAGE")
        val job = GlobalScope.launch(Dispatchers.IO) { ValtaRa.loadAd(app, config) }
        idleUntil { job.isCompleted }
        Subscribe2.saveSubscriptionState(false)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertTrue(DetailPopupAdPlacement.loadAd(activity))
        idleUntil { DetailPopupAdPlacement.isLoaded() }
        assertTrue(DetailPopupAdPlacement.show(activity))
        fun shown() = events.any { (name, b) -> name == "ad_show_success" && b.getString("oid") == "zr_detail_popup_i" }
        idleUntil { shown() }

        assertTrue(StandInAdLog.events().any { it.endsWith("show unit-i") })
        assertTrue(shown())
        ValtaRa.setConfigInfo(previousVersion, previousDescribe)
    }
}
