package com.bralerix.app.ui.ins.bio

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.ui.ins.details.HighlightDetailsActivity
import com.bralerix.recommend.adapter.RecommendHighLightAdapter
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testsupport.ContentServerRule
import testsupport.highlightItem
import testsupport.itemAt
import testsupport.nextScreen
import testsupport.launchApp
import testsupport.openInsPage
import testsupport.tapOnScreen
import testsupport.waitForValue

/**
 * In the Ins tab's bio list (from the content server stand-in) the user opens the first free
 * bio and taps "copy"; the bio text is put on the clipboard.
 */
@RunWith(RobolectricTestRunner::class)
class BioCopyTest {

    @get:Rule
    val server = ContentServerRule()

    @Test
    fun copyPutsTheFreeBioOnTheClipboard() {
        val app = RuntimeEnvironment.getApplication()
        val main = launchApp()
        val list = openInsPage(main, 2, BioListFragment::class.java)
        itemAt(list, 1).performClick() // after the banner
        val activity = Robolectric.buildActivity(BioDetailActivity::class.java, nextScreen(main, BioDetailActivity::class.java))
            .setup().get()

        // The user reads the bio before tapping (the app drops taps within its click interval).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val copy = activity.findViewById<TextView>(R.id.tvCopy)
        assertEquals("Copy", copy.text.toString())
        assertTrue(tapOnScreen(copy))
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        waitForValue { clipboard.primaryClip }
        assertEquals("Coffee first, then the world", clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }

    /** A recommended-highlight row bound again, now to a highlight with no icon configs, opens that highlight when tapped. */
    @Test
    fun highlightRowBoundAgainToABareHighlightOpensThatHighlight() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = RecommendHighLightAdapter()
        adapter.setData(listOf(highlightItem("full", listOf(HighlightIconItem("a", "a", null))), highlightItem("bare", null)))
        val row = adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(0))
        adapter.onBindViewHolder(row, 0)
        adapter.onBindViewHolder(row, 1)
        row.itemView.performClick()
        val opened = nextScreen(activity, HighlightDetailsActivity::class.java)
        assertEquals("bare", opened.getParcelableExtra("key_highlight_item", HighlightItem::class.java)?.key)
    }
}
