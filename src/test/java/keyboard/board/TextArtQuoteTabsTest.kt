package keyboard.board

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.detail.britenix.KaoMjiQTContentActivity
import com.bralerix.inputmethod.keyboard.ui.model.FunModel.FunType
import com.bralerix.utils.IntentPack
import com.bralerix.utils.IntentPacker
import com.bralerix.widget.viewpagerindicator.RecyclerViewIndicator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ContentServerRule
import testsupport.KeyboardHost
import testsupport.cellTexts
import testsupport.leaveFunPanel
import testsupport.keyboardOnFunTab
import testsupport.selectFunTab
import testsupport.settle

/**
 * The text-art tab of the keyboard's fun panel lists the server's single text arts and its
 * text-art groups, the quote tab its quote groups; a tap on a quote of a group not downloaded
 * yet opens the group's page (downloading and typing are the kaomoji tab's way, KaomojiTabTest).
 */
@RunWith(RobolectricTestRunner::class)
class TextArtQuoteTabsTest {

    @get:Rule
    val server = ContentServerRule()

    private var keyboard: KeyboardHost? = null

    @After
    fun leavePanel() = leaveFunPanel(keyboard)

    /** The category tab titled [title] of the panel's current tab. */
    private fun categoryTab(v: View, title: String): View? {
        if (v is RecyclerViewIndicator) {
            for (i in 0 until v.childCount) {
                val tab = v.getChildAt(i)
                if (textIn(tab, title)) return tab
            }
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) categoryTab(v.getChildAt(i), title)?.let { return it }
        return null
    }

    private fun textIn(v: View, text: String): Boolean =
        (v is TextView && v.text.toString() == text) ||
                (v is ViewGroup && (0 until v.childCount).any { textIn(v.getChildAt(it), text) })

    /** Taps the category tab titled [title]; its page (tagged with the category's key) lists its items. */
    private fun showCategory(keyboard: KeyboardHost, title: String, key: String): RecyclerView {
        settle(keyboard) { categoryTab(keyboard.inputView, title) != null }
        categoryTab(keyboard.inputView, title)!!.performClick()
        fun page() = keyboard.inputView.findViewWithTag<ViewGroup>(key)?.getChildAt(0) as RecyclerView?
        settle(keyboard) { page()?.let { it.isShown && cellTexts(it).isNotEmpty() } == true }
        return page()!!
    }

    @Test
    fun textArtAndQuoteTabsListTheServersItems() {
        val app = RuntimeEnvironment.getApplication()
        val keyboard = keyboardOnFunTab(FunType.FUN_TYPE_TEXT_ART).also { keyboard = it }
        val singles = showCategory(keyboard, "Single text art", "kb_talletor_single")
        assertEquals(listOf("(╯°□°)╯︵ ┻━┻", "ʕ•ᴥ•ʔ"), cellTexts(singles))
        assertEquals(listOf("♥♡♥\n♡♥♡", "(♥♥)\n \\/"), cellTexts(showCategory(keyboard, "Hearts", "kb_ta_hearts")))

        selectFunTab(keyboard, FunType.FUN_TYPE_QUOTE)
        val quotes = showCategory(keyboard, "Love", "kb_qt_love")
        assertEquals(listOf("Love is the answer.", "Where there is love there is life."), cellTexts(quotes))
        quotes.getChildAt(0).performClick()
        var started: Intent? = null
        settle(keyboard) { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        val page = IntentPacker.toIntent(app, started!!.getParcelableExtra<IntentPack>("key_intent")!!)
        assertEquals(KaoMjiQTContentActivity::class.java.name, page.component?.className)
        assertEquals("kb_qt_love", page.getStringExtra("res_key"))
    }
}
