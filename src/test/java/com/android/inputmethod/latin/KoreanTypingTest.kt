/*
 * The tests add Korean through rows of the language screen's list, and may also untick English
 * there. They then start a TypingSession, and either type jamo or slide along the space bar. rowOf
 * polls the list, laying it out each pass until the named row appears. The enabled languages, the
 * current subtype and the Hangul composer are shared singletons, so the teardown puts them back to
 * English alone.
 */
package com.android.inputmethod.latin

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.subtype.FeatureGate
import base.AppContextHolder
import com.bralerix.inputmethod.keyboard.Key
import com.bralerix.ui.LanguageChooserActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import hangul.HangulComposer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** Korean chosen in the language screen puts the jamo keyboard up, and the jamo typed on its keys compose into a syllable. */
@RunWith(RobolectricTestRunner::class)
class KoreanTypingTest {
    /**
     * The session is nullable so that the teardown still runs when a test fails before it starts
     * one.
     */
    private var session: TypingSession? = null

    @After
    fun finish() {
        session?.finish()
        // The language list and the current language are app-wide: give the next test English only.
        val gate = FeatureGate.getInstance()
        gate.enableSubtype(gate.getSubtype("en_US"))
        gate.disableSubtype(gate.getSubtype("ko_KR"))
        LatinImeHelper.getInstance().setSubtype(gate.currentSubtype)
        // The shared composer is reset so that composing state from this test does not reach the
        // next.
        HangulComposer.getInstance().reset()
    }

    @Test
    fun koreanChosenInTheLanguageScreenComposesGksIntoHan() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(LanguageChooserActivity::class.java).setup().get()
        val list = activity.window.decorView.findViewById<View>(android.R.id.content)
            .let { findList(it) }!!
        // Add Korean, then uncheck English so Korean is the keyboard's language.
        rowOf(list, Locale("ko", "KR")).findViewById<View>(R.id.iv_add).performClick()
        rowOf(list, Locale.US).findViewById<View>(R.id.cb_lang).performClick()

        session = TypingSession()
        // The Korean keys on the places of g, k and s.
        session!!.type("ㅎㅏㄴ")
        assertEquals("한", session!!.editText.text.toString())
    }

    @Test
    fun withKoreanAndEnglishEnabledASlideOnTheSpaceBarSwitchesTheLayout() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(LanguageChooserActivity::class.java).setup().get()
        val list = activity.window.decorView.findViewById<View>(android.R.id.content)
            .let { findList(it) }!!
        rowOf(list, Locale("ko", "KR")).findViewById<View>(R.id.iv_add).performClick()

        session = TypingSession()
        val view = session!!.ime.keyboardView
        // The layout is named before the slide so the switch can be checked without knowing which
        // language was current.
        val before = view.keyboard.layoutId.name
        // A slide on the space bar to the right: the next language.
        val space = view.keyboard.keys.first { it.code == Key.CODE_SPACE }
        val y = space.y + space.height / 2f
        session!!.touch(MotionEvent.ACTION_DOWN, space.x + space.width / 2f, y)
        // The finger moves from the bar's centre to 90% of its width, a slide to the right.
        session!!.touch(MotionEvent.ACTION_MOVE, space.x + space.width * 0.9f, y)
        session!!.touch(MotionEvent.ACTION_UP, space.x + space.width * 0.9f, y)
        val after = view.keyboard.layoutId.name
        // Comparing as sets accepts either order but needs two different layouts, one of each.
        assertEquals(setOf("kbd_qwerty", "kbd_korean"), setOf(before, after))
        // The slide must switch the layout without typing a space.
        assertEquals("", session!!.editText.text.toString())
    }

    /**
     * The search is depth-first and returns the first RecyclerView under view, or null when there
     * is none.
     */
    private fun findList(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    /** The row naming [locale]; the list is filtered on a worker thread. */
    private fun rowOf(list: RecyclerView, locale: Locale): View {
        val name = locale.getDisplayName(locale)
        // The search gives up after 5 seconds.
        val end = SystemClock.uptimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // The list is measured and laid out at 1080×1920 on each pass so that rows are bound
            // for whatever the filter has delivered so far; without this there would be no
            // children to search.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            val row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tv_sub_name)?.text?.toString() == name }
            // The method returns on a match, or fails at the deadline with the locale's name in
            // the message.
            if (row != null || SystemClock.uptimeMillis() > end) {
                assertNotNull("no row for $name", row)
                return row!!
            }
            // The short sleep gives the filtering worker time before the next pass.
            Thread.sleep(20)
        }
    }
}
