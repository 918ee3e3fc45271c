package com.bralerix.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.service.PackThemeDownloadService
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.ui.fragment.StoreFragment
import com.bralerix.ui.fragment.ThemeManagementFragment
import com.bralerix.ui.store.foryou.page.CategoryForyouFragment
import com.bralerix.ui.store.home.page.CategoryHomeNewFragment
import com.google.android.material.tabs.TabLayout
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
import org.robolectric.annotation.Config
import java.time.Duration
import testsupport.ContentServerRule
import testsupport.KeyboardHost
import testsupport.finishKeyboards
import testsupport.itemAt
import testsupport.openStore
import testsupport.tap
import testsupport.tapOnScreen
import testsupport.waitFor
import testsupport.waitForValue

/**
 * In the keyboard's store (menu → theme page → store) an unpaid user opens a theme. The free one (Ocean,
 * offered for direct download) downloads from the content server stand-in (PackThemeDownloadService), Apply makes
 * it the current theme, and My downloads lists it; a theme of the "for you" tab stays locked and offers its unlock.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp") // a phone: the theme page fits it
class MyDownloadsThemeTest {

    @get:Rule
    val server = ContentServerRule()

    @After
    fun tearDown() {
        finishKeyboards()
        // The theme manager outlives the test: the downloaded theme would stay installed (and the store hides those).
        theme.ThemeManager.getInstance().run { findInstalledTheme("com.theme.ocean")?.let { removeInstalledTheme(it) } }
        theme.ThemeManager.getInstance().applyDefaultTheme()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The theme page the user opens by tapping [cover] in the store. */
    private fun openTheme(cover: View): ThemeContentActivity {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the store drops taps within its click interval
        cover.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ThemeContentActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ThemeContentActivity::class.java, intent).setup().get()
    }

    private fun store(): StoreFragment {
        Subscribe2.saveSubscriptionState(false)
        return openStore(KeyboardHost(maxHeight = 1600).apply { layout() })
    }

    @Test
    fun freeStoreThemeIsDownloadedAppliedAndListed() {
        val app = RuntimeEnvironment.getApplication()
        val home = store().childFragmentManager.fragments.single { it is CategoryHomeNewFragment }
        // The home page's "Featured" row: Galaxy, then Ocean.
        val page = openTheme(itemAt(home.requireView().findViewById(R.id.contentContainer), 2))
        val download = waitForValue { page.findViewById<View>(R.id.tv_theme_download).takeIf { it.isShown } }
        assertFalse(page.findViewById<View>(R.id.view_unlock_free).isShown)
        assertTrue(tapOnScreen(download))
        Robolectric.buildService(PackThemeDownloadService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        assertTrue(tapOnScreen(waitForValue { page.findViewById<View>(R.id.tv_theme_apply).takeIf { it.isShown } }))
        // Applied, the theme is tried out in a text field.
        assertEquals(TryoutKeyboardActivity::class.java.name, waitForValue { shadowOf(page).nextStartedActivity }.component?.className)
        assertTrue(theme.ThemeManager.getInstance().isCurrentTheme("com.theme.ocean"))

        val downloads = Robolectric.buildActivity(MyDownloadsActivity::class.java, MyDownloadsActivity.newIntent(app, "theme"))
            .setup().get()
        val list = downloads.supportFragmentManager.fragments.filterIsInstance<ThemeManagementFragment>()
            .single().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor {
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            texts(list).contains("Ocean")
        }
        assertTrue(texts(list).toString(), texts(list).contains("Ocean"))
        // A group's title row spans the whole grid row, not one of its cells.
        val rowWidth = list.width - list.paddingLeft - list.paddingRight
        assertTrue((0 until list.childCount).any { list.getChildAt(it).width == rowWidth })
    }

    @Test
    fun storeThemeNotOfferedForDownloadOpensItsPlayPage() {
        val home = store().childFragmentManager.fragments.single { it is CategoryHomeNewFragment }
        // Galaxy, first in the "Featured" row, is not in the shipped preload list.
        val page = openTheme(itemAt(home.requireView().findViewById(R.id.contentContainer), 1))
        assertTrue(tapOnScreen(waitForValue { page.findViewById<View>(R.id.view_get_in_gp).takeIf { it.isShown } }))
        val play = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.android.vending", play.`package`)
        assertEquals("com.theme.galaxy", play.data?.getQueryParameter("id"))
    }

    @Test
    fun lockedStoreThemeOffersItsUnlock() {
        val store = store()
        tap(store.requireActivity().findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.view) // for you
        val forYou = store.childFragmentManager.fragments.single { it is CategoryForyouFragment }
        // Its second theme, Nebula.
        val page = openTheme(itemAt(forYou.requireView().findViewById(R.id.contentContainer), 1))
        val unlock = waitForValue { page.findViewById<View>(R.id.view_unlock_free).takeIf { it.isShown } }
        assertEquals("Nebula", page.findViewById<TextView>(R.id.tv_theme_name).text.toString())
        assertFalse(page.findViewById<View>(R.id.tv_theme_download).isShown)
        assertTrue(tapOnScreen(unlock))
        assertEquals(SubscribeActivity::class.java.name, shadowOf(page).nextStartedActivity?.component?.className)
    }

    @Test
    fun storeThemeLikedUnlikedAndLikedAgainStaysLiked() {
        val store = store()
        val tabs = store.requireActivity().findViewById<TabLayout>(R.id.tab_layout)
        tap(tabs.getTabAt(2)!!.view) // for you
        val forYou = store.childFragmentManager.fragments.single { it is CategoryForyouFragment }
        val list = forYou.requireView().findViewById<RecyclerView>(R.id.contentContainer)
        // The heart of its second theme: like (its animation ends by opening the theme), unlike, like again.
        repeat(3) {
            itemAt(list, 1).findViewById<View>(R.id.likeLayout).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        // The user goes to another tab and back: the hearts are read again from the likes.
        tap(tabs.getTabAt(0)!!.view)
        tap(tabs.getTabAt(2)!!.view)
        assertEquals("the theme liked again shows as not liked", View.VISIBLE,
            itemAt(list, 1).findViewById<View>(R.id.unlikeIV).visibility)
    }
}
