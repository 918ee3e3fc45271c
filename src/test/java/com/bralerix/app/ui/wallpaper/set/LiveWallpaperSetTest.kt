package com.bralerix.app.ui.wallpaper.set

import android.app.Application
import android.app.WallpaperManager
import android.content.ComponentName
import android.service.wallpaper.WallpaperService
import android.view.View
import base.AppContextHolder
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.wallpaper.detail.WallpaperDetailNewActivity
import androidx.lifecycle.ViewModelProvider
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import testsupport.ContentServerRule
import testsupport.resetSingleton
import testsupport.waitForValue

/**
 * J13: "set as wallpaper" on a live (video) wallpaper downloads the video and hands the app's
 * wallpaper service to the system's live-wallpaper picker; the system starts that service, whose
 * engine plays the downloaded video on the wallpaper surface.
 */
@RunWith(RobolectricTestRunner::class)
class LiveWallpaperSetTest {

    @get:Rule
    val server = ContentServerRule()

    @Before
    fun setUp() {
        // Glide and the default AndroidViewModel factory are process-wide: made in an earlier test,
        // they keep that test's application (and its deleted folders).
        Glide.tearDown()
        resetSingleton(ViewModelProvider.AndroidViewModelFactory::class.java, "sInstance")
    }

    @Test
    fun videoWallpaperGoesToThePickerAndItsEnginePlaysTheVideo() {
        val app: Application = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        val waves = WallContent("waves", "Waves", imageUrl = null, videoUrl = "${server.url}/files/waves.mp4")
        val activity = Robolectric.buildActivity(WallpaperDetailNewActivity::class.java).setup().get()
        WallpaperSetAsFragment.newInstance(waves, TrackSpec()).show(activity.supportFragmentManager, "set_as")
        waitForValue { activity.supportFragmentManager.findFragmentByTag("set_as")?.view?.findViewById<View>(R.id.setAsWallpaperTV) }
            .performClick()

        // The app asks the system's live-wallpaper picker to set its video wallpaper service.
        val picker = waitForValue { shadowOf(activity).nextStartedActivityForResult }.intent
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.action)
        val component = picker.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)!!

        // The system starts that service and has its engine draw on the wallpaper surface.
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.setupService(Class.forName(component.className) as Class<WallpaperService>)
        val engine = service.onCreateEngine() as VideoWallpaperService.VideoEngine
        engine.onSurfaceCreated(engine.surfaceHolder)
        val playing = engine.player!!.currentMediaItem!!.localConfiguration!!.uri
        assertTrue(File(playing.path!!).readBytes().contentEquals(File("stubs/contentserver/files/waves.mp4").readBytes()))
    }
}
