package keyboard.board

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.inputmethod.keyboard.ui.model.FunModel.FunType
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ContentServerRule
import testsupport.KeyboardHost
import testsupport.cellTexts
import testsupport.leaveFunPanel
import testsupport.keyboardOnFunTab
import testsupport.settle

/**
 * The hashtag tab of the keyboard's fun panel lists its hashtag groups (the bundled list); tapping a
 * tag types it, with a space to go on.
 */
@RunWith(RobolectricTestRunner::class)
class HashtagTabTest {

    @get:Rule
    val server = ContentServerRule()

    private var keyboard: KeyboardHost? = null

    @After
    fun leavePanel() = leaveFunPanel(keyboard)

    @Test
    fun tappingATagTypesIt() {
        val app = RuntimeEnvironment.getApplication()
        val keyboard = keyboardOnFunTab(FunType.FUN_TYPE_HASHTAG).also { keyboard = it }

        // The first group's page, tagged with the group's key.
        fun love() = keyboard.inputView.findViewWithTag<ViewGroup>("builtin_love")?.getChildAt(0) as RecyclerView?
        settle(keyboard) { love()?.let { it.isShown && it.childCount > 0 } == true }
        val tags = love()!!
        assertEquals(listOf(app.getString(R.string.hashtag_copy_all), "#love", "#instagood"), cellTexts(tags))
        tags.getChildAt(1).performClick()
        settle(keyboard) { keyboard.editText.text.isNotEmpty() }
        assertEquals("#love ", keyboard.editText.text.toString())
    }
}
