package com.android.inputmethod.latin

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.ZalvaNorManager
import app.feature.FeatureConfigManager
import base.AppContextHolder
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testsupport.ContentServerAroundClass
import testsupport.KeyboardHost
import testsupport.finishKeyboards
import testsupport.touchKey

/**
 * Typing a word of the pop-up tag config in a messenger pops up the server's GIFs for it; typing
 * on into another word takes the pop-up away.
 */
@RunWith(RobolectricTestRunner::class)
class TaggedWordPopupTest : ContentServerAroundClass() {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Waits for the background work, letting the keyboard's clock run on by at most tries * 50 ms
    // (the pop-up closes by itself only after 5 s).
    private fun waitFor(keyboard: KeyboardHost, tries: Int = 50, done: () -> Boolean) {
        for (i in 0 until tries) {
            if (done()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            keyboard.layout()
        }
    }

    private fun shownPopup(root: View): View? = root.findViewById<View>(R.id.layout_flash_gifs)?.takeIf { it.isShown }

    private fun type(view: KeyboardView, text: String) {
        for (c in text) {
            touchKey(view, view.keyboard.keys.first { it.code == c.code })
            idle()
            Thread.sleep(100)
            idle()
        }
    }

    @After
    fun finishTheKeyboard() = finishKeyboards()

    @Test
    fun aTaggedWordPopsUpItsGifsAndAnotherWordHidesThem() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        // The editor belongs to a messenger the pop-up config lists.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.whatsapp"
            applicationInfo = ApplicationInfo().apply { packageName = "com.whatsapp" }
        })
        val keyboard = KeyboardHost(maxHeight = 1920, packageName = "com.whatsapp")
        val inputView = keyboard.inputView
        keyboard.layout()
        // The application's start fetches the feature config (GIF API) and the pop-up tag config.
        waitFor(keyboard) {
            FeatureConfigManager.getInstance().getString("flash_pop_gif_search_api_mode", "") == "4"
                    && ZalvaNorManager.getInstance().viewCallback.tags.isNotEmpty()
        }

        type(keyboard.ime.keyboardView, "hello")
        waitFor(keyboard) { shownPopup(inputView)?.findViewById<RecyclerView>(R.id.content_list)?.adapter?.itemCount ?: 0 > 0 }
        val popup = shownPopup(inputView)
        // The list is filled only once the server's GIFs for the word have arrived.
        assertNotNull("typing 'hello' pops up no GIFs", popup)

        type(keyboard.ime.keyboardView, " there")
        waitFor(keyboard, 20) { shownPopup(inputView) == null }
        assertEquals("hello there", keyboard.editText.text.toString())
        assertNull("the pop-up stays after another word", shownPopup(inputView))
    }
}
