package com.bralerix.app.ui.limit

import android.view.View
import base.AppContextHolder
import com.bralerix.app.main.font.HomeFontFragment
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.view.CenterTextLayout
import com.bralerix.ui.GdprDialog
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ContentServerRule
import testsupport.advanceUntil
import testsupport.launchApp
import testsupport.waitForAds
import testsupport.waitForValue

/**
 * The 24-hour unlock: for an unpaid user, started from the launcher, the cool-font tab counts down the offer (on by the
 * remote defaults); tapping the countdown opens it, a watched rewarded ad counts one of the three
 * asked for, and close dismisses it.
 */
@RunWith(RobolectricTestRunner::class)
class LimitUnlockOfferTest {

    @get:Rule
    val server = ContentServerRule()

    @Test
    fun countdownOpensTheOfferWhereAWatchedAdCounts() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        Subscribe2.saveSubscriptionState(false)
        val watchedBefore = LimitUnlockManager.cache.watchCount
        // The unlock manager is process-wide and starts once per process (from its saved state): an earlier
        // test's subscriber in this JVM has reset it to no countdown. A launcher start is a new process's.
        LimitUnlockManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        LimitUnlockManager.lockedList.clear()
        try {
            val main = launchApp()
            waitForAds()
            // The main screen first shows the app's privacy notice; the user accepts it.
            val notice = waitForValue { main.supportFragmentManager.findFragmentByTag("GdprDialog") as? GdprDialog }
            notice.requireView().findViewById<View>(R.id.yes).performClick()
            val font = main.supportFragmentManager.fragments.single { it is HomeFontFragment }
            val countdown = font.requireView().findViewById<View>(R.id.timeLayout)
            advanceUntil { countdown.visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, countdown.visibility)
            countdown.performClick()
            val offer = waitForValue { main.supportFragmentManager.findFragmentByTag("temUnlock") as? LimitUnlockDialogFragment }
            val watch = waitForValue { offer.view?.findViewById<CenterTextLayout>(R.id.btn_unlock_ad) }
            assertEquals(app.getString(R.string.limit_unlock_get_now), watch.content)

            watch.performClick()
            val oneOfThree = app.getString(R.string.limit_unlock_percent, 1, 3)
            advanceUntil { watch.content == oneOfThree }
            assertEquals(oneOfThree, watch.content)

            offer.requireView().findViewById<View>(R.id.iv_close).performClick()
            advanceUntil { main.supportFragmentManager.findFragmentByTag("temUnlock") == null }
            assertNull(main.supportFragmentManager.findFragmentByTag("temUnlock"))
        } finally {
            LimitUnlockManager.cache.watchCount = watchedBefore // the manager is process-wide
        }
    }
}
