package keyboard.board

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ClipboardHistory
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.greenrobot.eventbus.EventBus
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.KeyboardHost
import testsupport.finishKeyboards
import testsupport.resetSingleton
import testsupport.tap

/** J5: texts copied in an editor are listed by the keyboard's clipboard entry; tapping one types it. */
@RunWith(RobolectricTestRunner::class)
class ClipboardBoardTest {

    /**
     * ClipboardHistory registers with the clipboard service of the application it was first made
     * with, and keyboards of earlier tests (never destroyed) stay subscribed to the default EventBus
     * that the board's paste goes through; each Robolectric test has a new application, so drop both.
     */
    @Before
    fun forgetEarlierTestsKeyboards() {
        resetSingleton(ClipboardHistory::class.java, "instance")
        resetSingleton(EventBus::class.java, "defaultInstance")
    }

    @After
    fun finishTheKeyboard() = finishKeyboards()

    @Test
    fun copiedTextsAreListedAndTappingOneTypesIt() {
        val keyboard = KeyboardHost(maxHeight = 1600)
        val editText = keyboard.editText
        keyboard.layout()
        for (text in listOf("Meet at noon", "See you")) {
            editText.setText(text)
            editText.selectAll()
            editText.onTextContextMenuItem(android.R.id.copy)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
        }
        editText.setText("")
        shadowOf(Looper.getMainLooper()).idle()

        tap(keyboard.inputView.findViewWithTag(EntryModel.EntryType.ENTRY_CLIPBOARD))
        keyboard.layout()

        val list = keyboard.inputView.findViewById<RecyclerView>(R.id.coverflow)
        val rows = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv1) }
        assertEquals(listOf("See you", "Meet at noon"), rows.map { it.text.toString() })

        tap(rows[1])
        assertEquals("Meet at noon", editText.text.toString())
    }
}
