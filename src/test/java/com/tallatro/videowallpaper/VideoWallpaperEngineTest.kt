package com.tallatro.videowallpaper

import android.app.Application
import android.net.Uri
import android.view.SurfaceView
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import video.VideoWallpaperSettings
import java.io.File

/**
 * J13: the live video wallpaper's engine starts a player for the video the set-as flow saved.
 * (WallpaperManager itself can't be loaded under Robolectric 4.18.1 on SDK 35: its shadow names
 * android.app.wallpaper.WallpaperDescription, an SDK 36 class.)
 */
@RunWith(RobolectricTestRunner::class)
class VideoWallpaperEngineTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun videoWallpaperEngineStartsThePlayer() {
        VideoWallpaperSettings.save(app, 1, Uri.fromFile(File(app.cacheDir, "sea.mp4")), 0)
        val service = Robolectric.setupService(VideoWallpaperService::class.java)
        val engine = service.onCreateEngine() as VideoWallpaperService.VideoEngine

        engine.onSurfaceCreated(SurfaceView(app).holder)

        assertNotNull(engine.player)
    }
}
