package com.bralerix.app.ui.subscribe

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.font.HomeFontFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.ContentServerRule
import testsupport.launchApp
import testsupport.nextScreen
import testsupport.tapOnScreen
import android.widget.TextView

/**
 * The subscribe icon on the first tab of the app started from the launcher opens the subscribe
 * screen, which lists the plans; with billing answering unpaid, each tap on continue tells the user it failed and
 * leaves the user unsubscribed and the purchase button in place.
 */
@RunWith(RobolectricTestRunner::class)
class SubscribePurchaseUnpaidTest {

    @get:Rule
    val server = ContentServerRule()

    @Test
    fun purchaseAttemptLeavesUserUnsubscribed() {
        Subscribe2.saveSubscriptionState(false)
        // From the launcher, the subscribe icon on the first tab (cool fonts).
        val main = launchApp()
        val font = main.supportFragmentManager.fragments.single { it is HomeFontFragment }
        assertTrue(tapOnScreen(font.requireView().findViewById(R.id.ivSubscribe)))
        val intent = nextScreen(main, SubscribeActivity::class.java)
        val activity = Robolectric.buildActivity(SubscribeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue((activity.findViewById<RecyclerView>(R.id.recyclerItems).adapter?.itemCount ?: 0) > 1)
        // Billing is not ready: each try, the first and a second one, tells the user it failed.
        val shown = ShadowToast.shownToastCount()
        val cta = activity.findViewById<TextView>(R.id.continueLayout)
        assertEquals("Continue", cta.text.toString())
        repeat(2) {
            assertTrue(tapOnScreen(cta))
            assertEquals(shown + it + 1, ShadowToast.shownToastCount())
            assertEquals(activity.getString(R.string.subscribe_fail), ShadowToast.getTextOfLatestToast())
        }

        assertFalse(Subscribe2.isSubscribed())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.continueLayout).visibility)
    }
}
