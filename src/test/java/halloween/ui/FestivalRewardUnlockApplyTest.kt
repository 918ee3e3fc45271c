/*
 * Runs the rewarded unlock on the greeting detail screen for an unpaid user. Process providers and
 * ads are started so a rewarded ad can load; the first unlock tap watches it and only changes the
 * tips text, and the second tap on the same button starts the try-out keyboard and closes the
 * detail page.
 */
package halloween.ui

import ads.UnlockRewardAd
import android.view.View
import android.widget.TextView
import base.AppContextHolder
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import halloween.data.module.FestivalViewItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.idleUntil
import testsupport.startAds
import testsupport.startProcessProviders

/**
 * An unpaid user unlocks a locked greeting by watching the rewarded video (stand-in ad), and
 * the next tap applies it: the greeting keyboard try-out (type 21) opens and the detail closes.
 */
@RunWith(RobolectricTestRunner::class)
class FestivalRewardUnlockApplyTest {

    @Test
    fun rewardedUnlockThenApplyOpensGreetingTryout() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        Subscribe2.saveSubscriptionState(false)
        startProcessProviders()
        startAds(app)

        val item = FestivalViewItem("hw_2", "en", "Trick or treat!", "halloween")
        val intent = HalloweenDetailActivity.newIntent(app, item, item.key, "keyboard_greeting_list")
        val activity = Robolectric.buildActivity(HalloweenDetailActivity::class.java, intent).setup().get()
        // The first tap needs a loaded ad, so the test waits for one.
        idleUntil { UnlockRewardAd.isLoaded() }

        val unlock = activity.findViewById<View>(R.id.btnUnlock)
        unlock.performClick()
        val unlockedTips = app.getString(R.string.festival_detail_unlock_success_tips)
        val tips = activity.findViewById<TextView>(R.id.tvTips)
        // The success tips text is the signal that the reward was granted, and no activity starts
        // on this tap.
        idleUntil { tips.text.toString() == unlockedTips }
        assertEquals(unlockedTips, tips.text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)

        unlock.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TryoutKeyboardActivity::class.java.name, started?.component?.className)
        // 0 is the default when the extra is absent, so a missing type also fails this check.
        assertEquals(21, started!!.getIntExtra(TryoutKeyboardActivity.TRYOUT_TYPE, 0))
        // Applying the greeting finishes the detail page.
        assertTrue(activity.isFinishing)
    }
}
