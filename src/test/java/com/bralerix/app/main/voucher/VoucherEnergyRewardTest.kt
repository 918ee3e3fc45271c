package com.bralerix.app.main.voucher

import ads.admob.AdMobNetwork
import ads.admob.AdMobOptions
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ad.EnergyRewardAd
import app.storage.PreferenceFacade
import base.AppContextHolder
import com.bralerix.app.ui.subscribe.Subscribe2
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import valtara.ValtaRa
import java.time.Duration

/**
 * J23, energy for vouchers without paying: the voucher page grants its starting energy, the plus
 * button offers a rewarded video, and watching it (stand-in ad, unpaid user) adds its energy.
 */
@RunWith(RobolectricTestRunner::class)
class VoucherEnergyRewardTest {

    private fun idleUntil(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(5)
        }
    }

    @Test
    fun watchedRewardedVideoAddsEnergy() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        Subscribe2.saveSubscriptionState(false)
        ValtaRa.setSources(listOf(AdMobNetwork(AdMobOptions(emptyMap(), null, null))))
        ValtaRa.setInitialized(true)
        val previousVersion = ValtaRa.versionCode
        val previousDescribe = ValtaRa.describe
        val config = """{"version":${previousVersion + 1},
            "ids":[{"id":"c1","ads":[[{"format":1,"value":"unit-energy","priority":1,"source":"AdMob","scenario_id":""}]]}],
            "ad_positions":[{"oid":"energy_rw","format":1,"ad_id":"c1"}]}"""
        @Suppress("OPT_IN_USAGE")
        val job = GlobalScope.launch(Dispatchers.IO) { ValtaRa.loadAd(app, config) }
        idleUntil { job.isCompleted }

        val activity = Robolectric.buildActivity(VoucherActivity::class.java, VoucherActivity.createIntent(app)).setup().get()
        assertEquals("70%", activity.findViewById<TextView>(R.id.tvProgress).text.toString())

        // The app drops taps that come within 300 ms of the last one (counted from boot), as a user's
        // would be; Robolectric's clock starts at 100 ms and only moves when told.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.ivPlus).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("RewardVideoDialogFragment") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("RewardVideoDialogFragment") as RewardVideoDialogFragment
        idleUntil { EnergyRewardAd.isLoaded() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog.requireView().findViewById<View>(R.id.tvGet).performClick()
        idleUntil { PreferenceFacade.getInt(VoucherActivity.ENERGY_AMOUNT, 0) != 70 }

        assertEquals(90, PreferenceFacade.getInt(VoucherActivity.ENERGY_AMOUNT, 0))
        ValtaRa.setConfigInfo(previousVersion, previousDescribe)
    }
}
