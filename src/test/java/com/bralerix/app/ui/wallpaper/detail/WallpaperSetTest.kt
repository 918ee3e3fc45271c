package com.bralerix.app.ui.wallpaper.detail

import android.app.Application
import android.app.WallpaperManager
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bralerix.app.main.theme.HomeThemeFragment
import com.bralerix.app.ui.wallpaper.group.WallpaperGroupFragment
import com.bralerix.app.ui.wallpaper.list.WallpaperItemViewHolder
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bumptech.glide.Glide
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlin.concurrent.thread
import testsupport.ContentServerRule
import testsupport.launchApp
import testsupport.openWallpaperCategory
import testsupport.resetSingleton
import testsupport.tapOnScreen
import testsupport.waitFor
import testsupport.waitForValue

/**
 * The app started from the launcher, its themes tab, the wallpaper tab (its puzzle tab titled), the "Nature" list (rows from the
 * content server, tiles in a grid below the tabs); a tap on the free still wallpaper "Sky" opens its detail, where the user downloads it, taps
 * "apply" and picks "set as wallpaper"; the image goes to the system wallpaper and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class WallpaperSetTest {

    @get:Rule
    val server = ContentServerRule()

    @Test
    fun downloadedWallpaperIsSetAsSystemWallpaper() {
        val app: Application = RuntimeEnvironment.getApplication()
        val main = launchApp()
        val list = openWallpaperCategory(main, "Nature")
        // The first tab, the puzzle wallpapers, is titled by the shipped remote-config default.
        val themes = main.supportFragmentManager.fragments.single { it is HomeThemeFragment } as HomeThemeFragment
        val tabs = themes.childFragmentManager.fragments.filterIsInstance<WallpaperGroupFragment>().single().binding.tabLayout
        assertEquals("Puzzle", tabs.getTabAt(0)!!.text)
        // The first wallpaper row, Sky, shown with a size.
        val sky = waitForValue {
            (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .firstOrNull { it is WallpaperItemViewHolder }?.itemView?.takeIf { it.width > 0 && it.height > 0 }
        }
        // Sky fills its grid column below the category tabs; the user taps it.
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        assertTrue(sky.width > list.width / 3 && top(sky) >= top(tabs) + tabs.height)
        assertTrue(tapOnScreen(sky))
        val detail = waitForValue { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == WallpaperDetailNewActivity::class.java.name } }
        assertEquals("sky", detail.getParcelableExtra<Wallpaper>("extra_wallpaper")!!.key)
        val activity = Robolectric.buildActivity(WallpaperDetailNewActivity::class.java, detail).setup().get()

        // The detail arrives from the server: the free wallpaper offers "download" (btnApply hidden).
        val download = waitForValue { activity.findViewById<View>(R.id.btnUnlock).takeIf { it.isShown && !activity.findViewById<View>(R.id.btnApply).isShown } }
        // The user looks at the preview before tapping (the app drops taps within its click interval).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        download.performClick()
        waitForValue { activity.findViewById<View>(R.id.btnApply).takeIf { it.isShown } }.performClick()
        waitForValue { activity.supportFragmentManager.findFragmentByTag("set_as")?.view?.findViewById<View>(R.id.setAsWallpaperTV) }
            .performClick()

        val manager = WallpaperManager.getInstance(app)
        waitForValue { shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) }
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM))
        waitForValue { activity.takeIf { it.isFinishing } }
        assertTrue(activity.isFinishing)
    }

    /** The same steps, but the connection is gone by "set as wallpaper" and the download no longer comes from the cache. */
    @Test
    fun failedDownloadLeavesTheWallpaperUnset() {
        // Glide and the default AndroidViewModelFactory are process-wide and keep an earlier test's application.
        Glide.tearDown()
        resetSingleton(ViewModelProvider.AndroidViewModelFactory::class.java, "sInstance")
        val app: Application = RuntimeEnvironment.getApplication()
        val main = launchApp()
        val list = openWallpaperCategory(main, "Nature")
        val sky = waitForValue {
            (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .firstOrNull { it is WallpaperItemViewHolder }?.itemView?.takeIf { it.width > 0 && it.height > 0 }
        }
        assertTrue(tapOnScreen(sky))
        val detail = waitForValue { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == WallpaperDetailNewActivity::class.java.name } }
        val activity = Robolectric.buildActivity(WallpaperDetailNewActivity::class.java, detail).setup().get()
        val download = waitForValue { activity.findViewById<View>(R.id.btnUnlock).takeIf { it.isShown && !activity.findViewById<View>(R.id.btnApply).isShown } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        download.performClick()
        waitForValue { activity.findViewById<View>(R.id.btnApply).takeIf { it.isShown } }.performClick()
        val sheet = waitForValue { activity.supportFragmentManager.findFragmentByTag("set_as")?.view }
        server.stop()
        thread { Glide.get(app).clearDiskCache() }.join()
        sheet.findViewById<View>(R.id.setAsWallpaperTV).performClick()

        // The apply fails: nothing is set and no success shows; the sheet offers its choices again and the screen stays.
        waitFor { activity.supportFragmentManager.findFragmentByTag("set_as") == null || sheet.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.setAsWallpaperTV).visibility)
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertNotEquals(app.getString(R.string.wallpaper_set_success_msg), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}
