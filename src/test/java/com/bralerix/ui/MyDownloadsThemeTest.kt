package com.bralerix.ui

import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import com.android.inputmethod.latin.LatinIME
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.LocalThemeView
import org.junit.Assert.assertEquals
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
 * listed on the theme page of My downloads; tapping it there makes it the current theme and opens the
 * tryout keyboard.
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

        // The user (typing with this keyboard, so it is set up) taps the theme: it becomes the
        // current one and the tryout keyboard opens.
        val ime = InputMethodInfo(app.packageName, LatinIME::class.java.name, "Keyboard", null)
        shadowOf(app.getSystemService(InputMethodManager::class.java)).run {
            setInputMethodInfoList(listOf(ime))
            setEnabledInputMethodInfoList(listOf(ime))
        }
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, ime.id)
        try {
            generateSequence(find(list, "Neon Green")) { it.parent as? View }.first { it is LocalThemeView }.performClick()
            assertTrue(theme.ThemeManager.getInstance().isCurrentTheme("com.theme.neon_green"))
            assertEquals(TryoutKeyboardActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        } finally {
            theme.ThemeManager.getInstance().applyDefaultTheme()
        }
    }

    private fun find(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
