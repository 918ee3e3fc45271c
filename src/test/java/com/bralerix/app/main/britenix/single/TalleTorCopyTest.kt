package com.bralerix.app.main.britenix.single

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import base.AppContextHolder
import britenix.CategoryType
import com.bralerix.app.main.britenix.list.BritenixListFragment
import com.bralerix.request.RequestConfig
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * J7: in the text-art list (single pieces) the user opens a free kaomoji, gets it on its detail
 * page, and back in the list taps "copy": the kaomoji is put on the clipboard.
 */
@RunWith(RobolectricTestRunner::class)
class TalleTorCopyTest {

    private val server = ContentServer(File(ContentServer.DEFAULT_DATA))

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(RequestConfig.SERVER_PROPERTY)
        RequestConfig.sync()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    @Test
    fun copyPutsTheGottenKaomojiOnTheClipboard() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        System.setProperty(RequestConfig.SERVER_PROPERTY, server.start(0))
        RequestConfig.sync()

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, BritenixListFragment.newInstance("talletor_single", "Text art", CategoryType.TEXT_ART.value))
            .commitNow()
        val list = host.findViewById<RecyclerView>(R.id.rvList)
        fun item(): View? {
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            return list.findViewHolderForAdapterPosition(0)?.itemView
        }
        idleUntil { item() != null }
        item()!!.findViewById<View>(R.id.rlContent).performClick()

        val detailIntent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(TalleTorSingleContentActivity::class.java.name, detailIntent.component?.className)
        val detail = Robolectric.buildActivity(TalleTorSingleContentActivity::class.java, detailIntent).setup().get()
        val download = detail.findViewById<View>(R.id.tvDownload)
        idleUntil { download.visibility == View.VISIBLE }
        download.performClick() // Download (free kaomoji)
        idleUntil { detail.findViewById<View>(R.id.tvApply).visibility == View.VISIBLE }
        detail.finish()

        idleUntil { item()?.findViewById<View>(R.id.btnCopy)?.visibility == View.VISIBLE }
        item()!!.findViewById<View>(R.id.btnCopy).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("¯\\_(ツ)_/¯", clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }
}
