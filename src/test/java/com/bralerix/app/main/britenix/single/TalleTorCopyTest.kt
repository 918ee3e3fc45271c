package com.bralerix.app.main.britenix.single

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.font.HomeFontFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ContentServerRule
import testsupport.advanceUntil
import testsupport.itemAt
import testsupport.nextScreen
import testsupport.launchApp
import testsupport.tapOnScreen
import testsupport.waitForValue

/**
 * On the cool-font tab's text-art page (from the content server stand-in) the user taps a free
 * kaomoji's Get, gets it on its detail page, and back in the list taps "copy": the kaomoji is put on the
 * clipboard.
 */
@RunWith(RobolectricTestRunner::class)
class TalleTorCopyTest {

    @get:Rule
    val server = ContentServerRule()

    @Test
    fun copyPutsTheGottenKaomojiOnTheClipboard() {
        val app = RuntimeEnvironment.getApplication()
        val main = launchApp()
        val font = main.supportFragmentManager.fragments.single { it is HomeFontFragment } as HomeFontFragment
        waitForValue { font.binding.viewPager.adapter?.takeIf { it.itemCount == 4 } }
        font.binding.viewPager.setCurrentItem(1, false) // the text-art page, after the cool fonts
        val list = waitForValue {
            font.childFragmentManager.fragments.firstOrNull { it is TalleTorSingleListFragment }?.view?.findViewById<RecyclerView>(R.id.rvList)
        }
        // The user taps the first text art's Get: it opens its detail page.
        val get = waitForValue { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.btnGet)?.takeIf { it.width > 0 } }
        assertEquals("Get", get.text.toString())
        assertTrue(tapOnScreen(get))

        val detail = Robolectric.buildActivity(TalleTorSingleContentActivity::class.java, nextScreen(main, TalleTorSingleContentActivity::class.java))
            .setup().get()
        val download = detail.findViewById<View>(R.id.tvDownload)
        advanceUntil { download.visibility == View.VISIBLE }
        download.performClick() // Download (free kaomoji)
        advanceUntil { detail.findViewById<View>(R.id.tvApply).visibility == View.VISIBLE }
        detail.finish()

        val copy = waitForValue { itemAt(list, 0).findViewById<View>(R.id.btnCopy).takeIf { it.visibility == View.VISIBLE } }
        copy.performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("¯\\_(ツ)_/¯", clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }
}
