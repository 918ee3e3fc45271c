/*
 * Drives the text-art creator end to end under Robolectric: a helper flow opens the creator's
 * intent, the activity is built and resumed, and the test then taps rows and grid cells the way a
 * finger would. waitUntil is the shared poll loop, and clickItem and tapCell both end by idling
 * the main looper so posted work settles before the next step. The saved art is read back from the
 * repository by the key the result page is started with, then compared with the expected emoji
 * grid.
 */
package com.quaberia.diy.talletor

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import app.talletor.DiyTalleTorRepository
import app.talletor.TalleTorNavigator
import base.AppContextHolder
import com.quaberia.diy.talletor.create.CreateTalleTorActivity
import com.quaberia.diy.talletor.element.list.TalleTorElementListFragment
import com.quaberia.diy.talletor.result.DiyTalleTorResultActivity
import com.quaberia.diy.talletor.template.TalleTorTemplateFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import testsupport.ContentServerRule
import testsupport.openDiyCreator
import testsupport.openDiyTab
import testsupport.tapOnScreen

/**
 * DIY tab → TalleTorNavigator → CreateTalleTorActivity: a catalog template, two elements painted
 * onto the grid, save → the result page opens on the stored text art.
 */
@RunWith(RobolectricTestRunner::class)
class TalleTorCreateJobTest {

    @get:Rule
    val server = ContentServerRule()

    @Before
    fun setUp() {
        // Runs before every test because each Robolectric test gets a new application, so the
        // holder is pointed at the current one.
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication())
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        // The deadline is ten seconds of wall-clock time, while each pass also moves the looper
        // clock by 100 ms.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            // Lets the main looper's clock move too, for the delays the screens post.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun RecyclerView.clickItem(position: Int) {
        waitUntil("row $position") { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun RecyclerView.tapCell(position: Int) {
        // A child's left, right, top and bottom are in the RecyclerView's coordinates, so the
        // centre computed here is where an event dispatched to the list lands; for example, a cell
        // spanning 0..120 by 0..120 is hit at (60, 60).
        val cell: View = findViewHolderForAdapterPosition(position)!!.itemView
        val x = (cell.left + cell.right) / 2f
        val y = (cell.top + cell.bottom) / 2f
        val time = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun templateAndTwoElementsAreSavedAsTheTextArtTheResultShows() {
        val app = RuntimeEnvironment.getApplication()
        TalleTorNavigator.markTutorialShown(app)
        val intent = openDiyCreator(openDiyTab(), R.id.menuTalleTor)
        val activity = Robolectric.buildActivity(CreateTalleTorActivity::class.java, intent).setup().get()

        // Template page: the blank grid first, then the catalog's templates; pick "Heart".
        val templates = activity.supportFragmentManager.fragments
            .filterIsInstance<TalleTorTemplateFragment>().single().binding.recyclerList
        // The test needs at least 3 items: the blank grid at position 0 plus catalog entries, so
        // position 1 is the first catalog template.
        waitUntil("catalog templates") { (templates.adapter?.itemCount ?: 0) >= 3 }
        templates.clickItem(1)

        // Element page, opened by a tap on its tab where it shows with its title; first group ("Hearts"):
        // paint the top-left cell blue and the top-right cell yellow.
        val tab = activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!
        assertEquals(activity.getString(R.string.diy_text_art_tab_element),
            tab.customView!!.findViewById<TextView>(android.R.id.text1).text.toString())
        assertTrue("the tap on the Element tab reaches it", tapOnScreen(tab.view))
        waitUntil("element lists") {
            activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<TalleTorElementListFragment>().any { it.view != null }
        }
        val elements = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<TalleTorElementListFragment>().first { it.view != null }.binding.recyclerList
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerText)
        // The 42 cells are the 6 rows of 7 in the expected art, and position 6, the end of the
        // first row, being bound means both cells tapped below exist.
        waitUntil("the heart grid") { grid.adapter?.itemCount == 42 && grid.findViewHolderForAdapterPosition(6) != null }

        // Element 4 then cell 0, element 2 then cell 6: each tap paints the last picked element,
        // which gives blue at the start and yellow at the end of the first row.
        elements.clickItem(4)
        grid.tapCell(0)
        elements.clickItem(2)
        grid.tapCell(6)

        // The save button drops taps within its throttle interval of the device's uptime; let time pass.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertTrue("the tap on Save reaches it", tapOnScreen(activity.findViewById<View>(R.id.tvSave)))
        // The creator finishing after Save is the sign that it has started the result page.
        waitUntil("the result page") { activity.isFinishing }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DiyTalleTorResultActivity::class.java.name, next.component!!.className)
        val key = next.getStringExtra("key_text_art_id")!!
        val saved = runBlocking { DiyTalleTorRepository.getTalleTor(key) }!!
        // These are the Heart template's cells with cells 0 and 6 replaced, and the rows are
        // joined with newlines because the stored content is compared whole.
        val h = "❤️"
        val expected = listOf(
            "💙${h}⬜⬜⬜${h}💛",
            "$h$h$h⬜$h$h$h",
            "$h$h$h$h$h$h$h",
            "⬜$h$h$h$h$h⬜",
            "⬜⬜$h$h$h⬜⬜",
            "⬜⬜⬜$h⬜⬜⬜"
        ).joinToString("\n")
        assertEquals(expected, saved.content)
    }
}
