/*
 * Runs the rate flow in Robolectric without a real launch: the intent recorded by the rate
 * launcher is used to build RateUsActivity, its fifth star and submit button are clicked, and the
 * intent the activity records next is checked.
 */
package com.bralerix.app.main.mine.rate

import android.content.Intent
import android.net.Uri
import android.view.View
import org.robolectric.RuntimeEnvironment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The rate entry: the prompt opens RateUsActivity; five stars and submit send the user to the
 * app's store page, and the prompt is not offered again.
 */
@RunWith(RobolectricTestRunner::class)
class RateUsStoreTest {

    @Test
    fun fiveStarsOpenTheStorePage() {
        val app = RuntimeEnvironment.getApplication()
        RateTracker.launchRateActivity(app, "bios")
        // Robolectric records started activities on the application's shadow instead of launching
        // them, so the intent is read back from there.
        val rateIntent = shadowOf(app).nextStartedActivity
        assertEquals(RateUsActivity::class.java.name, rateIntent.component?.className)

        val activity = Robolectric.buildActivity(RateUsActivity::class.java, rateIntent).setup().get()
        activity.findViewById<View>(R.id.imgStar5).performClick()
        activity.findViewById<View>(R.id.btnRateSubmit).performClick()

        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("market://details?id=" + app.packageName), store.data)
        // Checked only after submit, so the five-star path must leave shouldShowRate false.
        assertFalse(RateTracker.shouldShowRate(app))
    }
}
