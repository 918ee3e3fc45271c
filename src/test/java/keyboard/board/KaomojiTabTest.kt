/*
 * Runs the fun panel's kaomoji tab against the content server. It opens the tab and checks the
 * listed kaomoji. A tap on one of them must start a group page, which comes wrapped in an
 * IntentPack. The test builds that page, downloads the group there, and then checks that a tap on
 * the tab's first kaomoji types it.
 */
package keyboard.board

import android.content.Intent
import android.view.View
import com.bralerix.app.detail.britenix.BriteNixContentActivity
import com.bralerix.inputmethod.keyboard.ui.model.FunModel.FunType
import com.bralerix.utils.IntentPack
import com.bralerix.utils.IntentPacker
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ContentServerRule
import testsupport.KeyboardHost
import testsupport.advanceUntil
import testsupport.cellTexts
import testsupport.leaveFunPanel
import testsupport.keyboardOnFunTab
import testsupport.settle
import testsupport.shownItems

/**
 * The kaomoji tab of the keyboard's fun panel lists the server's kaomoji groups; a tap on a
 * kaomoji of a group not downloaded yet opens the group's page, where the user downloads it; the
 * tab then holds the downloaded group, and a tap on its kaomoji types it.
 */
@RunWith(RobolectricTestRunner::class)
class KaomojiTabTest {

    @get:Rule
    val server = ContentServerRule()

    private var keyboard: KeyboardHost? = null

    @After
    fun leavePanel() = leaveFunPanel(keyboard)

    @Test
    fun aKaomojiOfADownloadedGroupIsTyped() {
        val app = RuntimeEnvironment.getApplication()
        val keyboard = keyboardOnFunTab(FunType.FUN_TYPE_BRITENIX).also { keyboard = it }
        settle(keyboard) { shownItems(keyboard.inputView) != null }
        val online = shownItems(keyboard.inputView)!!
        // The server's three kaomoji, in order, each passing the contrast check in cellTexts.
        assertEquals(listOf("(^_^)", "(*^▽^*)", "ヽ(•‿•)ノ"), cellTexts(online))

        // The group is not downloaded yet, so this tap starts an activity instead of typing.
        online.getChildAt(0).performClick()
        var started: Intent? = null
        // nextStartedActivity consumes the intent, so it is saved into started as soon as it
        // appears.
        settle(keyboard) { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        // The real intent travels inside the "key_intent" extra; IntentPacker unwraps it.
        val page = IntentPacker.toIntent(app, started!!.getParcelableExtra<IntentPack>("key_intent")!!)
        assertEquals(BriteNixContentActivity::class.java.name, page.component?.className)
        val groupPage = Robolectric.buildActivity(BriteNixContentActivity::class.java, page).setup().get()
        val download = groupPage.findViewById<View>(R.id.btnUnlock)
        advanceUntil { download.visibility == View.VISIBLE }
        download.performClick()
        // The apply button showing marks the end of the download.
        advanceUntil { groupPage.findViewById<View>(R.id.btnApply).visibility == View.VISIBLE }

        // The tab reloads and now lists the downloaded group.
        settle(keyboard) { shownItems(keyboard.inputView) != null }
        shownItems(keyboard.inputView)!!.getChildAt(0).performClick()
        settle(keyboard) { keyboard.editText.text.isNotEmpty() }
        assertEquals("(^_^)", keyboard.editText.text.toString())
    }
}
