package com.bralerix.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.service.PackThemeDownloadService
import com.bralerix.ui.fragment.ThemeManagementFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ContentServerRule
import testsupport.waitFor

/**
 * J9: a keyboard theme downloaded from the content server stand-in (PackThemeDownloadService) is
 * listed on the theme page of My downloads.
 */
@RunWith(RobolectricTestRunner::class)
class MyDownloadsThemeTest {

    @get:Rule
    val server = ContentServerRule()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun downloadedThemeIsListedInMyDownloads() {
        val app = RuntimeEnvironment.getApplication()
        PackThemeDownloadService.startDownload(app, "Neon Green", "${server.url}/files/neon_green.zip", "com.theme.neon_green", false)
        Robolectric.buildService(PackThemeDownloadService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        waitFor { theme.ThemeManager.getInstance().hasInstalledTheme("com.theme.neon_green") }

        val activity = Robolectric.buildActivity(MyDownloadsActivity::class.java, MyDownloadsActivity.newIntent(app, "theme"))
            .setup().get()
        // Every page (theme, font, sound, sticker, emoticon) is built at once; the theme page lists the theme.
        val list = activity.supportFragmentManager.fragments.filterIsInstance<ThemeManagementFragment>()
            .single().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor {
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            texts(list).contains("Neon Green")
        }
        assertTrue(texts(list).toString(), texts(list).contains("Neon Green"))
    }
}
