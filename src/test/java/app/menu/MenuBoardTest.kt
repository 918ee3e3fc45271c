/*
 * Each test drives a KeyboardHost capped at a height of 1600 and laid out, and the store, the
 * menu's theme page and the menu cards are reached through the testsupport helpers. The results
 * are checked in two ways: by views found by id in the keyboard's input view or the store's
 * screens, and by the activity that Robolectric's shadow application records as started next. The
 * content server rule supplies the data the store pages show. Keyboards are finished after each
 * test.
 */
package app.menu

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.suggestion.InputBoardHelper
import app.menu.popup.BaseMenuPopup
import com.bralerix.ui.LikedThemesActivity
import com.bralerix.ui.MyDownloadsActivity
import com.bralerix.ikeyboarduirestruct.NavigationActivity
import com.bralerix.ui.fragment.CategoryEmojiFragment
import com.bralerix.ui.fragment.StoreFragment
import com.bralerix.ui.store.home.page.CategoryHomeNewFragment
import com.bralerix.widget.UltimateRecyclerView
import com.google.android.material.tabs.TabLayout
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowViewRootImpl
import java.time.Duration
import testsupport.ContentServerRule
import testsupport.KeyboardHost
import testsupport.finishKeyboards
import testsupport.itemAt
import testsupport.openMenuCard
import testsupport.openMenuThemePage
import testsupport.tapMenuCard
import testsupport.openStore
import testsupport.tap

/** In the keyboard: the menu entry's theme page opens the store (its themes and emoji styles shown), the liked themes and my downloads. */
@RunWith(RobolectricTestRunner::class)
class MenuBoardTest {

    /**
     * The store's home page and emoji tab fill their lists from this server, so the store checks
     * in the first test rest on what it serves.
     */
    @get:Rule
    val server = ContentServerRule()

    @After
    fun finishTheKeyboard() = finishKeyboards()

    /**
     * Only child 0 of the RecyclerView with id row is taken, so the row must already be laid out
     * and hold at least one card, or getChildAt returns null.
     */
    private fun firstCard(keyboard: KeyboardHost, row: Int): View =
        keyboard.inputView.findViewById<RecyclerView>(row).getChildAt(0)

    /**
     * Robolectric queues the activities started through the application, and nextStartedActivity
     * takes one off that queue, so each call sees only one start; it is null when nothing was
     * started.
     */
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
        // The home page's content container is read at position 1, and the item there must hold a
        // cover view.
        assertNotNull(itemAt(home.requireView().findViewById(R.id.contentContainer), 1).findViewById(R.id.cover))
        // Its emoji tab lists the served emoji styles.
        tap(storeScreen.findViewById<TabLayout>(R.id.tab_layout).getTabAt(store.TAB_EMOJI)!!.view)
        val emoji = store.childFragmentManager.fragments.single { it is CategoryEmojiFragment }.requireView()
        assertEquals("Smile", itemAt(emoji.findViewById<UltimateRecyclerView>(R.id.recycler_view).getmRecyclerView(), 0)
            .findViewById<TextView>(R.id.text_title).text.toString())

        // The theme page is opened afresh before each of the two taps, and each start is read off
        // the queue once, so the second assertion sees only the My Downloads start.
        openMenuThemePage(keyboard)
        tap(firstCard(keyboard, R.id.likedThemesRV))
        assertEquals(LikedThemesActivity::class.java.name, startedScreen())

        openMenuThemePage(keyboard)
        tap(keyboard.inputView.findViewById(R.id.manage_theme_iv))
        assertEquals(MyDownloadsActivity::class.java.name, startedScreen())
    }

    @Test
    fun backFromTheThemePageShowsTheStoreIconAgain() {
        val keyboard = KeyboardHost(maxHeight = 1600)
        keyboard.layout()
        openMenuThemePage(keyboard)
        val storeIcon = keyboard.inputView.findViewById<View>(R.id.iv_check_in_tips)
        // While the theme page is open, the store icon is hidden.
        assertEquals(View.GONE, storeIcon.visibility)

        tap(keyboard.inputView.findViewById(R.id.back_btn))
        // The keyboard is laid out again after back, before the icon's visibility is read and the
        // icon is tapped.
        keyboard.layout()
        assertEquals(View.VISIBLE, storeIcon.visibility)
        tap(storeIcon)
        assertEquals(NavigationActivity::class.java.name, startedScreen())
    }

    @Test
    fun aRebuiltMenuOpensItsPanelsInItself() {
        val keyboard = KeyboardHost(maxHeight = 1600)
        keyboard.layout()
        // The menu popup as the menu board uses it, its view built, then flagged and built again.
        val popup = object : BaseMenuPopup() {
            // The anonymous subclass exists only to set needsRebuild from outside, so the next
            // getView builds a fresh view instead of returning the first.
            fun flagForRebuild() { needsRebuild = true }
        }
        val first = popup.getView(InputBoardHelper.getContext(), keyboard.root)
        popup.flagForRebuild()
        val second = popup.getView(InputBoardHelper.getContext(), keyboard.root)
        // The rebuilt view is put into a real activity so it is in a window before show, and the
        // later lookups in second search that attached tree.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(second)
        popup.show()
        shadowOf(Looper.getMainLooper()).idle()

        // Its selector card opens the selector panel in the rebuilt menu, not in the discarded one.
        tapMenuCard(second.findViewById(R.id.recycler_view), keyboard.activity.getString(R.string.edit_tool_bar_selector))
        assertNotNull("the selector panel shows in the rebuilt menu", second.findViewById<View>(R.id.container4))
        // The panel must not also appear in the first, discarded view.
        assertNull(first.findViewById<View>(R.id.container4))
    }

    @Test
    fun theSelectorsDeleteHeldDownDeletesUntilReleased() {
        val keyboard = KeyboardHost(maxHeight = 1600)
        keyboard.editText.setText("Meet at noon")
        keyboard.editText.setSelection(12)
        // The editor's window has the focus, as on a device: key events sent to it arrive only then.
        Shadow.extract<ShadowViewRootImpl>(keyboard.root.rootView.parent).callWindowFocusChanged(true)
        keyboard.layout()
        openMenuCard(keyboard, R.string.edit_tool_bar_selector)

        // Held for a second: after the long-press time, a delete every 100 ms until the finger lifts.
        val delete = keyboard.inputView.findViewById<View>(R.id.container4)
        // The same t is the down time of both events, and the up's event time of t + 1000 matches
        // the 1000 ms the looper has idled.
        val t = SystemClock.uptimeMillis()
        delete.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, delete.width / 2f, delete.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        delete.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, delete.width / 2f, delete.height / 2f, 0))
        val left = keyboard.editText.text.toString()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // From the 12 characters, a length of 1 to 10 means at least two deletes ran, the text was
        // not cleared, and the text was cut only from its end.
        assertTrue("holding delete left \"$left\"", left.length in 1..10 && "Meet at noon".startsWith(left))
        // The looper idles 500 ms more after the up; unchanged text shows the repeat stopped when
        // the finger lifted.
        assertEquals("the delete goes on after the finger lifted", left, keyboard.editText.text.toString())
    }
}
