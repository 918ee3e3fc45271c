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
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testsupport.ContentServerRule
import testsupport.waitForValue

/**
 * J13: from the wallpaper list the user opens a free still wallpaper, downloads it, taps "apply"
 * and picks "set as wallpaper"; the image goes to the system wallpaper and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class WallpaperSetTest {

    @get:Rule
    val server = ContentServerRule()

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
}
