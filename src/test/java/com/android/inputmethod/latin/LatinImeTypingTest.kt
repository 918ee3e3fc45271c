package com.android.inputmethod.latin

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import android.widget.LinearLayout
import android.app.Activity
import base.AppContextHolder
import com.bralerix.inputmethod.keyboard.Key
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The keyboard service types into a focused editor through touches on its keys. */
@RunWith(RobolectricTestRunner::class)
class LatinImeTypingTest {

    private fun tap(view: KeyboardView, key: Key) {
        val x = key.x + key.width / 2f + view.paddingLeft
        val y = key.y + key.height / 2f + view.paddingTop
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun keyFor(view: KeyboardView, name: Char): Key {
        val code = when (name) {
            '⇧' -> Key.CODE_SHIFT
            '⌫' -> Key.CODE_DELETE
            else -> name.code
        }
        val key = view.keyboard.keys.firstOrNull { it.code == code || it.code == Character.toLowerCase(code) }
        assertNotNull("no key for '$name' in ${view.keyboard}", key)
        return key!!
    }

    @Test
    fun typingOnTheKeysWritesIntoTheFocusedEditor() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editText = EditText(activity)
        activity.setContentView(LinearLayout(activity).apply { addView(editText) })
        editText.requestFocus()

        val ime = Robolectric.setupService(LatinIME::class.java)
        val info = EditorInfo()
        val connection = editText.onCreateInputConnection(info)
        (ime.onCreateInputMethodInterface() as InputMethod).startInput(connection, info)
        val inputView = ime.onCreateInputView()
        ime.onStartInputView(info, false)
        inputView.measure(
            android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED))
        inputView.layout(0, 0, inputView.measuredWidth, inputView.measuredHeight)
        shadowOf(Looper.getMainLooper()).idle()

        val keyboardView = ime.keyboardView
        for (c in "⇧Hi there") {
            tap(keyboardView, keyFor(keyboardView, if (c == ' ') ' ' else c))
        }
        assertEquals("Hi there", editText.text.toString())

        tap(keyboardView, keyFor(keyboardView, '⌫'))
        assertEquals("Hi ther", editText.text.toString())
    }
}
