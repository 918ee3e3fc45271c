package com.bralerix.app.detail.theme

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bralerix.app.guide.ThemePackGuideActivity
import com.bralerix.app.main.theme.ThemePackListFragment
import com.bralerix.app.report.ReportDialogFragment
import com.bralerix.request.RequestConfig
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * J11: on the theme-pack tab the user taps a pack (its list comes from the content server stand-in),
 * downloads it on the preview page, taps Install to open the pack's detail page, and from its second
 * page opens the guide.
 */
@RunWith(RobolectricTestRunner::class)
class ThemePackFlowTest {

    private lateinit var server: ContentServer

    @Before
    fun setUp() {
        server = ContentServer(File(ContentServer.DEFAULT_DATA))
        System.setProperty(RequestConfig.SERVER_PROPERTY, server.start(0))
        RequestConfig.sync()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(RequestConfig.SERVER_PROPERTY)
        RequestConfig.sync()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun openPreview(): ThemePackPreviewActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ThemePackListFragment.newInstance("packs_new", "New packs", 0, null))
            .commitNow()
        val list = host.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor {
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0) != null
        }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val previewIntent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(ThemePackPreviewActivity::class.java.name, previewIntent.component?.className)

        return Robolectric.buildActivity(ThemePackPreviewActivity::class.java, previewIntent).setup().get()
    }

    @Test
    fun packIsDownloadedThenDetailAndGuideOpen() {
        val preview = openPreview()
        preview.findViewById<View>(R.id.btnDownload).performClick()
        val install = preview.findViewById<View>(R.id.tvInstall)
        waitFor { install.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, install.visibility)
        install.performClick()
        val detailIntent: Intent = shadowOf(preview).nextStartedActivity
        assertEquals(ThemePackDetailActivity::class.java.name, detailIntent.component?.className)

        val detail = Robolectric.buildActivity(ThemePackDetailActivity::class.java, detailIntent).setup().get()
        detail.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        detail.findViewById<View>(R.id.qaIV).performClick()
        val guide = shadowOf(detail).nextStartedActivity
        assertEquals(ThemePackGuideActivity::class.java.name, guide.component?.className)
        assertEquals(0, guide.getIntExtra("index", -1))
    }

    /** J26: the report dialog of a pack's preview page posts the chosen reason to the server. */
    @Test
    fun reportWithTheChosenReasonReachesTheServer() {
        val preview = openPreview()
        preview.findViewById<View>(R.id.reportLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (preview.supportFragmentManager.findFragmentByTag("report") as ReportDialogFragment).binding
        val reasons = dialog.recyclerList
        reasons.measure(1000, 1500); reasons.layout(0, 0, 1000, 1500)
        reasons.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.llReport).performClick()
        dialog.tvReport.performClick()
        waitFor { server.getReports().isNotEmpty() }

        val report = server.getReports().single()
        assertEquals(preview.resources.getStringArray(R.array.report_item_list)[2], report.get("reportReason").asString)
        assertEquals(2, report.get("type").asInt)
        assertEquals(4, report.get("resourceType").asInt)
    }
}
