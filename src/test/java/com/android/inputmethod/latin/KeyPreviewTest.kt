package com.android.inputmethod.latin

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.AppContextHolder
import com.bralerix.inputmethod.keyboard.Key
import com.bralerix.inputmethod.keyboard.MoreKeysKeyboardView
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.KeyboardHost
import testsupport.finishKeyboards
import testsupport.resetSingleton
import java.time.Duration

/**
 * On the keyboard shown below an editor, a pressed key shows its preview above it, and a long press on a
 * key with more keys offers them; lifting the finger on one types it.
 */
@RunWith(RobolectricTestRunner::class)
class KeyPreviewTest {
    private lateinit var keyboard: KeyboardHost
    private lateinit var view: KeyboardView

    @Before
    fun start() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication())
        // Keyboards of earlier tests (never destroyed) stay subscribed to the default EventBus.
        resetSingleton(EventBus::class.java, "defaultInstance")
        keyboard = KeyboardHost()
        shadowOf(Looper.getMainLooper()).idle()
        view = keyboard.ime.keyboardView
    }

    @After
    fun finish() = finishKeyboards()

    @Test
    fun aPressedKeyShowsItsPreview() {
        val key = view.keyboard.keys.first { it.code == 'q'.code }
        touch(MotionEvent.ACTION_DOWN, key.x + key.width / 2f, key.y + key.height / 2f)
        val shown = viewsIn(view.rootView).filterIsInstance<TextView>().filter { it.isShown && it.text.toString() == "q" }
        touch(MotionEvent.ACTION_UP, key.x + key.width / 2f, key.y + key.height / 2f)
        assertEquals(1, shown.size)
    }

    @Test
    fun aLongPressOffersTheMoreKeysAndTheChosenOneIsTyped() {
        val key = view.keyboard.keys.first { it.code == 'e'.code }
        touch(MotionEvent.ACTION_DOWN, key.x + key.width / 2f, key.y + key.height / 2f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val panel = viewsIn(view.rootView).filterIsInstance<MoreKeysKeyboardView>().single { it.isShown }
        assertEquals(listOf("è", "é", "ê", "ë"), panel.keyboard.keys.map { it.label })
        // The finger moves onto "é" (the panel's container is placed in the window) and lifts.
        val chosen = panel.keyboard.keys.first { it.label == "é" }
        val x = centreInKeyboard(panel, chosen, 0)
        val y = centreInKeyboard(panel, chosen, 1)
        touch(MotionEvent.ACTION_MOVE, x, y)
        touch(MotionEvent.ACTION_UP, x, y)
        assertEquals("é", keyboard.editText.text.toString())
        assertFalse(panel.isShown)
    }

    /** Coordinate [axis] (0 x, 1 y) of the centre of [key] of the panel, in the keyboard view. */
    private fun centreInKeyboard(panel: MoreKeysKeyboardView, key: Key, axis: Int): Float {
        val panelAt = IntArray(2).also { panel.getLocationInWindow(it) }
        val keyboardAt = IntArray(2).also { view.getLocationInWindow(it) }
        val keyCentre = if (axis == 0) key.x + key.width / 2f else key.y + key.height / 2f
        return panelAt[axis] + keyCentre - keyboardAt[axis]
    }

    private fun touch(action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun viewsIn(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { viewsIn(view.getChildAt(it)) } else emptyList()
}
