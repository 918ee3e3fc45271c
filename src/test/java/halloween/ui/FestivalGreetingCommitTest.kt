package halloween.ui

import android.os.Looper
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import base.AppContextHolder
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.ui.subscribe.Subscribe2
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import halloween.data.module.FestivalCategoryItem
import halloween.data.module.FestivalItem
import halloween.ui.adapter.FunFestivalCategoryPagerAdapter
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.KeyboardHost
import testsupport.finishKeyboards
import testsupport.resetSingleton

/** J20: a subscriber taps a greeting in the keyboard's festival list; the keyboard types it into the editor. */
@RunWith(RobolectricTestRunner::class)
class FestivalGreetingCommitTest {

    private val service = Robolectric.buildService(LatinIME::class.java)

    /** Keyboards of earlier tests (never destroyed) stay subscribed to the default EventBus. */
    @Before
    fun forgetEarlierTestsKeyboards() {
        resetSingleton(EventBus::class.java, "defaultInstance")
    }

    @After
    fun tearDown() {
        Subscribe2.saveSubscriptionState(false)
        finishKeyboards()
    }

    @Test
    fun tappingAGreetingTypesIt() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication())
        Subscribe2.saveSubscriptionState(true)
        val keyboard = KeyboardHost(maxHeight = 1200, service = service)

        // The festival tab's pager builds one list page per category, as the keyboard does.
        val pages = FunFestivalCategoryPagerAdapter()
        pages.setCategories(listOf(FestivalCategoryItem("Halloween", "en",
            listOf(FestivalItem("hw_1", "en", "Happy Halloween!", "Halloween", 0L)))))
        val container = FrameLayout(keyboard.activity)
        keyboard.root.addView(container, 1)
        pages.instantiateItem(container, 0)
        var list: RecyclerView? = null
        repeat(100) {
            keyboard.layout(keyboard.root)
            list = container.findViewById(R.id.rvFestivalList)
            if ((list?.childCount ?: 0) > 0) return@repeat
            Thread.sleep(20)
        }
        assertEquals("the festival list shows no greeting", 1, list!!.childCount)
        list!!.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Happy Halloween!", keyboard.editText.text.toString())
    }
}
