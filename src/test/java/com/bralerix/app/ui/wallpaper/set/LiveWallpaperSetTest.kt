package com.bralerix.app.ui.wallpaper.set

import android.app.Application
import android.app.WallpaperManager
import android.content.ComponentName
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.View
import base.AppContextHolder
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.wallpaper.detail.WallpaperDetailNewActivity
import com.bralerix.request.RequestConfig
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.tallatro.videowallpaper.VideoWallpaperService
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * J13: "set as wallpaper" on a live (video) wallpaper downloads the video and hands the app's
 * wallpaper service to the system's live-wallpaper picker; the system starts that service, whose
 * engine plays the downloaded video on the wallpaper surface.
 */
@RunWith(RobolectricTestRunner::class)
class LiveWallpaperSetTest {

    private lateinit var server: ContentServer
    private lateinit var url: String

    @Before
    fun setUp() {
        // Glide and the default AndroidViewModel factory are process-wide: made in an earlier test,
        // they keep that test's application (and its deleted folders).
        Glide.tearDown()
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        server = ContentServer(File(ContentServer.DEFAULT_DATA))
        url = server.start(0)
        System.setProperty(RequestConfig.SERVER_PROPERTY, url)
        RequestConfig.sync()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(RequestConfig.SERVER_PROPERTY)
        RequestConfig.sync()
    }

    @Test
    fun videoWallpaperGoesToThePickerAndItsEnginePlaysTheVideo() {
        val app: Application = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        val waves = WallContent("waves", "Waves", imageUrl = null, videoUrl = "$url/files/waves.mp4")
        val activity = Robolectric.buildActivity(WallpaperDetailNewActivity::class.java).setup().get()
        WallpaperSetAsFragment.newInstance(waves, TrackSpec()).show(activity.supportFragmentManager, "set_as")
        waitFor { activity.supportFragmentManager.findFragmentByTag("set_as")?.view?.findViewById<View>(R.id.setAsWallpaperTV) }
            .performClick()

        // The app asks the system's live-wallpaper picker to set its video wallpaper service.
        val picker = waitFor { shadowOf(activity).nextStartedActivityForResult }.intent
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.action)
        val component = picker.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)!!

        // The system starts that service and has its engine draw on the wallpaper surface.
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.setupService(Class.forName(component.className) as Class<WallpaperService>)
        val engine = service.onCreateEngine() as VideoWallpaperService.VideoEngine
        engine.onSurfaceCreated(engine.surfaceHolder)
        val playing = engine.player!!.currentMediaItem!!.localConfiguration!!.uri
        assertTrue(File(playing.path!!).readText().endsWith("ftypmp42"))
    }

    private fun <T> waitFor(get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            get()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
