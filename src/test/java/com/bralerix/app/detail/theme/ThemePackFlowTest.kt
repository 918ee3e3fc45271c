package com.bralerix.app.detail.theme

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.list.AppListManager
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.detail.theme2.ThemePackDetailActivity2
import com.bralerix.app.detail.theme2.wallpaper.WallpaperLockDetailFragment2
import com.bralerix.app.detail.icon.IconsAdapter
import com.bralerix.app.detail.keyboard.ThemePackKeyboardDetailViewModel
import com.bralerix.app.detail.widget.adapter.WidgetListAdapter
import com.bralerix.app.guide.ThemePackGuideActivity
import com.bralerix.app.main.theme.HomeThemeFragment
import com.bralerix.app.main.theme.ThemePackListFragment
import com.bralerix.app.main.theme.group.ThemePackGroupFragment
import com.bralerix.app.report.ReportDialogFragment
import com.google.android.material.tabs.TabLayout
import com.kk.valtara.ext.util.AdCoverManager
import com.kk.wallpaper.pack.view.ImageBackgroundView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.itemAt
import testsupport.nextScreen
import testsupport.launchApp
import testsupport.waitFor
import testsupport.waitForValue
import testsupport.ContentServerRule
import org.junit.Rule

/**
 * On the themes tab's pack page the user taps a pack (its list comes from the content server stand-in),
 * downloads it on the preview page, taps Install (shown only then) to open the pack's detail page, which shows the pack's
 * wallpaper, keyboard, icons and widgets as the server gives them, and from its second page opens the guide.
 */
@RunWith(RobolectricTestRunner::class)
class ThemePackFlowTest {

    @get:Rule
    val content = ContentServerRule()
    private val server get() = content.server

    @After
    fun tearDown() {
        // The icon part's list of installed apps is kept for ten minutes, past this test's application.
        AppListManager::class.java.getDeclaredField("lastLoadTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    /** Shows page [index] of the pack's detail pager and waits until [content] finds the part in its page. */
    private fun <T : Any> part(detail: FragmentActivity, index: Int, content: (Fragment) -> T?): T {
        detail.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(index, false)
        var found: T? = null
        waitFor {
            val root = detail.window.decorView
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            found = detail.supportFragmentManager.findFragmentByTag("f$index")?.takeIf { it.view != null }?.let(content)
            found != null
        }
        return found ?: throw AssertionError("page $index shows no content")
    }

    /** The themes tab's pack page "New packs" (after the super themes): the user taps its first pack. */
    private fun openPreview(): ThemePackPreviewActivity {
        val main = launchApp()
        main.setCurrentTab(2)
        val themes = main.supportFragmentManager.fragments.single { it is HomeThemeFragment }
        val group = waitForValue { themes.childFragmentManager.fragments.firstOrNull { it is ThemePackGroupFragment } as ThemePackGroupFragment? }
        waitForValue { group.view?.findViewById<ViewPager2>(R.id.pagerThemes)?.takeIf { it.adapter?.itemCount == 3 } }
            .setCurrentItem(1, false)
        val list = waitForValue {
            group.childFragmentManager.fragments.firstOrNull { it is ThemePackListFragment && it.arguments?.getString("category") == "packs_new" }
                ?.view?.findViewById<RecyclerView>(R.id.recyclerView)
        }
        itemAt(list, 0).performClick()
        return Robolectric.buildActivity(ThemePackPreviewActivity::class.java, nextScreen(main, ThemePackPreviewActivity::class.java))
            .setup().get()
    }

    /** The detail page of the server's super pack [key] (the style-plan page), opened by its start() over the started app; [edit] changes the pack first. */
    private fun openSuperPack(key: String, edit: (ThemePackItem) -> ThemePackItem = { it }): ThemePackDetailActivity2 {
        val main = launchApp()
        val pack = runBlocking { DataSetRemoteDataSource.getThemePackData("supers", 0) }
            .sections.orEmpty().flatMap { it.items.orEmpty() }.single { it.key == key }
        ThemePackDetailActivity2.start(main, edit(pack), "test", null)
        return Robolectric.buildActivity(ThemePackDetailActivity2::class.java, nextScreen(main, ThemePackDetailActivity2::class.java))
            .setup().get()
    }

    @Test
    fun packIsDownloadedThenDetailAndGuideOpen() {
        val preview = openPreview()
        val install = preview.findViewById<View>(R.id.tvInstall)
        // Install shows once the pack is downloaded, Unlock only for a pack still to be unlocked: neither before.
        assertEquals(View.GONE, install.visibility)
        assertEquals(View.GONE, preview.findViewById<View>(R.id.tvUnlock).visibility)
        preview.findViewById<View>(R.id.btnDownload).performClick()
        waitFor { install.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, install.visibility)
        install.performClick()
        val detailIntent: Intent = shadowOf(preview).nextStartedActivity
        assertEquals(ThemePackDetailActivity::class.java.name, detailIntent.component?.className)

        val detail = Robolectric.buildActivity(ThemePackDetailActivity::class.java, detailIntent).setup().get()
        val tabs = detail.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf(R.string.wallpaper, R.string.keyboard, R.string.icons, R.string.widgets).map(detail::getString),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)?.customView?.findViewById<TextView>(android.R.id.text1)?.text?.toString() })
        // pack_night in the catalog: wallpaper sky.png (downloaded), keyboard theme neon_blue, one
        // icon, two widgets.
        assertTrue(part(detail, 0) { it.requireView().findViewById<ViewGroup>(R.id.wallpaperLayout).getChildAt(0) }
            is ImageBackgroundView)
        val keyboard = part(detail, 1) {
            ViewModelProvider(it)[ThemePackKeyboardDetailViewModel::class.java].themeInfoState.value?.date as KeyboardDetail?
        }
        assertEquals("Neon Blue", keyboard.name)
        assertEquals(server.baseUrl + "/files/neon_blue.png", keyboard.previewImg)
        val icon = part(detail, 2) {
            (it.requireView().findViewById<RecyclerView>(R.id.iconsRV).adapter as IconsAdapter).getItem(0)?.icon
        }
        assertEquals("Phone" to "com.android.dialer", icon.title to icon.target)
        val widgets = part(detail, 3) {
            val adapter = it.requireView().findViewById<RecyclerView>(R.id.widgetsRV).adapter as WidgetListAdapter
            (0 until adapter.itemCount).mapNotNull { i -> adapter.getItemWidget(i) }.takeIf { list -> list.isNotEmpty() }
        }
        // The keyless widget takes the pack's key.
        assertEquals(listOf("pack_night", "pack_night_w2"), widgets.map { it.key })

        detail.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        detail.findViewById<View>(R.id.qaIV).performClick()
        val guide = shadowOf(detail).nextStartedActivity
        assertEquals(ThemePackGuideActivity::class.java.name, guide.component?.className)
        assertEquals(0, guide.getIntExtra("index", -1))
    }

    /** The report dialog of a pack's preview page posts the chosen reason to the server. */
    @Test
    fun reportWithTheChosenReasonReachesTheServer() {
        val preview = openPreview()
        preview.findViewById<View>(R.id.reportLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (preview.supportFragmentManager.findFragmentByTag("report") as ReportDialogFragment).binding
        val reasons = dialog.recyclerList
        reasons.measure(1000, 1500); reasons.layout(0, 0, 1000, 1500)
        reasons.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.llReport).performClick()
        dialog.tvReport.performClick()
        waitFor { server.getReports().isNotEmpty() }

        val report = server.getReports().single()
        assertEquals(preview.resources.getStringArray(R.array.report_item_list)[2], report.get("reportReason").asString)
        assertEquals(2, report.get("type").asInt)
        assertEquals(4, report.get("resourceType").asInt)
    }

    /** On a super pack's lock screen page, the ad goes away while an ad cover shows and comes back when it goes. */
    @Test
    fun lockScreenPageHidesItsAdUnderACover() {
        val lock = part(openSuperPack("super_aurora"), 0) { it as? WallpaperLockDetailFragment2 }
        val ad = lock.binding.adContainer
        // No cover is up: an earlier test's screens may have left the process-wide count raised.
        AdCoverManager.setCoverCallSize(0)
        AdCoverManager.showAdCovered()
        assertEquals(View.GONE, ad.visibility)
        AdCoverManager.hideAdCovered()
        assertEquals(View.VISIBLE, ad.visibility)
    }

    /**
     * A super pack without icons keeps only the pages near the one shown: its first page, left for the last and
     * returned to, is made anew (FragmentStateAdapter.createFragment gives a new fragment) and shows the lock screen.
     */
    @Test
    fun packPageLeftAndReturnedToIsMadeAnew() {
        val detail = openSuperPack("super_aurora") { it.copy(iconContent = null) }
        val left = part(detail, 0) { it as? WallpaperLockDetailFragment2 }
        for (page in 1..3) part(detail, page) { it }
        val returned = part(detail, 0) { (it as? WallpaperLockDetailFragment2)?.takeIf { page -> page.binding.wallpaperLayout.childCount > 0 } }
        assertNotSame(left, returned)
    }
}
