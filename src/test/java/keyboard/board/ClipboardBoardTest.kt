package keyboard.board

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ClipboardHistory
import app.keyboard.suggestion.InputBoardHelper
import app.modules.ModuleType
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.greenrobot.eventbus.EventBus
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.KeyboardHost
import testsupport.finishKeyboards
import testsupport.resetSingleton

/** Text copied in an editor shows in the keyboard's clipboard board; tapping it types it. */
@RunWith(RobolectricTestRunner::class)
class ClipboardBoardTest {

    private fun find(view: View, id: Int): View? {
        if (view.id == id) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), id)?.let { return it }
        return null
    }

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
    fun copiedTextIsListedAndTappingItTypesIt() {
        val keyboard = KeyboardHost(maxHeight = 1600, attached = false)
        val editText = keyboard.editText
        val inputView = keyboard.inputView
        keyboard.layout()

        editText.setText("Meet at noon")
        editText.selectAll()
        editText.onTextContextMenuItem(android.R.id.copy)
        editText.setText("")
        shadowOf(Looper.getMainLooper()).idle()

        InputBoardHelper.showBoard(ModuleType.BOARD_CLIPBOARD)
        keyboard.layout()

        val list = find(inputView, R.id.coverflow) as RecyclerView?
        assertNotNull("clipboard list not shown", list)
        keyboard.layout()
        val item = find(list!!, R.id.tv1) as TextView
        assertEquals("Meet at noon", item.text.toString())

        item.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Meet at noon", editText.text.toString())
    }
}
