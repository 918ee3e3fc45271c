package ads.admob

import ads.AdManager
import ad.listener.AdListener2
import ad.mediation.ReportListener
import android.app.Activity
import android.app.Application
import app.report.AdmobReport
import base.AppContextHolder
import com.bralerix.app.ui.subscribe.Subscribe2
import com.google.android.gms.ads.StandInAdLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.idleUntil
import testsupport.startAds
import testsupport.startProcessProviders

/**
 * The limit-unlock rewarded placement (ads.AdManager), which the shipped ad config puts on AdMob, loads through
 * the AdMob network and shows the (stand-in) ad to an unpaid user, who gets the reward; once subscribed, nothing shows.
 */
@RunWith(RobolectricTestRunner::class)
class RewardedPlacementShowTest {

    @Test
    fun unpaidUserIsShownTheRewardedAd_subscriberIsNot() {
        val app: Application = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        StandInAdLog.clear()
        startProcessProviders()
        startAds(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Subscribe2.saveSubscriptionState(false)

        AdManager.loadAd(activity)
        idleUntil { AdManager.isLoaded() }
        assertTrue(AdManager.isLoaded())

        var rewarded = 0
        val listener = object : AdListener2 {
            override fun onRewardEarned(oid: String) { rewarded++ }
        }
        // The revenue step (onRevenue) is for paid events, which carry a value (and so a precision); the
        // reward goes to the reward step (onAdReady).
        val reports = mutableListOf<Pair<String, AdmobReport>>()
        AdMobManager.setReportListener(object : ReportListener {
            override fun onAdReady(report: AdmobReport) { reports += "reward" to report }
            override fun onRevenue(report: AdmobReport) { reports += "revenue" to report }
        })
        assertTrue(AdManager.showWithListener(activity, null, listener))
        idleUntil { rewarded > 0 }
        assertTrue(StandInAdLog.events().contains("rewarded show admob-rewarded"))
        assertEquals(1, rewarded)
        assertEquals(listOf("revenue" to true, "reward" to false),
            reports.map { (step, report) -> step to report.toString().contains("precisionType") })

        Subscribe2.saveSubscriptionState(true)
        AdManager.loadAd(activity)
        idleUntil { false }
        assertFalse(AdManager.show(activity))
        assertEquals(1, StandInAdLog.events().count { it.startsWith("rewarded show") })
        Subscribe2.saveSubscriptionState(false)
    }
}
