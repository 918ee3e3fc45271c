package com.android.inputmethod.latin

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import androidx.recyclerview.widget.RecyclerView
import app.common.ZalvaNorManager
import app.feature.FeatureConfigManager
import base.AppContextHolder
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import app.popup3.KeyboardPopManager
import app.talriza.GifSourceManager
import com.bumptech.glide.Glide
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import testsupport.ContentServerAroundClass
import testsupport.KeyboardHost
import testsupport.resetSingleton
import testsupport.finishKeyboards
import testsupport.forgetFileProviderRoots
import testsupport.tapOnScreen
import testsupport.touchKey

/**
 * Typing a word of the pop-up tag config in a messenger pops up the server's GIFs for it; typing
 * on into another word takes the pop-up away. The screen is 1080x1920 px, the keyboard's width.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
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

    // Glide and the FileProvider's paths are process-wide: made in an earlier test, they keep that
    // test's (deleted) folders, and the GIF a tap sends is downloaded and shared with them. The GIF
    // source is fixed on its first use for the process: this test's feature config picks it. The
    // pop-up manager reuses the pop-up an earlier test's keyboard made, with that keyboard's context.
    // The pop-up tag config is fetched once, when the first keyboard of the process starts: an
    // earlier test's keyboard without the content server leaves it empty.
    @Before
    fun forgetEarlierTestsState() {
        Glide.tearDown()
        forgetFileProviderRoots()
        resetSingleton(GifSourceManager::class.java, "instance")
        resetSingleton(KeyboardPopManager::class.java, "instance")
        resetSingleton(ZalvaNorManager::class.java, "sInstance")
    }

    @After
    fun finishTheKeyboard() = finishKeyboards()

    /** The keyboard on an editor of a messenger the pop-up config lists, once the app's start fetched its configs. */
    private fun messengerKeyboard(): KeyboardHost {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.whatsapp"
            applicationInfo = ApplicationInfo().apply { packageName = "com.whatsapp" }
        })
        val keyboard = KeyboardHost(maxHeight = 1920, packageName = "com.whatsapp")
        keyboard.layout()
        // The application's start fetches the feature config (GIF API) and the pop-up tag config.
        waitFor(keyboard) {
            FeatureConfigManager.getInstance().getString("flash_pop_gif_search_api_mode", "") == "4"
                    && ZalvaNorManager.getInstance().viewCallback.tags.isNotEmpty()
        }
        return keyboard
    }

    @Test
    fun aTaggedWordPopsUpItsGifsAndAnotherWordHidesThem() {
        val keyboard = messengerKeyboard()
        val inputView = keyboard.inputView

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

    @Test
    fun aTaggedWordInAMessengersWebFieldPopsUpItsGifs() {
        val keyboard = messengerKeyboard()
        // The messenger's editor is a text field of a web page.
        keyboard.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT
        val info = EditorInfo()
        val connection = keyboard.editText.onCreateInputConnection(info)
        info.packageName = "com.whatsapp"
        (keyboard.ime.onCreateInputMethodInterface() as InputMethod).restartInput(connection, info)
        keyboard.ime.onStartInputView(info, true)
        keyboard.layout()

        type(keyboard.ime.keyboardView, "hello")
        waitFor(keyboard) { shownPopup(keyboard.inputView)?.findViewById<RecyclerView>(R.id.content_list)?.adapter?.itemCount ?: 0 > 0 }
        assertNotNull("typing 'hello' in a web field pops up no GIFs", shownPopup(keyboard.inputView))
    }

    @Test
    fun aPoppedUpGifTappedIsSharedToTheMessenger() {
        val app = RuntimeEnvironment.getApplication()
        val keyboard = messengerKeyboard()
        type(keyboard.ime.keyboardView, "hello")
        fun gifs() = shownPopup(keyboard.inputView)?.findViewById<RecyclerView>(R.id.content_list)?.takeIf { it.childCount > 0 }
        fun firstGif() = gifs()?.getChildAt(0)?.findViewById<View>(R.id.image)
        // The pop-up slides in from the right; it settles just above the keyboard, inside the window.
        fun inWindow(view: View): Boolean {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val window = view.rootView
            return at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= window.width && at[1] + view.height <= window.height
        }
        waitFor(keyboard) { firstGif()?.let { inWindow(it) } == true }
        assertTrue("the pop-up's GIF lies outside the window", inWindow(firstGif()!!))

        // This messenger's version takes no content from keyboards (commitContent): the GIF is shared to it.
        assertTrue("the tap does not reach the pop-up's GIF", tapOnScreen(firstGif()!!))
        var shared: Intent? = null
        // Waits without moving the keyboard's clock on, as the pop-up closes by itself after 5 s.
        testsupport.waitFor { shadowOf(app).nextStartedActivity?.also { shared = it } != null }
        assertEquals(Intent.ACTION_SEND, shared!!.action)
        assertEquals("com.whatsapp", shared!!.`package`)
        assertEquals("image/gif", shared!!.type)
        val gif = shared!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${app.packageName}.provider.files", gif.authority)
    }
}
