package com.bralerix.app.ui.subscribe

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import base.AppContextHolder
import com.bralerix.app.track.TrackSpec
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J22: the subscribe screen lists the plans; with billing answering unpaid, tapping continue
 * leaves the user unsubscribed and the purchase button in place.
 */
@RunWith(RobolectricTestRunner::class)
class SubscribePurchaseUnpaidTest {

    @Test
    fun purchaseAttemptLeavesUserUnsubscribed() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        Subscribe2.saveSubscriptionState(false)
        val spec = TrackSpec().apply { pageName = "keyboard_page" }
        val activity = Robolectric.buildActivity(
            SubscribeActivity::class.java, SubscribeActivity.newIntent(app, spec)
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue((activity.findViewById<RecyclerView>(R.id.recyclerItems).adapter?.itemCount ?: 0) > 1)
        activity.findViewById<View>(R.id.continueLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(Subscribe2.isSubscribed())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.continueLayout).visibility)
    }
}
