package com.bralerix.app.main.keyboard.detail

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.android.inputmethod.latin.TypingSession
import com.bralerix.service.PackThemeDownloadService
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import theme.ThemeManager
import testsupport.ContentServerRule
import testsupport.waitFor

/**
 * J8: the user opens a free keyboard theme's detail page, taps Download (the pack zip comes from the
 * content server stand-in through PackThemeDownloadService), then Apply: the theme is applied and the
 * tryout keyboard opens, and the keyboard then draws its keys in the pack's key colour on its background.
 */
@RunWith(RobolectricTestRunner::class)
class KeyboardThemeDownloadTest {

    @get:Rule
    val server = ContentServerRule()

    @Test
    fun downloadedThemeIsAppliedAndTriedOut() {
        val app = RuntimeEnvironment.getApplication()
        val intent = KeyboardDetailActivity.createIntent(app, "keyboard_tab", "neon_blue")
        val activity = Robolectric.buildActivity(KeyboardDetailActivity::class.java, intent).setup().get()
        val download = activity.findViewById<View>(R.id.btnThemeDownload)
        val content = activity.findViewById<View>(R.id.flContentLayout)
        waitFor { content.visibility == View.VISIBLE && download.visibility == View.VISIBLE }
        download.performClick()

        val serviceIntent: Intent = shadowOf(app).nextStartedService
        assertEquals(PackThemeDownloadService::class.java.name, serviceIntent.component?.className)
        Robolectric.buildService(PackThemeDownloadService::class.java, serviceIntent).create().startCommand(0, 1)

        val apply = activity.findViewById<View>(R.id.btnThemeApply)
        waitFor { apply.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, apply.visibility)
        apply.performClick()

        assertTrue(ThemeManager.getInstance().isCurrentTheme("com.theme.neon_blue"))
        val next = shadowOf(activity).nextStartedActivity
        assertNotNull(next)
        assertEquals(TryoutKeyboardActivity::class.java.name, next.component?.className)

        val session = TypingSession()
        try {
            val keyboard = session.ime.keyboardView
            assertEquals(Color.parseColor("#80d8ff"), keyboard.keyParams.textColor)
            assertTrue(keyboard.background is BitmapDrawable)
        } finally {
            session.finish()
        }
    }
}
