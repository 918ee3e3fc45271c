package app.menu

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.ui.LikedThemesActivity
import com.bralerix.ui.MyDownloadsActivity
import com.bralerix.ui.fragment.CategoryEmojiFragment
import com.bralerix.ui.fragment.StoreFragment
import com.bralerix.ui.store.home.page.CategoryHomeNewFragment
import com.bralerix.widget.UltimateRecyclerView
import com.google.android.material.tabs.TabLayout
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ContentServerRule
import testsupport.KeyboardHost
import testsupport.finishKeyboards
import testsupport.itemAt
import testsupport.openMenuThemePage
import testsupport.openStore
import testsupport.tap

/** J9 in the keyboard: the menu entry's theme page opens the store (its themes and emoji styles shown), the liked themes and my downloads. */
@RunWith(RobolectricTestRunner::class)
class MenuBoardTest {

    @get:Rule
    val server = ContentServerRule()

    @After
    fun finishTheKeyboard() = finishKeyboards()

    private fun firstCard(keyboard: KeyboardHost, row: Int): View =
        keyboard.inputView.findViewById<RecyclerView>(row).getChildAt(0)

    private fun startedScreen(): String? =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    @Test
    fun theMenuOpensTheStoreLikedThemesAndMyDownloads() {
        val keyboard = KeyboardHost(maxHeight = 1600)
        keyboard.layout()

        // The store opens on its home page, which shows the served themes.
        val store = openStore(keyboard)
        val storeScreen = store.requireActivity()
        val home = store.childFragmentManager.fragments.single { it is CategoryHomeNewFragment }
        assertNotNull(itemAt(home.requireView().findViewById(R.id.contentContainer), 1).findViewById(R.id.cover))
        // Its emoji tab lists the served emoji styles.
        tap(storeScreen.findViewById<TabLayout>(R.id.tab_layout).getTabAt(store.TAB_EMOJI)!!.view)
        val emoji = store.childFragmentManager.fragments.single { it is CategoryEmojiFragment }.requireView()
        assertEquals("Smile", itemAt(emoji.findViewById<UltimateRecyclerView>(R.id.recycler_view).getmRecyclerView(), 0)
            .findViewById<TextView>(R.id.text_title).text.toString())

        openMenuThemePage(keyboard)
        tap(firstCard(keyboard, R.id.likedThemesRV))
        assertEquals(LikedThemesActivity::class.java.name, startedScreen())

        openMenuThemePage(keyboard)
        tap(keyboard.inputView.findViewById(R.id.manage_theme_iv))
        assertEquals(MyDownloadsActivity::class.java.name, startedScreen())
    }
}
