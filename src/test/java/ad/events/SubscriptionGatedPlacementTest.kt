package ad.events

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import androidx.core.view.isVisible
import org.robolectric.RuntimeEnvironment
import base.AppContextHolder
import com.bralerix.app.ui.subscribe.Subscribe2
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.idleUntil
import testsupport.startAds
import testsupport.startProcessProviders

/**
 * The gating rule of the placements: a subscriber's request never reaches the ad scenes, an unpaid
 * user's request loads the placement the shipped ad config names.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionGatedPlacementTest {

    @Test
    fun subscriberGetsNoLoad_unpaidUserStartsOne() {
        val app: Application = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        startProcessProviders()
        startAds(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val bannerSlot = FrameLayout(activity)
        Subscribe2.saveSubscriptionState(true)
        assertFalse(UnlockRewarded.loadAd(activity))
        SetBanner.show(bannerSlot, activity)
        assertFalse(bannerSlot.isVisible)

        Subscribe2.saveSubscriptionState(false)
        // The slot a subscriber's request hid shows again for an unpaid user's request.
        SetBanner.show(bannerSlot, activity)
        assertTrue(bannerSlot.isVisible)
        UnlockRewarded.loadAd(activity)
        idleUntil { UnlockRewarded.isLoaded() }
        assertTrue(UnlockRewarded.isLoaded())
    }
}
