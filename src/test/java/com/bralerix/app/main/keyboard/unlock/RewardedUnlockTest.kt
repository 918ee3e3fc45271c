package com.bralerix.app.main.keyboard.unlock

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bralerix.app.main.MainActivity
import com.bralerix.app.main.keyboard.detail.KeyboardDetailActivity
import com.bralerix.app.push.PushProxyActivity
import com.bralerix.app.splash.LaunchActivity
import com.bralerix.service.PackThemeDownloadService
import com.bralerix.zallerio.ZalleRioContentDialogActivity
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.tryout.TryoutZalleRioActivity
import com.google.android.gms.ads.StandInAdLog
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.resetAppliedZalleRio
import testsupport.ContentServerRule
import testsupport.advanceUntil
import testsupport.startProcessProviders
import testsupport.waitFor
import testsupport.waitForAds

/**
 * An unpaid user unlocks locked resources by watching the rewarded ad (the shipped ad config, the
 * AdMob stand-in): from the launcher, the locked cool font Square's unlock sheet plays the video, and the
 * font is unlocked, added and applied; a tapped push opens the locked keyboard theme Neon Pink, whose
 * unlock sheet plays the video, and the theme is unlocked and its download starts.
 */
@RunWith(RobolectricTestRunner::class)
class RewardedUnlockTest {

    @get:Rule
    val server = ContentServerRule()

    @After
    fun tearDown() {
        resetAppliedZalleRio()
        val manager = ZalleRioManager.getInstance()
        manager.getAddedCoolFonts().filter { it.mID == "zr_square" }.forEach { manager.removeZalleRio(it) }
    }

    @Test
    fun watchedRewardedAdUnlocksTheLockedCoolFontAndKeyboardTheme() {
        val app = RuntimeEnvironment.getApplication()
        startProcessProviders()
        val main = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        tap(main, "Square")
        val font = open<ZalleRioContentDialogActivity>(main)
        tap(font, app.getString(R.string.unlock))
        val fontSheet = watchRewardedAd(font)
        val apply = fontSheet.requireView().findViewById<View>(R.id.btnApply)
        advanceUntil { apply.visibility == View.VISIBLE }
        // Unlocked, the sheet offers Apply, not the unlocks any more.
        assertFalse(fontSheet.requireView().findViewById<View>(R.id.llUnlockVip).isShown)
        assertTrue(ZalleRioManager.getInstance().getAddedCoolFonts().any { it.mID == "zr_square" })
        tap(fontSheet.requireView(), app.getString(R.string.apply))
        assertEquals("zr_square", ZalleRioManager.getInstance().getAppliedZalleRio()?.mID)
        assertEquals(TryoutZalleRioActivity::class.java.name, shadowOf(font).nextStartedActivity.component?.className)

        StandInAdLog.clear()
        val push = Intent(app, LaunchActivity::class.java).putExtra("push_type", "keyboard").putExtra("resource_key", "neon_pink")
        val theme = open<KeyboardDetailActivity>(open<PushProxyActivity>(launch(push)))
        val unlock = theme.findViewById<View>(R.id.btnThemeUnlock)
        waitFor { unlock.visibility == View.VISIBLE }
        assertFalse(StandInAdLog.events().any { it.startsWith("rewarded show") })
        unlock.performClick()
        watchRewardedAd(theme)
        advanceUntil { unlock.visibility != View.VISIBLE }
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component?.className }
        assertTrue(started.contains(PackThemeDownloadService::class.java.name))
    }

    /** The launcher's start (the splash and its ad) up to the main screen. */
    private fun launch(intent: Intent): MainActivity {
        val splash = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()
        waitForAds()
        return open(splash)
    }

    /** The screen of type [T] that [from] starts (passing over others it starts), set up. */
    private inline fun <reified T : Activity> open(from: Activity): T {
        var next: Intent? = null
        advanceUntil {
            next = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == T::class.java.name }
            next != null
        }
        return Robolectric.buildActivity(T::class.java, next!!).setup().get()
    }

    private fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    private fun tap(root: View, text: String) {
        val found = ArrayList<View>()
        waitFor { root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT); found.any { it.isShown } }
        var view: View = found.first { it.isShown }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /** In the unlock sheet [activity] shows, the user taps to watch the video; the stand-in plays it. */
    private fun watchRewardedAd(activity: FragmentActivity): UnlockBottomSheetFragment {
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("UnlockSheetFragment") as UnlockBottomSheetFragment
        StandInAdLog.clear()
        tap(sheet.requireView(), activity.getString(R.string.layout_word_watch_video_unlock))
        waitFor { StandInAdLog.events().any { it.startsWith("rewarded dismiss") } }
        assertTrue(StandInAdLog.events().contains("rewarded show admob-rewarded"))
        return sheet
    }
}
