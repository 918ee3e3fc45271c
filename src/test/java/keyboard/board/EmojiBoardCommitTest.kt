package keyboard.board

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import base.AppContextHolder
import com.android.inputmethod.latin.LatinIME
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import app.emoji.EmojiPanelManager
import service.ServiceLocator
import service.ServiceType
import org.greenrobot.eventbus.EventBus
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The keyboard's emoji key opens the emoji panel; tapping an emoji there types it into the editor. */
@RunWith(RobolectricTestRunner::class)
class EmojiBoardCommitTest {

    /** Keyboards of earlier tests (never destroyed) stay subscribed to the default EventBus. */
    @Before
    fun forgetEarlierTestsKeyboards() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST))
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        idle()
    }

    private fun firstFilledList(v: View): RecyclerView? {
        if (v is RecyclerView && v.isShown && v.childCount > 0 && !v.javaClass.simpleName.contains("Indicator")) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) firstFilledList(v.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun tappingAnEmojiTypesIt() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editText = EditText(activity)
        val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; addView(editText) }
        activity.setContentView(root)
        editText.requestFocus()

        val ime = Robolectric.setupService(LatinIME::class.java)
        val info = EditorInfo()
        (ime.onCreateInputMethodInterface() as InputMethod).startInput(editText.onCreateInputConnection(info), info)
        val inputView = ime.onCreateInputView()
        // The keyboard window is shown in the activity's window here, so it is attached as on a device.
        (inputView.parent as? ViewGroup)?.removeView(inputView)
        root.addView(inputView)
        ime.onStartInputView(info, false)
        layout(inputView)

        val view = ime.keyboardView
        val key = view.keyboard.keys.firstOrNull { it.code == -11 }
        assertNotNull("no emoji key on ${view.keyboard}", key)
        val x = key!!.x + key.width / 2f + view.paddingLeft
        val y = key.y + key.height / 2f + view.paddingTop
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
        layout(inputView)
        for (i in 0 until 20) { Thread.sleep(100); layout(inputView); if (firstFilledList(inputView) != null) break }

        val list = firstFilledList(inputView)
        assertNotNull("the emoji panel shows no emoji", list)
        list!!.getChildAt(0).performClick()
        idle()
        val typed = editText.text.toString()
        assertTrue("tapping an emoji typed '$typed'", typed.isNotEmpty() && typed.codePointAt(0) > 0x2000)
        val emojis = ServiceLocator.getService(ServiceType.SERVICE_EMOJI) as EmojiPanelManager
        assertEquals(typed, EmojiPanelManager.getEmojiText(emojis.recentKeys.first()))
    }
}
