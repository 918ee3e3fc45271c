package com.bralerix.app.main.britenix.single

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import base.AppContextHolder
import britenix.CategoryType
import com.bralerix.app.main.britenix.list.BritenixListFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ContentServerRule
import testsupport.advanceUntil

/**
 * J7: in the text-art list (single pieces) the user opens a free kaomoji, gets it on its detail
 * page, and back in the list taps "copy": the kaomoji is put on the clipboard.
 */
@RunWith(RobolectricTestRunner::class)
class TalleTorCopyTest {

    @get:Rule
    val server = ContentServerRule()

    @Test
    fun copyPutsTheGottenKaomojiOnTheClipboard() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, BritenixListFragment.newInstance("talletor_single", "Text art", CategoryType.TEXT_ART.value))
            .commitNow()
        val list = host.findViewById<RecyclerView>(R.id.rvList)
        fun item(): View? {
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            return list.findViewHolderForAdapterPosition(0)?.itemView
        }
        advanceUntil { item() != null }
        item()!!.findViewById<View>(R.id.rlContent).performClick()

        val detailIntent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(TalleTorSingleContentActivity::class.java.name, detailIntent.component?.className)
        val detail = Robolectric.buildActivity(TalleTorSingleContentActivity::class.java, detailIntent).setup().get()
        val download = detail.findViewById<View>(R.id.tvDownload)
        advanceUntil { download.visibility == View.VISIBLE }
        download.performClick() // Download (free kaomoji)
        advanceUntil { detail.findViewById<View>(R.id.tvApply).visibility == View.VISIBLE }
        detail.finish()

        advanceUntil { item()?.findViewById<View>(R.id.btnCopy)?.visibility == View.VISIBLE }
        item()!!.findViewById<View>(R.id.btnCopy).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("¯\\_(ツ)_/¯", clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }
}
