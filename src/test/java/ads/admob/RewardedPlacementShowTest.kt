package ads.admob

import ads.AdManager
import ad.listener.AdListener2
import android.app.Activity
import android.app.Application
import android.os.Looper
import base.AppContextHolder
import com.bralerix.app.ui.subscribe.Subscribe2
import com.google.android.gms.ads.StandInAdLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import valtara.ValtaRa

/**
 * J24: the limit-unlock rewarded placement (ads.AdManager), configured for AdMob, loads through the AdMob network and
 * shows the (stand-in) ad to an unpaid user, who gets the reward; once subscribed, nothing shows.
 */
@RunWith(RobolectricTestRunner::class)
class RewardedPlacementShowTest {

    private fun idleUntil(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(5)
        }
    }

    @Test
    fun unpaidUserIsShownTheRewardedAd_subscriberIsNot() {
        val app: Application = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        StandInAdLog.clear()
        // What the app's AdManager does at start: the AdMob source, SDK ready, then the ad config.
        ValtaRa.setSources(listOf(AdMobNetwork(AdMobOptions(emptyMap(), null, null))))
        ValtaRa.setInitialized(true)
        // A config only replaces one of a lower version (other tests of this JVM load theirs too).
        val previousVersion = ValtaRa.versionCode
        val previousDescribe = ValtaRa.describe
        val config = """{"version":${previousVersion + 1},
            "ids":[{"id":"c1","ads":[[{"format":1,"value":"unit-rw","priority":1,"source":"AdMob","scenario_id":""}]]}],
            "ad_positions":[{"oid":"limit_unlock_rw","format":1,"ad_id":"c1"}]}"""
        @Suppress("OPT_IN_USAGE")
        val job = GlobalScope.launch(Dispatchers.IO) { ValtaRa.loadAd(app, config) }
        idleUntil { job.isCompleted }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Subscribe2.saveSubscriptionState(false)

        assertTrue(AdManager.loadAd(activity))
        idleUntil { AdManager.isLoaded() }
        assertTrue(AdManager.isLoaded())

        var rewarded = 0
        val listener = object : AdListener2 {
            override fun onRewardEarned(oid: String) { rewarded++ }
        }
        assertTrue(AdManager.showWithListener(activity, null, listener))
        idleUntil { rewarded > 0 }
        assertTrue(StandInAdLog.events().contains("rewarded show unit-rw"))
        assertEquals(1, rewarded)

        Subscribe2.saveSubscriptionState(true)
        AdManager.loadAd(activity)
        idleUntil { false }
        assertFalse(AdManager.show(activity))
        assertEquals(1, StandInAdLog.events().count { it.startsWith("rewarded show") })
        Subscribe2.saveSubscriptionState(false)
        ValtaRa.setConfigInfo(previousVersion, previousDescribe)
    }
}
