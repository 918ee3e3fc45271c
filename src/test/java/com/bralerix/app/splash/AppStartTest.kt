package com.bralerix.app.splash

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.bralerix.app.main.MainActivity
import com.bralerix.app.main.font.HomeFontFragment
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.ins.HomeInsFragment
import com.bralerix.app.main.keyboard.KeyboardFragment
import com.bralerix.app.main.keyboard.home.KeyboardHomeListFragment
import com.bralerix.app.main.theme.HomeThemeFragment
import com.bralerix.app.main.theme.ThemePackListFragment
import com.bralerix.app.ui.ins.list.HighlightListFragment
import androidx.core.view.children
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import com.google.android.material.tabs.TabLayout
import testsupport.ContentServerRule
import testsupport.waitFor
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import testsupport.itemAt
import testsupport.nextStartedBy
import testsupport.waitForValue
import testsupport.startProcessProviders

/**
 * The launcher icon opens LaunchActivity; the splash (no consent form; its ad only when the ad SDKs
 * are ready in time) counts down and enters MainActivity, which shows its first tab (cool fonts); the other
 * tabs show their theme cells filled and their tab strips above their pages.
 */
@RunWith(RobolectricTestRunner::class)
open class AppStartTest {

    @get:Rule
    val server = ContentServerRule()

    /** What is done with the main screen once its first tab shows (StartScreenRun draws it). */
    protected open fun shown(main: MainActivity) {}

    @Test
    fun launcherIconGoesThroughTheSplashToTheMainTabs() {
        val app = RuntimeEnvironment.getApplication()
        startProcessProviders()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LaunchActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(LaunchActivity::class.java, launch).setup().get()
        val next = nextStartedBy(splash)
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val font = main.supportFragmentManager.fragments.single { it is HomeFontFragment }
        assertTrue(font.isVisible)
        // Its category tabs come from the content server: the britenix tab is titled by the served section.
        val tabs = font.requireView().findViewById<TabLayout>(R.id.tabLayout)
        waitFor { (0 until tabs.tabCount).any { tabs.getTabAt(it)!!.text == "Mood" } }
        assertTrue((0 until tabs.tabCount).any { tabs.getTabAt(it)!!.text == "Mood" })
        shown(main)

        // The keyboards tab's theme cells: the thumbnail fills its cell, no activate button over it.
        main.setCurrentTab(1)
        val keyboards = main.supportFragmentManager.fragments.single { it is KeyboardFragment }
        val cell = itemAt(waitForValue {
            keyboards.childFragmentManager.fragments.firstOrNull { it is KeyboardHomeListFragment }?.view?.findViewById<RecyclerView>(R.id.rvThemeList)
        }, 0)
        assertFalse(cell.findViewById<View>(R.id.imgKeyboardActivate).isShown)
        assertTrue(cell.findViewById<View>(R.id.imgThemeItem).width > cell.width * 3 / 4)
        assertNotNull(keyboards.requireView().findViewById<ImageView>(R.id.ivMine).drawable) // Mine shows
        // The themes and Ins tabs: each tab strip above its pages.
        for (tab in listOf(2, 5)) {
            main.setCurrentTab(tab)
            shadowOf(Looper.getMainLooper()).idle()
            val page = main.supportFragmentManager.fragments.single { it.isVisible && (it is HomeThemeFragment || it is HomeInsFragment) }.requireView()
            assertTrue(page.findViewById<View>(R.id.tabLayout).bottom in 1..page.findViewById<View>(R.id.pagerThemes).top)
        }
        // The Ins tab's first highlight card: Get on its title's row, above the row of covers.
        val highlights = listOn<HighlightListFragment>(main.supportFragmentManager.fragments.single { it is HomeInsFragment })
        val highlight = waitForValue { itemAt(highlights, 0); highlights.children.firstOrNull { it.findViewById<View>(R.id.tv_get) != null } }
        assertTrue((highlight.findViewById<View>(R.id.tv_get).parent as View).bottom <= highlight.findViewById<View>(R.id.dragRecyclerView).top)
        // The themes tab's first pack card: its thumbnail fills it.
        main.setCurrentTab(2)
        val pack = itemAt(listOn<ThemePackListFragment>(main.supportFragmentManager.fragments.single { it is HomeThemeFragment }), 0)
        assertTrue(pack.findViewById<View>(R.id.previewIV).width > pack.width * 3 / 4)
    }

    /** The list of the [T] page shown in [tab]'s shown group page, once the server's items are in. */
    private inline fun <reified T : Fragment> listOn(tab: Fragment): RecyclerView = waitForValue {
        tab.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.firstOrNull { it is T && it.isResumed }
            ?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) > 1 }
    }
}

/**
 * The README's start run (not part of the test suite: `mvn -B -o test -Dtest=StartScreenRun`): the same start,
 * drawn with real pixels to target/screens/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreenRun : AppStartTest() {
    override fun shown(main: MainActivity) {
        // The tab's list comes from the content server on another thread: draw once its first style shows.
        val shown = ArrayList<View>()
        waitFor { main.window.decorView.findViewsWithText(shown, "Bubble", View.FIND_VIEWS_WITH_TEXT); shown.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the next frame lays the tab out
        val screen = drawToPng(main.window.decorView, "start.png")
        assertTrue("the first tab draws nothing", colourCount(screen) > 1)
    }
}

/** Draws [view] as laid out into target/screens/[name] and returns the bitmap. */
fun drawToPng(view: View, name: String): Bitmap {
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val file = File("target/screens", name)
    file.parentFile!!.mkdirs()
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return bitmap
}

fun colourCount(bitmap: Bitmap): Int {
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    return pixels.toSet().size
}
