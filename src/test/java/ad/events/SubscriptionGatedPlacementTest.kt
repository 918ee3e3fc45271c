package ad.events

import android.app.Activity
import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import base.AppContextHolder
import com.bralerix.app.ui.subscribe.Subscribe2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import valtara.ValtaRa

/**
 * The gating rule of the placements: a subscriber's request never reaches the ad scenes, an unpaid
 * user's request starts a load of the placement the ad config names.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionGatedPlacementTest {

    @Test
    fun subscriberGetsNoLoad_unpaidUserStartsOne() {
        val app: Application = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val config = """{"version":1,
            "ids":[{"id":"c1","ads":[[{"format":1,"value":"unit-1","priority":1,"source":"AdMob","scenario_id":""}]]}],
            "ad_positions":[{"oid":"kb_unlock_rw","format":1,"ad_id":"c1"}]}"""
        @Suppress("OPT_IN_USAGE")
        val job = GlobalScope.launch(Dispatchers.IO) { ValtaRa.loadAd(app, config) }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }

        Subscribe2.saveSubscriptionState(true)
        assertFalse(UnlockRewarded.loadAd(activity))

        Subscribe2.saveSubscriptionState(false)
        assertTrue(UnlockRewarded.loadAd(activity))
    }
}
