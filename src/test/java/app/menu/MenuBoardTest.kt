package app.menu

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.ikeyboarduirestruct.NavigationActivity
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import com.bralerix.ui.LikedThemesActivity
import com.bralerix.ui.MyDownloadsActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.KeyboardHost
import testsupport.finishKeyboards
import testsupport.tap

/** J9 in the keyboard: the menu entry's theme page opens the store, the liked themes and my downloads. */
@RunWith(RobolectricTestRunner::class)
class MenuBoardTest {

    @After
    fun finishTheKeyboard() = finishKeyboards()

    /** The menu entry, then the menu's theme card (the menu takes no second tap within 200 ms). */
    private fun openThemePage(keyboard: KeyboardHost) {
        tap(keyboard.inputView.findViewWithTag(EntryModel.EntryType.ENTRY_MORE_OPTION))
        keyboard.layout()
        val grid = keyboard.inputView.findViewById<RecyclerView>(R.id.recycler_view)
        val title = keyboard.activity.getString(R.string.edit_tool_bar_keyboard)
        Thread.sleep(250)
        tap((0 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.findViewById<TextView>(androidx.media.R.id.text).text.toString() == title })
        keyboard.layout()
    }

    private fun firstCard(keyboard: KeyboardHost, row: Int): View =
        keyboard.inputView.findViewById<RecyclerView>(row).getChildAt(0)

    private fun startedScreen(): String? =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    @Test
    fun theMenuOpensTheStoreLikedThemesAndMyDownloads() {
        val keyboard = KeyboardHost(maxHeight = 1600)
        keyboard.layout()

        openThemePage(keyboard)
        tap(firstCard(keyboard, R.id.onlineThemesRV))
        assertEquals(NavigationActivity::class.java.name, startedScreen())

        openThemePage(keyboard)
        tap(firstCard(keyboard, R.id.likedThemesRV))
        assertEquals(LikedThemesActivity::class.java.name, startedScreen())

        openThemePage(keyboard)
        tap(keyboard.inputView.findViewById(R.id.manage_theme_iv))
        assertEquals(MyDownloadsActivity::class.java.name, startedScreen())
    }
}
