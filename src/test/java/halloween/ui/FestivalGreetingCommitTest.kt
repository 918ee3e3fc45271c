/*
 * Opens the keyboard on its festival tab as a subscriber, waits for the greeting list to show,
 * taps the first row and checks the editor text. The host is kept in a field so that teardown can
 * leave the fun panel and set the subscription back to unpaid, whatever the test's outcome.
 */
package halloween.ui

import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.inputmethod.keyboard.ui.model.FunModel.FunType
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ContentServerRule
import testsupport.KeyboardHost
import testsupport.leaveFunPanel
import testsupport.assertReadsOnPanel
import testsupport.keyboardOnFunTab
import testsupport.settle

/**
 * The festival tab of the keyboard's fun panel lists the server's greetings; a subscriber
 * taps one and the keyboard types it into the editor.
 */
@RunWith(RobolectricTestRunner::class)
class FestivalGreetingCommitTest {

    @get:Rule
    val server = ContentServerRule()

    private var keyboard: KeyboardHost? = null

    @After
    fun tearDown() {
        Subscribe2.saveSubscriptionState(false)
        leaveFunPanel(keyboard)
    }

    @Test
    fun tappingAGreetingTypesIt() {
        Subscribe2.saveSubscriptionState(true)
        val keyboard = keyboardOnFunTab(FunType.FUN_TYPE_HALLOWEEN).also { keyboard = it }

        // This returns null until the list is found, shown and has rows, so settle keeps waiting
        // on it.
        fun greetings() = keyboard.inputView.findViewById<RecyclerView>(R.id.rvFestivalList)?.takeIf { it.isShown && it.childCount > 0 }
        settle(keyboard) { greetings() != null }
        // Exactly two rows are expected, and the message appears when the count differs.
        assertEquals("the festival tab shows no greetings", 2, greetings()!!.childCount)
        assertReadsOnPanel(greetings()!!.getChildAt(0).findViewById(R.id.tvContent))
        greetings()!!.getChildAt(0).performClick()
        // The test waits for any text to reach the editor before comparing it.
        settle(keyboard) { keyboard.editText.text.isNotEmpty() }
        assertEquals("Happy Halloween!", keyboard.editText.text.toString())
    }
}
