package com.bralerix.galvedex

import android.os.Looper
import android.view.View
import android.widget.TextView
import ads.diy.DiyUnlockRwAd
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.ui.subscribe.Subscribe2
import com.google.android.gms.ads.StandInAdLog
import com.google.android.material.tabs.TabLayout
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.quaberia.diy.theme.create.optimize.CreateTheme2Activity
import com.quaberia.diy.theme.res.font.DiyFontFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import testsupport.ContentServerRule
import testsupport.advanceUntil
import testsupport.itemAt
import testsupport.openDiyCreator
import testsupport.openDiyTab
import testsupport.waitFor
import testsupport.waitForValue

/**
 * The partner-page unlock: on a tablet, when no rewarded ad comes (the ad stand-in has no fill) within the
 * remote timeout, the DIY theme's unlock opens the partner page instead; the page grants the reward once the user
 * has stayed the reward time, and the locked part is unlocked (the theme is saved, ready to apply).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w600dp-h960dp")
class PartnerPageRewardTest {

    @get:Rule
    val server = ContentServerRule()

    @After
    fun tearDown() = StandInAdLog.setNoFill(false)

    /** The complete page of a DIY theme with a locked font, its locked part's Unlock tapped with no ad to come. */
    private fun tapUnlockWithoutAnAd(): Pair<DiyThemeCompleteActivity, RecyclerView> {
        Subscribe2.saveSubscriptionState(false)
        StandInAdLog.setNoFill(true)
        // The DIY keyboard creator with a locked bundled font, finished: the complete page asks to unlock it.
        val creator = Robolectric.buildActivity(CreateTheme2Activity::class.java, openDiyCreator(openDiyTab(), R.id.menuKeyboard))
            .setup().get()
        val tabs = creator.findViewById<TabLayout>(R.id.tabLayout)
        waitFor { tabs.tabCount > 0 }
        tabs.getTabAt(2)!!.select()
        val fonts = creator.supportFragmentManager.fragments.first { it is DiyFontFragment }.requireView()
        waitForValue { fonts.findViewById<RecyclerView>(R.id.recyclerList).findViewHolderForAdapterPosition(1) }.itemView.performClick()
        tabs.getTabAt(tabs.tabCount - 1)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the finish button drops quick taps
        // An unlock ad an earlier screen of this process loaded would still show: it goes first.
        if (DiyUnlockRwAd.isLoaded()) DiyUnlockRwAd.show(creator)
        creator.findViewById<View>(R.id.tv_finish).performClick()
        val complete = Robolectric.buildActivity(DiyThemeCompleteActivity::class.java, shadowOf(creator).nextStartedActivity)
            .setup().get()
        val action = complete.findViewById<TextView>(R.id.btnAction)
        waitFor { action.text == complete.getString(R.string.unlock) }
        action.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val parts = complete.supportFragmentManager.findFragmentByTag("UnlockDialog")!!.requireView()
        val list = parts.findViewById<RecyclerView>(R.id.rvUnlockList)
        itemAt(list, 0).findViewById<View>(R.id.btnTelsaVan).performClick()
        return complete to list
    }

    @Test
    fun unlockWithoutAnAdGoesThroughThePartnerPage() {
        val (complete, _) = tapUnlockWithoutAnAd()
        val action = complete.findViewById<TextView>(R.id.btnAction)
        // No ad within the timeout: the partner page opens for the result.
        val request = waitForValue {
            generateSequence { shadowOf(complete).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == PartnerWebPageActivity::class.java.name }
        }
        val page = Robolectric.buildActivity(PartnerWebPageActivity::class.java, request.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertNull(shadowOf(page).resultIntent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        shadowOf(complete).receiveResult(request.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        // Its one locked part unlocked, the theme is saved and can be applied.
        advanceUntil { action.text == complete.getString(R.string.action_apply_title) }
        assertEquals(complete.getString(R.string.action_apply_title), action.text)
    }

    /** On a phone there is no partner page: the failed load ends the wait, and Unlock can be tapped again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun onAPhoneTheFailedLoadEndsTheWait() {
        val (_, list) = tapUnlockWithoutAnAd()
        fun spinner() = itemAt(list, 0).findViewById<View>(R.id.llLoading).visibility
        advanceUntil { spinner() != View.VISIBLE }
        assertEquals(View.GONE, spinner())
        assertEquals(View.VISIBLE, itemAt(list, 0).findViewById<View>(R.id.btnTelsaVan).visibility)
    }
}
