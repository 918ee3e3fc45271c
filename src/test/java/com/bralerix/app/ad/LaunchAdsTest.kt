package com.bralerix.app.ad

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.bralerix.app.main.MainActivity
import com.bralerix.app.splash.LaunchActivity
import com.bralerix.zallerio.ZalleRioContentDialogActivity
import com.google.android.gms.ads.StandInAdLog
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ContentServerRule
import testsupport.nextStartedBy
import testsupport.startProcessProviders
import testsupport.waitFor
import testsupport.waitForAds

/**
 * Started from the launcher, an unpaid user meets the ads of the ad config the app ships (on the
 * AdMob stand-in): the splash ad shows and closes into the main screen, and a cool font's page from the
 * first tab shows its popup interstitial and its native ad.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchAdsTest {

    @get:Rule
    val server = ContentServerRule()

    @Test
    fun unpaidUserMeetsTheSplashAdAndAScreensInterstitialAndNativeAd() {
        val app = RuntimeEnvironment.getApplication()
        startProcessProviders()
        StandInAdLog.clear()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(LaunchActivity::class.java, launch).setup().get()
        waitForAds()
        // Built from the intent the splash started; the two log entries below show the app-open ad
        // was both shown and dismissed before that hand-off.
        val main = Robolectric.buildActivity(MainActivity::class.java, nextStartedBy(splash)).setup().get()
        assertTrue(StandInAdLog.events().contains("app open show admob-app-open"))
        assertTrue(StandInAdLog.events().contains("app open dismiss admob-app-open"))

        val square = ArrayList<View>()
        // The first tab fills in later, so this polls until some view shows "Square";
        // findViewsWithText appends its matches to the list, which then serves as the condition.
        waitFor { main.window.decorView.findViewsWithText(square, "Square", View.FIND_VIEWS_WITH_TEXT); square.isNotEmpty() }
        var item: View = square.first()
        // The matched text view takes no clicks itself; this climbs to the nearest ancestor with a
        // click listener, the row that opens the page.
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        val page = shadowOf(main).nextStartedActivity
        assertEquals(ZalleRioContentDialogActivity::class.java.name, page.component?.className)
        val detail = Robolectric.buildActivity(ZalleRioContentDialogActivity::class.java, page).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Any interstitial show counts here, matched by suffix, while the native impression must
        // come from the AdMob native unit, whose view is then adContainer's only child.
        assertTrue(StandInAdLog.events().any { it.endsWith("show admob-interstitial") })
        assertTrue(StandInAdLog.events().contains("native impression admob-native"))
        assertEquals(1, detail.findViewById<ViewGroup>(R.id.adContainer).childCount)
    }
}
