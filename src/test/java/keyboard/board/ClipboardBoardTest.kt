package keyboard.board

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ClipboardHistory
import app.keyboard.suggestion.InputBoardHelper
import app.modules.ModuleType
import com.android.inputmethod.latin.LatinIME
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.greenrobot.eventbus.EventBus
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Text copied in an editor shows in the keyboard's clipboard board; tapping it types it. */
@RunWith(RobolectricTestRunner::class)
class ClipboardBoardTest {

    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        shadowOf(Looper.getMainLooper()).idle()
    }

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
        ClipboardHistory::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun copiedTextIsListedAndTappingItTypesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editText = EditText(activity)
        activity.setContentView(LinearLayout(activity).apply { addView(editText) })
        editText.requestFocus()

        val ime = Robolectric.setupService(LatinIME::class.java)
        val info = EditorInfo()
        (ime.onCreateInputMethodInterface() as InputMethod).startInput(editText.onCreateInputConnection(info), info)
        val inputView = ime.onCreateInputView()
        ime.onStartInputView(info, false)
        layout(inputView)

        editText.setText("Meet at noon")
        editText.selectAll()
        editText.onTextContextMenuItem(android.R.id.copy)
        editText.setText("")
        shadowOf(Looper.getMainLooper()).idle()

        InputBoardHelper.showBoard(ModuleType.BOARD_CLIPBOARD)
        layout(inputView)

        val list = find(inputView, R.id.coverflow) as RecyclerView?
        assertNotNull("clipboard list not shown", list)
        layout(inputView)
        val item = find(list!!, R.id.tv1) as TextView
        assertEquals("Meet at noon", item.text.toString())

        item.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Meet at noon", editText.text.toString())
    }
}
