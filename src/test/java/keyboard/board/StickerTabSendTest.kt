package keyboard.board

import com.bralerix.inputmethod.keyboard.ui.model.FunModel.FunType
import com.bumptech.glide.Glide
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ContentServerRule
import testsupport.KeyboardHost
import testsupport.forgetFileProviderRoots
import testsupport.leaveFunPanel
import testsupport.keyboardOnFunTab
import testsupport.settle
import testsupport.shownItems

/**
 * The sticker tab of the keyboard's fun panel opens on the app's bundled sticker group (the
 * cats of raw/default_stickers); a tapped sticker is downloaded and sent to a messenger's editor
 * as content (commitContent).
 */
@RunWith(RobolectricTestRunner::class)
class StickerTabSendTest {

    @get:Rule
    val server = ContentServerRule()

    private var keyboard: KeyboardHost? = null

    // Glide and the FileProvider's paths keep earlier tests' (deleted) folders.
    @Before
    fun forgetEarlierTestsState() {
        Glide.tearDown()
        forgetFileProviderRoots()
    }

    @After
    fun leavePanel() = leaveFunPanel(keyboard)

    @Test
    fun aBundledStickerTappedInAMessengerIsSentAsContent() {
        val app = RuntimeEnvironment.getApplication()
        val keyboard = keyboardOnFunTab(FunType.FUN_TYPE_STICKER) {
            KeyboardHost(maxHeight = 1200, packageName = "com.google.android.apps.messaging", contentTypes = arrayOf("image/gif", "image/png"))
        }.also { keyboard = it }
        settle(keyboard) { shownItems(keyboard.inputView) != null }

        val stickers = shownItems(keyboard.inputView)!!
        assertEquals(2, stickers.adapter!!.itemCount)
        stickers.getChildAt(0).performClick()
        settle(keyboard) { keyboard.committedContent.isNotEmpty() }
        val sent = keyboard.committedContent.single().clip
        assertEquals("image/png", sent.description.getMimeType(0))
        assertEquals("${app.packageName}.provider.files", sent.getItemAt(0).uri.authority)
        assertTrue(sent.getItemAt(0).uri.toString(), sent.getItemAt(0).uri.path!!.endsWith("-cute_cat.png"))
    }
}
