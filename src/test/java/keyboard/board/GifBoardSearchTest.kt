package keyboard.board

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feature.FeatureConfigManager
import app.keyboard.suggestion.FunViewFactory
import base.AppContextHolder
import com.bralerix.inputmethod.keyboard.ui.model.FunModel
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.FunBottomView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.talriza.GifSourceManager
import com.bumptech.glide.Glide
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ContentServerAroundClass
import testsupport.KeyboardHost
import testsupport.resetSingleton
import testsupport.finishKeyboards
import testsupport.forgetFileProviderRoots
import testsupport.funTabs
import testsupport.openFunPanel
import testsupport.selectFunTab
import testsupport.touchKey

/**
 * The GIF tab of the keyboard's emoji panel searches the GIF API for its first tag and lists what
 * the server finds; tapping a GIF sends it to the editor: as a link where the editor takes no
 * images, as content (commitContent) to a messenger's editor that takes GIFs.
 */
@RunWith(RobolectricTestRunner::class)
class GifBoardSearchTest : ContentServerAroundClass() {

    private var tabs: FunBottomView? = null

    // The panel reopens the tab chosen last (for the life of the process): the user goes back to
    // the emoji tab, so the next keyboard opens on it again.
    @After
    fun backToEmojiTab() {
        finishKeyboards()
        val emojiTab = FunViewFactory.createFunModels().indexOfFirst { it.funType == FunModel.FunType.FUN_TYPE_EMOJI }
        tabs?.getChildAt(emojiTab)?.findViewById<View>(R.id.fun_bottom_image)?.performClick()
    }

    // Glide and the FileProvider's paths are process-wide: made in an earlier test, they keep that
    // test's (deleted) folders, and the GIF a tap sends is downloaded and shared with them. The GIF
    // source is fixed on its first use for the process: this test's feature config picks it.
    @Before
    fun forgetEarlierTestsState() {
        Glide.tearDown()
        forgetFileProviderRoots()
        resetSingleton(GifSourceManager::class.java, "instance")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(keyboard: KeyboardHost, done: () -> Boolean) {
        for (i in 0 until 50) {
            if (done()) return
            Thread.sleep(100)
            keyboard.layout()
        }
    }

    private fun findTabs(v: View): FunBottomView? {
        if (v is FunBottomView && v.isShown) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findTabs(v.getChildAt(i))?.let { return it }
        return null
    }

    private fun firstFilledList(v: View): RecyclerView? {
        if (v is RecyclerView && v.isShown && v.childCount > 0 && v.adapter?.itemCount ?: 0 > 0
            && !v.javaClass.simpleName.contains("Indicator")) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) firstFilledList(v.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun searchListsTheServersGifsAndATapSendsOne() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication())
        val keyboard = KeyboardHost(maxHeight = 1200, packageName = RuntimeEnvironment.getApplication().packageName)
        keyboard.layout()
        // The application's start fetches the feature config, which picks the GIF API.
        waitFor(keyboard) { FeatureConfigManager.getInstance().getString("flash_pop_gif_search_api_mode", "") == "4" }

        val view = keyboard.ime.keyboardView
        touchKey(view, view.keyboard.keys.first { it.code == -11 })
        idle()
        keyboard.layout()

        val tabs = findTabs(keyboard.inputView)
        this.tabs = tabs
        assertNotNull("no tab bar on the emoji panel", tabs)
        val gifTab = FunViewFactory.createFunModels().indexOfFirst { it.funType == FunModel.FunType.FUN_TYPE_GIF }
        tabs!!.getChildAt(gifTab).findViewById<View>(R.id.fun_bottom_image).performClick()
        idle()
        waitFor(keyboard) { firstFilledList(keyboard.inputView) != null }

        val list = firstFilledList(keyboard.inputView)
        assertNotNull("the GIF tab lists no GIFs", list)
        // The server has one GIF for the tag "hello".
        assertEquals(1, list!!.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        waitFor(keyboard) { keyboard.editText.text.isNotEmpty() }
        assertEquals("Share Gif: ${server.url}/files/hello.gif", keyboard.editText.text.toString())
    }

    @Test
    fun aGifTappedInAMessengerIsSentAsContent() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        val keyboard = KeyboardHost(maxHeight = 1200, packageName = "com.google.android.apps.messaging",
            contentTypes = arrayOf("image/gif", "image/png"))
        keyboard.layout()
        waitFor(keyboard) { FeatureConfigManager.getInstance().getString("flash_pop_gif_search_api_mode", "") == "4" }
        openFunPanel(keyboard)
        tabs = funTabs(keyboard.inputView)
        selectFunTab(keyboard, FunModel.FunType.FUN_TYPE_GIF)
        waitFor(keyboard) { firstFilledList(keyboard.inputView) != null }

        firstFilledList(keyboard.inputView)!!.getChildAt(0).performClick()
        waitFor(keyboard) { keyboard.committedContent.isNotEmpty() }
        val sent = keyboard.committedContent.single().clip
        assertEquals("image/gif", sent.description.getMimeType(0))
        assertEquals("${app.packageName}.provider.files", sent.getItemAt(0).uri.authority)
        assertEquals("", keyboard.editText.text.toString())
    }
}
