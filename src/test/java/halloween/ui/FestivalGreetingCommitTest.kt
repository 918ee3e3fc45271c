package halloween.ui

import androidx.recyclerview.widget.RecyclerView
import base.AppContextHolder
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.inputmethod.keyboard.ui.model.FunModel.FunType
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ContentServerRule
import testsupport.KeyboardHost
import testsupport.leaveFunPanel
import testsupport.openFunPanel
import testsupport.resetSingleton
import testsupport.selectFunTab
import testsupport.settle

/**
 * J20: the festival tab of the keyboard's fun panel lists the server's greetings; a subscriber
 * taps one and the keyboard types it into the editor.
 */
@RunWith(RobolectricTestRunner::class)
class FestivalGreetingCommitTest {

    @get:Rule
    val server = ContentServerRule()

    private var keyboard: KeyboardHost? = null

    /** Keyboards of earlier tests (never destroyed) stay subscribed to the default EventBus. */
    @Before
    fun forgetEarlierTestsKeyboards() {
        resetSingleton(EventBus::class.java, "defaultInstance")
    }

    @After
    fun tearDown() {
        Subscribe2.saveSubscriptionState(false)
        leaveFunPanel(keyboard)
    }

    @Test
    fun tappingAGreetingTypesIt() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication())
        Subscribe2.saveSubscriptionState(true)
        val keyboard = KeyboardHost(maxHeight = 1200).also { keyboard = it }
        keyboard.layout()
        openFunPanel(keyboard)
        selectFunTab(keyboard, FunType.FUN_TYPE_HALLOWEEN)

        fun greetings() = keyboard.inputView.findViewById<RecyclerView>(R.id.rvFestivalList)?.takeIf { it.isShown && it.childCount > 0 }
        settle(keyboard) { greetings() != null }
        assertEquals("the festival tab shows no greetings", 2, greetings()!!.childCount)
        greetings()!!.getChildAt(0).performClick()
        settle(keyboard) { keyboard.editText.text.isNotEmpty() }
        assertEquals("Happy Halloween!", keyboard.editText.text.toString())
    }
}
