package com.bralerix.app.ui.wallpaper.detail

import android.app.Application
import android.app.WallpaperManager
import android.os.Looper
import android.view.View
import base.AppContextHolder
import com.bralerix.app.data.model.common.Author
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bralerix.app.ui.wallpaper.module.WallpaperResContent
import com.bralerix.request.RequestConfig
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertNotNull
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
 * J13: from the wallpaper list the user opens a free still wallpaper, downloads it, taps "apply"
 * and picks "set as wallpaper"; the image goes to the system wallpaper and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class WallpaperSetTest {

    private lateinit var server: ContentServer

    @Before
    fun setUp() {
        server = ContentServer(File(ContentServer.DEFAULT_DATA))
        System.setProperty(RequestConfig.SERVER_PROPERTY, server.start(0))
        RequestConfig.sync()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(RequestConfig.SERVER_PROPERTY)
        RequestConfig.sync()
    }

    @Test
    fun downloadedWallpaperIsSetAsSystemWallpaper() {
        val app: Application = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        val sky = Wallpaper("sky", "Sky", Wallpaper.TYPE_STATIC, WallpaperResContent(), "", Author(null), Lock(0))
        val activity = Robolectric.buildActivity(
            WallpaperDetailNewActivity::class.java,
            WallpaperDetailNewActivity.createIntent(app, sky, "wallpaper_list")
        ).setup().get()

        // The detail arrives from the server: the free wallpaper offers "download" (btnApply hidden).
        val download = waitFor { activity.findViewById<View>(R.id.btnUnlock).takeIf { it.isShown && !activity.findViewById<View>(R.id.btnApply).isShown } }
        // The user looks at the preview before tapping (the app drops taps within its click interval).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        download.performClick()
        waitFor { activity.findViewById<View>(R.id.btnApply).takeIf { it.isShown } }.performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("set_as")?.view?.findViewById<View>(R.id.setAsWallpaperTV) }
            .performClick()

        val manager = WallpaperManager.getInstance(app)
        waitFor { shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) }
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM))
        waitFor { activity.takeIf { it.isFinishing } }
        assertTrue(activity.isFinishing)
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
