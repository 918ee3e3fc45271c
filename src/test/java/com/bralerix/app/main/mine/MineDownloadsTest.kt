package com.bralerix.app.main.mine

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bralerix.app.main.font.HomeFontFragment
import com.bralerix.app.main.keyboard.detail.KeyboardDetailActivity
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.request.RequestConfig
import com.bralerix.service.PackThemeDownloadService
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.google.android.material.tabs.TabLayout
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.launchApp
import testsupport.nextScreen
import testsupport.tapOnScreen
import theme.ThemeManager
import java.io.File
import java.time.Duration

/**
 * Mine, opened from the main screen, shows the downloads, one tab per kind of resource, and an
 * unpaid user's VIP card leads to the subscribe screen. A keyboard theme downloaded earlier is listed under the keyboard
 * tab, and tapping it applies it and opens the tryout keyboard.
 */
@RunWith(RobolectricTestRunner::class)
class MineDownloadsTest {

    @Test
    fun mineShowsDownloadTabsAndVipCard() {
        val app = RuntimeEnvironment.getApplication()
        Subscribe2.saveSubscriptionState(false)
        val activity = openMine()
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = activity.findViewById<TabLayout>(R.id.tabDownload)
        assertEquals(6, tabs.tabCount)
        assertEquals(app.getString(R.string.mine_download_tab_font), tabs.getTabAt(0)?.text)
        assertEquals(app.getString(R.string.widget), tabs.getTabAt(5)?.text)
        // The titles read whole on a strip that scrolls, above the pages.
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.tabMode)
        assertTrue(tabs.bottom <= activity.findViewById<View>(R.id.pagerDownload).top)

        activity.findViewById<View>(R.id.vipCard).performClick()
        assertEquals(SubscribeActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun downloadedThemeIsListedAndAppliedFromKeyboardTab() {
        val app = RuntimeEnvironment.getApplication()
        val server = ContentServer(File(ContentServer.DEFAULT_DATA))
        System.setProperty(RequestConfig.SERVER_PROPERTY, server.start(0))
        RequestConfig.sync()
        try {
            // Downloaded earlier from the theme's detail page, not applied there; another theme in use.
            // (ThemeManager keeps other tests' packs: this test downloads its own.)
            val themes = ThemeManager.getInstance()
            themes.applyDefaultTheme()
            themes.findInstalledTheme("com.theme.neon_blue")?.let { themes.removeInstalledTheme(it) }
            val detail = Robolectric.buildActivity(KeyboardDetailActivity::class.java,
                KeyboardDetailActivity.createIntent(app, "keyboard_tab", "neon_blue")).setup().get()
            val download = detail.findViewById<View>(R.id.btnThemeDownload)
            waitFor { download.visibility == View.VISIBLE }
            download.performClick()
            val serviceIntent: Intent = shadowOf(app).nextStartedService
            Robolectric.buildService(PackThemeDownloadService::class.java, serviceIntent).create().startCommand(0, 1)
            waitFor { detail.findViewById<View>(R.id.btnThemeApply).visibility == View.VISIBLE }

            val mine = openMine()
            mine.findViewById<ViewPager2>(R.id.pagerDownload).setCurrentItem(3, false)
            val pages = mine.supportFragmentManager.fragments.filterIsInstance<HomeMineFragment>().single().childFragmentManager
            var item: View? = null
            waitFor {
                val root = mine.window.decorView
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                root.layout(0, 0, 1080, 1920)
                item = pages.findFragmentByTag("f3")?.view?.let { downloadedRow(it.findViewById(R.id.rvKeyboardList)) }
                item != null
            }
            item!!.performClick()

            assertTrue(themes.isCurrentTheme("com.theme.neon_blue"))
            val next = shadowOf(mine).nextStartedActivity
            assertEquals(TryoutKeyboardActivity::class.java.name, next?.component?.className)
        } finally {
            ThemeManager.getInstance().run { findInstalledTheme("com.theme.neon_blue")?.let { removeInstalledTheme(it) } }
            server.stop()
            System.clearProperty(RequestConfig.SERVER_PROPERTY)
            RequestConfig.sync()
        }
    }

    /** Mine, opened from its icon on the first tab of the app started from the launcher. */
    private fun openMine(): MineActivity {
        val main = launchApp()
        // The user taps a moment after the screen shows (the icon drops taps within 500 ms of the clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val font = main.supportFragmentManager.fragments.single { it is HomeFontFragment }
        assertTrue(tapOnScreen(font.requireView().findViewById(R.id.ivMine)))
        return Robolectric.buildActivity(MineActivity::class.java, nextScreen(main, MineActivity::class.java)).setup().get()
    }

    /** The thumbnail of the first row under the "Downloaded" heading. */
    private fun downloadedRow(list: RecyclerView): View? {
        for (i in 0 until list.childCount) {
            val title = list.getChildAt(i).findViewById<TextView>(R.id.tvGroupName)?.text
            if (title == "Downloaded") return list.getChildAt(i + 1)?.findViewById(R.id.imgThemeItem)
        }
        return null
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
