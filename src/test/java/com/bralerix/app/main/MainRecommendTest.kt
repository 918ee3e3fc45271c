package com.bralerix.app.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.recommend.RecommendActivity
import com.bralerix.recommend.adapter.RecommendKeyboardAdapter
import com.bralerix.recommend.adapter.BaseNothingAdapter
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testsupport.ContentServerRule
import testsupport.launchApp
import testsupport.waitFor

/**
 * Recommendations: the main screen's recommend button opens RecommendActivity, which lists the
 * keyboards, cool fonts and theme packs of the sections the server's recommend page names, each list laid out.
 */
@RunWith(RobolectricTestRunner::class)
class MainRecommendTest {

    @get:Rule
    val server = ContentServerRule()

    @Test
    fun recommendButtonOpensRecommendedKeyboards() {
        val main = launchApp()
        // The user taps a moment after the screen shows (taps within 500 ms of the clock's start are throttled).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        main.findViewById<View>(R.id.fbRecommend).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(RecommendActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(RecommendActivity::class.java, intent).setup().get()
        // Until the list arrives the adapter shows placeholder rows; its data list holds the real items.
        val keyboards = activity.findViewById<RecyclerView>(R.id.rvTheme).adapter as BaseNothingAdapter<*>
        // Before its list arrives, the keyboard list shows six placeholder rows, as the others do.
        assertEquals(6, RecommendKeyboardAdapter().itemCount)
        waitFor { keyboards.dataList.isNotEmpty() }
        assertEquals(3, keyboards.dataList.size)
        assertEquals("Recommended keyboards", activity.findViewById<TextView>(R.id.tvTheme).text.toString())
        val coolFonts = activity.findViewById<RecyclerView>(R.id.rvZalleRio).adapter as BaseNothingAdapter<*>
        val packs = activity.findViewById<RecyclerView>(R.id.rvThemePack).adapter as BaseNothingAdapter<*>
        waitFor { coolFonts.dataList.isNotEmpty() && packs.dataList.isNotEmpty() }
        assertEquals(2, coolFonts.dataList.size)
        assertEquals(listOf("Night", "Spring"), packs.dataList.mapNotNull { (it as? ThemePackItem)?.title })
        assertEquals("Recommended cool fonts", activity.findViewById<TextView>(R.id.tvZalleRio).text.toString())
        // Laid out on the screen, each of the three lists shows its items.
        activity.window.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        for (list in listOf(R.id.rvTheme, R.id.rvZalleRio, R.id.rvThemePack)) {
            assertNotNull(activity.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(0))
        }
    }
}
