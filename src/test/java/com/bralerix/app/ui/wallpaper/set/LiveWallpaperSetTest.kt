package com.bralerix.app.ui.wallpaper.set

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bralerix.app.ui.wallpaper.detail.WallpaperDetailNewActivity
import com.bralerix.app.ui.wallpaper.list.WallpaperListAdapter
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bumptech.glide.Glide
import com.tallatro.videowallpaper.VideoWallpaperService
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import testsupport.ContentServerRule
import testsupport.itemAt
import testsupport.launchApp
import testsupport.openWallpaperCategory
import testsupport.resetSingleton
import testsupport.waitForValue

/**
 * The app started from the launcher, its themes tab, the wallpaper tab's "Nature" list; the user opens the
 * live (video) wallpaper "Waves", downloads it, taps "apply" and "set as wallpaper", the sheet's only choice. The app hands its video
 * wallpaper service to the system's live-wallpaper picker; once the picker has set it, the screen closes, and the
 * service the system starts plays the downloaded video.
 */
@RunWith(RobolectricTestRunner::class)
class LiveWallpaperSetTest {

    @get:Rule
    val server = ContentServerRule()

    @Before
    fun setUp() {
        // Glide and the default AndroidViewModelFactory are process-wide: made in an earlier test,
        // they keep that test's application (and its deleted folders), where the set-as view model
        // would save the video setting.
        Glide.tearDown()
        resetSingleton(ViewModelProvider.AndroidViewModelFactory::class.java, "sInstance")
    }

    @Test
    fun videoWallpaperGoesToThePickerAndItsEnginePlaysTheVideo() {
        val main = launchApp()
        val list = openWallpaperCategory(main, "Nature")
        // The fourth wallpaper of the list (the server's order; ads may sit between): Waves.
        val waves = waitForValue {
            val adapter = list.adapter!!
            (0 until adapter.itemCount).filter { adapter.getItemViewType(it) == WallpaperListAdapter.NORMAL_WALLPAPER_VIEW_TYPE }.getOrNull(3)
        }
        itemAt(list, waves).performClick()
        val detail = waitForValue { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == WallpaperDetailNewActivity::class.java.name } }
        assertEquals("waves", detail.getParcelableExtra<Wallpaper>("extra_wallpaper")!!.key)
        val activity = Robolectric.buildActivity(WallpaperDetailNewActivity::class.java, detail).setup().get()

        val download = waitForValue { activity.findViewById<View>(R.id.btnUnlock).takeIf { it.isShown && !activity.findViewById<View>(R.id.btnApply).isShown } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the app drops taps within its click interval
        download.performClick()
        waitForValue { activity.findViewById<View>(R.id.btnApply).takeIf { it.isShown } }.performClick()
        val sheet = waitForValue { activity.supportFragmentManager.findFragmentByTag("set_as")?.view }
        // A live wallpaper goes to the home screen only: the sheet offers no lock screen or both.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE),
            listOf(R.id.setAsWallpaperTV, R.id.setAsLockscreenTV, R.id.setAsBothTV).map { sheet.findViewById<View>(it).visibility })
        sheet.findViewById<View>(R.id.setAsWallpaperTV).performClick()

        // The app asks the system's live-wallpaper picker to set its video wallpaper service.
        val picker = waitForValue {
            shadowOf(activity).nextStartedActivityForResult?.intent?.takeIf { it.action == WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER }
        }
        val component = picker.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)!!
        assertEquals(VideoWallpaperService::class.java.name, component.className)
        // The picker sets it: the sheet's progress ends and the screen closes.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null)
        waitForValue { activity.takeIf { it.isFinishing } }

        // The system starts that service and has its engine draw on the wallpaper surface.
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.setupService(Class.forName(component.className) as Class<WallpaperService>)
        val engine = service.onCreateEngine() as VideoWallpaperService.VideoEngine
        engine.onSurfaceCreated(engine.surfaceHolder)
        val playing = engine.player!!.currentMediaItem!!.localConfiguration!!.uri
        assertTrue(File(playing.path!!).readBytes().contentEquals(File("stubs/contentserver/files/waves.mp4").readBytes()))
        engine.onSurfaceDestroyed(engine.surfaceHolder)
    }
}
