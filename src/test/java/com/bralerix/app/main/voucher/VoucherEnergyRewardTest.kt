package com.bralerix.app.main.voucher

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ad.EnergyRewardAd
import app.storage.PreferenceFacade
import base.AppContextHolder
import com.bralerix.app.ui.subscribe.Subscribe2
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testsupport.idleUntil
import testsupport.startAds
import testsupport.startProcessProviders
import android.widget.ImageView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import testsupport.tapOnScreen

/**
 * Energy for vouchers without paying: the voucher page grants its starting energy, the plus
 * button offers a rewarded video, and watching it (stand-in ad, unpaid user) adds its energy.
 */
@RunWith(RobolectricTestRunner::class)
class VoucherEnergyRewardTest {

    @Test
    fun watchedRewardedVideoAddsEnergy() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        Subscribe2.saveSubscriptionState(false)
        startProcessProviders()
        startAds(app)

        val activity = Robolectric.buildActivity(VoucherActivity::class.java, VoucherActivity.createIntent(app)).setup().get()
        assertEquals("70%", activity.findViewById<TextView>(R.id.tvProgress).text.toString())

        // The app drops taps that come within 300 ms of the last one (counted from boot), as a user's
        // would be; Robolectric's clock starts at 100 ms and only moves when told.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val plus = activity.findViewById<ImageView>(R.id.ivPlus)
        assertNotNull("the plus button shows no image", plus.drawable)
        assertTrue(tapOnScreen(plus))
        idleUntil { activity.supportFragmentManager.findFragmentByTag("RewardVideoDialogFragment") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("RewardVideoDialogFragment") as RewardVideoDialogFragment
        idleUntil { EnergyRewardAd.isLoaded() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog.requireView().findViewById<View>(R.id.tvGet).performClick()
        idleUntil { PreferenceFacade.getInt(VoucherActivity.ENERGY_AMOUNT, 0) != 70 }

        assertEquals(90, PreferenceFacade.getInt(VoucherActivity.ENERGY_AMOUNT, 0))
    }
}
