package com.bralerix.zallerio

import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.home.item.HighlightGuide2
import com.bralerix.app.data.model.highlight.HighlightIconContent
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.mix.list.MixClickListener
import com.bralerix.zallerio.model.ins.HighlightGuide
import com.bralerix.zallerio.model.ins.HighlightGuideGroup
import com.bralerix.zallerio.ui.adapter.HighlightGuideGroupAdapter
import com.bralerix.zallerio.ui.adapter.HighlightGuideListener
import androidx.recyclerview.widget.RecyclerView
import base.AppContextHolder
import com.android.inputmethod.latin.TypingSession
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.zallerio.model.toZalleRioResource
import com.bralerix.zallerio.tryout.TryoutZalleRioActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testsupport.resetAppliedZalleRio
import testsupport.ContentServerRule
import testsupport.waitForValue

/**
 * A free cool font from the catalog opens in ZalleRioContentActivity; the user downloads it,
 * applies it, the tryout page opens and text typed is converted into the font; the keyboard then
 * commits the word typed on its keys in that font.
 */
@RunWith(RobolectricTestRunner::class)
class CoolFontApplyTest {

    @get:Rule
    val server = ContentServerRule()

    @After
    fun tearDown() {
        resetAppliedZalleRio()
    }

    @Test
    fun freeFontIsDownloadedAppliedAndTriedOut() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        val font = runBlocking { DataSetRemoteDataSource.getZalleRioItemData("zr_bubble") }.toZalleRioResource()!!

        val intent = Intent(app, ZalleRioContentActivity::class.java).putExtra("key_resource", font)
        val activity = Robolectric.buildActivity(ZalleRioContentActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerList)
        fun clickAction() = lastItem(list).findViewById<android.view.View>(R.id.btnAction).performClick()
        clickAction() // Download (free font)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        clickAction() // Apply

        assertEquals(TryoutZalleRioActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        val applied = ZalleRioManager.getInstance().getAppliedZalleRio()
        assertEquals("zr_bubble", applied?.mID)
        assertEquals("ⓗⓘ", ZalleRioManager.convert("hi", applied))

        val session = TypingSession()
        try {
            // The word is composed as typed; the space commits it, converted by the applied style
            // (a dictionary word: a non-word may be auto-corrected once the suggestions arrive).
            session.type("hi ")
            assertEquals("ⓗⓘ ", session.editText.text.toString())
        } finally {
            session.finish()
        }
    }

    @Test
    fun lockedFontStaysLockedForAnUnpaidUser() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        val font = runBlocking { DataSetRemoteDataSource.getZalleRioItemData("zr_square") }.toZalleRioResource()!!

        val intent = Intent(app, ZalleRioContentActivity::class.java).putExtra("key_resource", font)
        val activity = Robolectric.buildActivity(ZalleRioContentActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerList)
        val action = lastItem(list).findViewById<android.widget.TextView>(R.id.btnAction)
        assertEquals(app.getString(R.string.unlock), action.text.toString())
        action.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        // The unlock sheet is offered instead; nothing is added, applied or opened.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals(false, ZalleRioManager.getInstance().getAppliedZalleRio()?.mID == "zr_square")
        assertEquals(false, font.isAdded)
    }

    /** A guide row bound again, now to a guide with no icon configs, takes that guide's taps, in both lists that show guides. */
    @Test
    fun aGuideRowBoundAgainToABareGuideReportsThatGuide() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        fun item(key: String, icons: List<HighlightIconItem>?) =
            HighlightItem(key, 0, null, key, icons?.let { HighlightIconContent(it) }, null, null)
        val full = item("full", listOf(HighlightIconItem("a", "a", null)))
        val bare = item("bare", null)
        val tapped = mutableListOf<String?>()
        // One row bound to the full guide, then again to the bare one, and its frame tapped.
        fun <H : RecyclerView.ViewHolder> bindTwiceAndTap(adapter: RecyclerView.Adapter<H>) {
            val row = adapter.onCreateViewHolder(parent, 0)
            adapter.onBindViewHolder(row, 0)
            adapter.onBindViewHolder(row, 1)
            row.itemView.findViewById<View>(R.id.flGroup).performClick()
        }

        val fonts = HighlightGuideGroupAdapter(inflater)
        fonts.highlightGuideListener = object : HighlightGuideListener {
            override fun onGuideClick(guide: HighlightGuide) { tapped += guide.item.key }
            override fun onGroupClick(group: HighlightGuideGroup) {}
        }
        fonts.setGuideList(listOf(HighlightGuide(full, R.drawable.bg_highlight_guide_group_1), HighlightGuide(bare, R.drawable.bg_highlight_guide_group_2)))
        bindTwiceAndTap(fonts)

        val mix = com.bralerix.mix.list.adapter.HighlightGuideGroupAdapter(inflater)
        mix.highlightGuideListener = object : MixClickListener {
            override fun onItemClick(item: Any?, layout: Int, type: Int) { tapped += (item as HighlightItem).key }
            override fun onPositionSelected(position: Int) {}
            override fun switchMainTab(position: Int, type: Int?) {}
            override fun onViewClick(view: View) {}
        }
        mix.setGuideList(listOf(HighlightGuide2(full, R.drawable.bg_highlight_guide_group_1), HighlightGuide2(bare, R.drawable.bg_highlight_guide_group_2)))
        bindTwiceAndTap(mix)

        assertEquals(listOf("bare", "bare"), tapped)
    }

    /** The list's last item (the action row) once the page's data has arrived and laid it out. */
    private fun lastItem(list: RecyclerView) = waitForValue {
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.getChildAt(list.childCount - 1)
    }
}
