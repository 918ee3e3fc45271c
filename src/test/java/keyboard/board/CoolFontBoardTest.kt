/*
 * Checks the keyboard's cool-font board against a running KeyboardHost. One test adds a style,
 * opens the board from its entry, taps that style and types a word; the other points requests at
 * an address nobody answers and moves the clock past the list's cache time before opening the
 * board. type presses real keys on the keyboard view one character at a time, and teardown
 * finishes the keyboards, resets the applied style and removes every added font so later tests
 * start with none.
 */
package keyboard.board

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.suggestion.InputBoardHelper
import app.modules.ModuleType
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import com.bralerix.request.RequestConfig
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.model.toZalleRioResource
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.resetAppliedZalleRio
import testsupport.ContentServerRule
import testsupport.KeyboardHost
import testsupport.advanceUntil
import testsupport.assertReadsOnPanel
import testsupport.finishKeyboards
import testsupport.tap
import testsupport.touchKey
import java.time.Duration

/** In the keyboard: the cool-font entry opens the board; the style chosen there is what the next word commits. */
@RunWith(RobolectricTestRunner::class)
class CoolFontBoardTest {

    @get:Rule
    val server = ContentServerRule()

    @After
    fun tearDown() {
        finishKeyboards()
        resetAppliedZalleRio()
        val manager = ZalleRioManager.getInstance()
        manager.getAddedCoolFonts().forEach { manager.removeZalleRio(it) }
    }

    /**
     * Each character is matched to a key by its code, so the text may hold only characters that
     * have a key on the current layout; first throws otherwise.
     */
    private fun type(keyboard: KeyboardHost, text: String) {
        val view = keyboard.ime.keyboardView
        for (c in text) {
            touchKey(view, view.keyboard.keys.first { it.code == c.code })
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theStyleChosenOnTheBoardIsWhatTheNextWordCommits() {
        // Earlier, in the app, the user added the free Bubble style.
        val bubble = runBlocking { DataSetRemoteDataSource.getZalleRioItemData("zr_bubble") }.toZalleRioResource()!!
        ZalleRioManager.getInstance().addZalleRio(bubble)
        val keyboard = KeyboardHost(maxHeight = 1600)
        keyboard.layout()
        // This word is typed before any style is chosen, so it stays plain in the final text.
        type(keyboard, "hi ")

        tap(keyboard.inputView.findViewWithTag(EntryModel.EntryType.ENTRY_ZALLERIO_POP))
        val board = InputBoardHelper.getBoardModule<ZalleRioBoardModule>(ModuleType.BOARD_ZALLERIO).view
        val list = board.findViewById<RecyclerView>(R.id.recyclerView)
        var item: View? = null
        // Lays out the keyboard again on each pass until a row titled with the added style's
        // preview appears, because rows are bound only after layout.
        advanceUntil {
            keyboard.layout()
            item = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.titleTV).text.toString() == bubble.mPreview }
            item != null
        }
        assertReadsOnPanel(item!!.findViewById(R.id.titleTV))
        tap(item!!)
        keyboard.layout()

        type(keyboard, "hi ")
        // The first word stays plain, and only the word typed after the tap is committed in the
        // bubble style.
        assertEquals("hi ⓗⓘ ", keyboard.editText.text.toString())
    }

    @Test
    fun withTheServerOutOfReachTheBoardStillListsTheDefaultStyle() {
        // No connection: nothing answers at the server's address.
        System.setProperty(RequestConfig.SERVER_PROPERTY, "http://127.0.0.1:1")
        // Applies the new property to the request settings.
        RequestConfig.sync()
        // A list loaded by an earlier visit is kept for 30 minutes; this visit comes later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31))
        val plain = ZalleRioManager.getInstance().getZalleRio("")!!
        val keyboard = KeyboardHost(maxHeight = 1600)
        keyboard.layout()

        tap(keyboard.inputView.findViewWithTag(EntryModel.EntryType.ENTRY_ZALLERIO_POP))
        val board = InputBoardHelper.getBoardModule<ZalleRioBoardModule>(ModuleType.BOARD_ZALLERIO).view
        val list = board.findViewById<RecyclerView>(R.id.recyclerView)
        advanceUntil {
            keyboard.layout()
            (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.titleTV).text.toString() == plain.mPreview }
        }
        // Loading is over once the default row shows, so the bar is gone.
        assertEquals(View.GONE, board.findViewById<View>(R.id.loadingBar).visibility)
        assertTrue((0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.titleTV).text.toString() == plain.mPreview })
    }
}
