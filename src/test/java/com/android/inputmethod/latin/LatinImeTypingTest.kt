package com.android.inputmethod.latin

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.emoji.InputPreferences
import app.keyboard.suggestion.InputBoardHelper
import app.modules.ModuleType
import base.AppContextHolder
import com.bralerix.inputmethod.keyboard.Key
import com.bralerix.inputmethod.keyboard.KeyboardId
import com.bralerix.inputmethod.keyboard.KeyboardLayout
import com.bralerix.inputmethod.keyboard.KeyboardRefresher
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import keyboard.board.KeyboardInputModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import service.ServiceLocator
import service.ServiceType
import testsupport.KeyboardHost
import testsupport.touchKey
import testsupport.waitFor

/** An editor with focus and the keyboard service started on it the way Android starts it (settings reset first). */
class TypingSession {
    private val controller = Robolectric.buildService(LatinIME::class.java)
    private val host = run {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication())
        // The settings service is app-wide and outlives a test's application: bind it to this one's preferences.
        (ServiceLocator.get(ServiceType.SERVICE_SETTING) as InputPreferences).run { initialize(); resetAll() }
        KeyboardHost(attached = false, service = controller).apply { layout() }
    }
    val editText: EditText = host.editText
    val ime: LatinIME = host.ime

    /** Android destroys the service when the keyboard is switched away; its workers stop with it. */
    fun finish() {
        host.finish()
    }

    /** Taps the key of each character ('⇧' shift, '⌫' delete) at its centre. */
    fun type(keys: String) {
        val view = ime.keyboardView
        for (name in keys) {
            touchKey(view, keyFor(view, name))
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A finger's [action] (down, move, up) at (x, y) of the keyboard view. */
    fun touch(action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        ime.keyboardView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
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

    /** Picks [word] in the suggestion strip (its view is in no window here, so its click runs as a tap's would). */
    fun pick(word: String) {
        val strip = ime.inputView.findViewById<ViewGroup>(R.id.function_word_view)
        (0 until strip.childCount).map { strip.getChildAt(it) as TextView }.first { it.text.toString() == word }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The words the suggestion strip shows, once it shows all of [shown] (the candidates come from a worker thread;
     * the strip's first word is the word typed, so naming it waits for the whole word's candidates, not a prefix's).
     */
    fun stripWordsOnceShowing(vararg shown: String): List<String> {
        val strip = ime.inputView.findViewById<ViewGroup>(R.id.function_strip_view)
        val end = SystemClock.uptimeMillis() + 5000
        var words = textsIn(strip)
        while (!words.containsAll(shown.asList()) && SystemClock.uptimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            words = textsIn(strip)
        }
        return words
    }

    private fun textsIn(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textsIn(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** The keyboard service types into a focused editor through touches on its keys. */
@RunWith(RobolectricTestRunner::class)
class LatinImeTypingTest {
    private lateinit var session: TypingSession

    @Before
    fun start() {
        session = TypingSession()
    }

    @After
    fun finish() {
        session.finish()
    }

    @Test
    fun typingOnTheKeysWritesIntoTheFocusedEditor() {
        session.type("⇧Hi there")
        assertEquals("Hi there", session.editText.text.toString())

        session.type("⌫")
        assertEquals("Hi ther", session.editText.text.toString())
    }

    @Test
    fun aMisspeltWordShowsItsCorrectionInTheStripAndSpaceCorrectsIt() {
        session.type("tomorow")
        val strip = session.stripWordsOnceShowing("tomorow", "tomorrow")
        assertTrue(strip.toString(), "tomorrow" in strip)
        // The words take the entry buttons' place while the word is typed, and give it back after.
        val inputView = session.ime.inputView
        assertEquals(View.VISIBLE, inputView.findViewById<View>(R.id.function_word_view).visibility)
        assertEquals(View.GONE, inputView.findViewById<View>(R.id.function_entry_view).visibility)

        session.type(" ")
        assertEquals("tomorrow ", session.editText.text.toString())
        // The strip hears of the commit through an event, which may reach the main looper after the key's pass.
        waitFor { inputView.findViewById<View>(R.id.function_entry_view).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, inputView.findViewById<View>(R.id.function_entry_view).visibility)
    }

    @Test
    fun aCommaAfterAWordPickedFromTheStripKeepsTheSpaceBeforeTheNextWord() {
        session.type("tomorow")
        session.stripWordsOnceShowing("tomorow", "tomorrow")
        session.pick("tomorrow")
        assertEquals("tomorrow", session.editText.text.toString())

        session.type(",hi")
        assertEquals("tomorrow, hi", session.editText.text.toString())
    }

    @Test
    fun commonWordsAreKeptAsTyped() {
        session.type("cat bat dog ")
        assertEquals("cat bat dog ", session.editText.text.toString())
    }

    @Test
    fun everyKeyOfEveryLayoutLiesInsideTheKeyboard() {
        val view = session.ime.keyboardView
        val layouts = ArrayList<KeyboardLayout>()
        layouts += view.keyboard
        session.type("⇧")
        layouts += view.keyboard
        touchKey(view, view.keyboard.keys.first { it.code == Key.CODE_SWITCH_SYMBOLS })
        shadowOf(Looper.getMainLooper()).idle()
        layouts += view.keyboard
        touchKey(view, view.keyboard.keys.first { it.code == Key.CODE_SHIFT_SYMBOLS })
        shadowOf(Looper.getMainLooper()).idle()
        layouts += view.keyboard
        // The number and phone pads and the Korean letters, at the size of this keyboard.
        val refresher = { language: String -> KeyboardRefresher.Builder(view.context, session.ime.currentInputEditorInfo)
            .setKeyboardSize(view.keyboard.width, view.keyboard.height).setLanguage(language).build() }
        layouts += refresher("en_US").createKeyboard(KeyboardId.NUMBER)
        layouts += refresher("en_US").createKeyboard(KeyboardId.PHONE)
        layouts += refresher("ko_KR").createKeyboard(KeyboardId.ALPHABET)
        assertEquals(listOf("kbd_qwerty", "kbd_qwerty", "kbd_symbols", "kbd_symbols_shift", "kbd_number", "kbd_phone", "kbd_korean"),
            layouts.map { it.layoutId.name })
        assertTrue(view.width >= view.keyboard.width)
        for (layout in layouts) {
            for (key in layout.keys) {
                assertTrue("$key of ${layout.layoutId} in ${layout.width}", key.x >= 0 && key.x + key.width <= layout.width)
            }
        }
    }

    @Test
    fun hidingTheKeyboardStopsItsBoardAndShowingItAgainRestartsIt() {
        val board = InputBoardHelper.getBoardModule<KeyboardInputModule>(ModuleType.BOARD_INPUT)
        session.ime.onWindowHidden()
        assertFalse(board.isActive)
        session.ime.onWindowShown()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(board.isActive)
        session.type("hi")
        assertEquals("hi", session.editText.text.toString())
    }
}
