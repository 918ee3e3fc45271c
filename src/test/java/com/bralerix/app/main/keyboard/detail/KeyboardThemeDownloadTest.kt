package com.bralerix.app.main.keyboard.detail

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.inputmethod.latin.TypingSession
import com.bralerix.app.main.keyboard.KeyboardFragment
import com.bralerix.app.main.keyboard.KeyboardHomePagerAdapter
import com.bralerix.app.main.keyboard.KeyboardViewModel
import com.bralerix.app.main.keyboard.home.KeyboardHomeListAdapter
import com.bralerix.app.main.keyboard.home.KeyboardHomeListFragment
import com.bralerix.app.main.keyboard.slide.KeyboardSlideActivity
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.service.PackThemeDownloadService
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.google.android.material.tabs.TabLayout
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
import theme.ThemeManager
import testsupport.ContentServerRule
import testsupport.itemAt
import testsupport.nextScreen
import testsupport.launchApp
import testsupport.waitFor
import testsupport.waitForValue

/**
 * On the keyboards tab the user opens the first free theme of the first category (the page and
 * its themes come from the content server stand-in), taps Download (the pack zip comes through
 * PackThemeDownloadService), then Apply: the theme is applied and the tryout keyboard opens, and the
 * keyboard then draws its keys in the pack's key colour on its background.
 */
@RunWith(RobolectricTestRunner::class)
class KeyboardThemeDownloadTest {

    @get:Rule
    val server = ContentServerRule()

    @Test
    fun downloadedThemeIsAppliedAndTriedOut() {
        val app = RuntimeEnvironment.getApplication()
        val keyboards = openKeyboardsTab()
        val list = waitForValue {
            keyboards.childFragmentManager.fragments.firstOrNull { it is KeyboardHomeListFragment }
                ?.view?.findViewById<RecyclerView>(R.id.rvThemeList)
        }
        itemAt(list, 0).findViewById<View>(R.id.imgThemeItem).performClick()
        val screen = Robolectric.buildActivity(KeyboardSlideActivity::class.java, nextScreen(keyboards.requireActivity(), KeyboardSlideActivity::class.java))
            .setup()
        val activity = screen.get()
        val download = activity.findViewById<View>(R.id.btnThemeDownload)
        // Once the theme's detail is in, only its Download button shows.
        waitFor { download.visibility == View.VISIBLE && activity.findViewById<View>(R.id.btnThemeApply).visibility == View.GONE }
        download.performClick()

        val serviceIntent: Intent = shadowOf(app).nextStartedService
        assertEquals(PackThemeDownloadService::class.java.name, serviceIntent.component?.className)
        Robolectric.buildService(PackThemeDownloadService::class.java, serviceIntent).create().startCommand(0, 1)

        val apply = activity.findViewById<View>(R.id.btnThemeApply)
        waitFor { apply.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, apply.visibility)
        // A subscriber coming back to the page still gets Apply for the downloaded theme.
        Subscribe2.saveSubscriptionState(true)
        try {
            screen.pause().resume()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.VISIBLE, apply.visibility)
        } finally {
            Subscribe2.saveSubscriptionState(false)
        }
        apply.performClick()

        assertTrue(ThemeManager.getInstance().isCurrentTheme("com.theme.neon_blue"))
        assertEquals(TryoutKeyboardActivity::class.java.name, nextScreen(activity, TryoutKeyboardActivity::class.java).component?.className)

        val session = TypingSession()
        try {
            val keyboard = session.ime.keyboardView
            assertEquals(Color.parseColor("#80d8ff"), keyboard.keyParams.textColor)
            assertTrue(keyboard.background is BitmapDrawable)
        } finally {
            session.finish()
        }
    }

    @Test
    fun shorterCategoryListMovesThePagerToAPageThatIsThere() {
        val keyboards = openKeyboardsTab()
        val pager = keyboards.requireView().findViewById<ViewPager2>(R.id.pagerKeyboards)
        val adapter = waitForValue { pager.adapter?.takeIf { it.itemCount == 2 } } as KeyboardHomePagerAdapter
        pager.setCurrentItem(1, false) // the second category
        itemAt(pager.getChildAt(0) as RecyclerView, 1)
        // The categories come again with only the first one.
        val categories = ViewModelProvider(keyboards)[KeyboardViewModel::class.java].homeState.value!!.date!!
        adapter.updateCategories(categories.take(1))
        itemAt(pager.getChildAt(0) as RecyclerView, 0)
        assertEquals(0, pager.currentItem)
        assertEquals(1, keyboards.requireView().findViewById<TabLayout>(R.id.tabKeyboards).tabCount)
    }

    @Test
    fun themeListSetAgainShowsEachThemeOnce() {
        val list = openThemeList()
        val adapter = list.adapter as KeyboardHomeListAdapter
        // The category's first page of themes comes again.
        adapter.updateThemeList(adapter.keyboardList)
        itemAt(list, 0)
        assertEquals(adapter.itemCount, list.childCount)
    }

    @Test
    fun themeListSetAgainKeepsItsAdSlot() {
        val list = openThemeList()
        val adapter = list.adapter as KeyboardHomeListAdapter
        // Six themes: an ad slot follows the sixth.
        val themes = adapter.keyboardList.let { it + it }
        fun adSlots() = (0 until adapter.itemCount).count { adapter.getItemViewType(it) == KeyboardHomeListAdapter.VIEW_TYPE_AD }
        adapter.updateThemeList(themes)
        assertEquals(1, adSlots())
        // The list is set again, more times than the cap on ad slots.
        repeat(KeyboardHomeListAdapter.MAX_AD_COUNT) { adapter.updateThemeList(themes) }
        assertEquals(1, adSlots())
    }

    /** The keyboards tab's theme list, laid out with its first row. */
    private fun openThemeList(): RecyclerView {
        val keyboards = openKeyboardsTab()
        val list = waitForValue {
            keyboards.childFragmentManager.fragments.firstOrNull { it is KeyboardHomeListFragment }
                ?.view?.findViewById<RecyclerView>(R.id.rvThemeList)
        }
        itemAt(list, 0)
        return list
    }

    /** The app started and its keyboards tab opened: the tab's fragment. */
    private fun openKeyboardsTab(): Fragment {
        val main = launchApp()
        main.setCurrentTab(1)
        return main.supportFragmentManager.fragments.single { it is KeyboardFragment }
    }
}
