package keyboard.board

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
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
import java.time.Duration

/** Texts copied in an editor are listed by the keyboard's clipboard entry; tapping one types it. */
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

    @Test
    fun aRowSwipedPastItsDistanceStaysOpenWhenTheFingerLifts() {
        val keyboard = KeyboardHost(maxHeight = 1600)
        val editText = keyboard.editText
        keyboard.layout()
        editText.setText("Meet at noon")
        editText.selectAll()
        editText.onTextContextMenuItem(android.R.id.copy)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        tap(keyboard.inputView.findViewWithTag(EntryModel.EntryType.ENTRY_CLIPBOARD))
        keyboard.layout()

        val list = keyboard.inputView.findViewById<RecyclerView>(R.id.coverflow)
        val item = list.getChildAt(0)
        val row = item.findViewById<View>(R.id.rl_clipboard_item)
        val open = -144f * list.resources.displayMetrics.density
        // The list draws each frame: the row follows the finger as it is drawn.
        val canvas = Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888))
        // The finger drags the row slowly leftwards past its swipe distance, rests, then lifts.
        val x = list.width * 0.8f
        val y = item.top + item.height / 2f
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100L, MotionEvent.ACTION_MOVE, x + open * 1.5f * i / 20, y, 0))
            list.draw(canvas)
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2300, MotionEvent.ACTION_UP, x + open * 1.5f, y, 0))
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            list.draw(canvas)
        }
        assertEquals("the row slid shut after the finger lifted", open, row.translationX, 1f)
    }
}
