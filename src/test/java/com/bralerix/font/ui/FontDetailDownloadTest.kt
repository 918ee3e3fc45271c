package com.bralerix.font.ui

import android.view.View
import android.widget.TextView
import base.AppContextHolder
import com.xinmei365.fontsdk.FontCenter
import com.xinmei365.fontsdk.bean.Font
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ContentServerRule
import testsupport.enableAndChooseKeyboard
import testsupport.waitFor

/**
 * An online font's page: the user starts its download, leaves the page (home) before it ends and comes back; the page
 * then offers the downloaded font to apply.
 */
@RunWith(RobolectricTestRunner::class)
class FontDetailDownloadTest {

    @get:Rule
    val server = ContentServerRule()

    @Test
    fun aDownloadThatEndsWhileThePageIsAwayIsOfferedToApply() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        // The keyboard is enabled and chosen in the system.
        enableAndChooseKeyboard(app)

        val font = Font().apply {
            fontKey = "round"
            fontName = "Round"
            downloadUr = server.url + "/files/round.ttf"
        }
        val page = Robolectric.buildActivity(FontDetailActivity::class.java, FontDetailActivity.newIntent(app, font, "store")).setup()
        try {
            val button = page.get().findViewById<TextView>(R.id.button_download_tv)
            button.performClick()
            assertTrue("the download did not start", button.visibility != View.VISIBLE)
            page.pause().stop()
            waitFor { FontCenter.getInstance().downloadedFonts.contains(font) }
            page.start().resume()
            waitFor { button.isShown }

            assertTrue("the button stays hidden", button.isShown)
            assertEquals(app.getString(R.string.action_apply_title), button.text.toString())
        } finally {
            // FontCenter outlives the test's application: the font would stay downloaded.
            FontCenter.getInstance().deleteFont(font)
        }
    }
}
