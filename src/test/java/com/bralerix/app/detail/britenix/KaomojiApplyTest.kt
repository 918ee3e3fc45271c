package com.bralerix.app.detail.britenix

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.britenix.list.BritenixCategoryFragment
import com.bralerix.app.main.britenix.single.BritenixSingleItemContentActivity
import com.bralerix.app.main.britenix.list.BritenixListFragment
import com.bralerix.app.main.font.HomeFontFragment
import com.bralerix.app.main.font.HomeFontPagerAdapter
import com.bralerix.app.main.font.HomeFontViewModel
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.ContentServerRule
import testsupport.advanceUntil
import testsupport.itemAt
import testsupport.nextScreen
import testsupport.launchApp
import testsupport.waitForValue

/**
 * Past the Mood page (its groups listed one after another), on the cool-font tab's quote page a free
 * quote collection from the catalog opens in KaoMjiQTContentActivity with its quotes listed; the user downloads it and applies it, which opens
 * the keyboard tryout on the collection's keyboard group, where the quotes are sent.
 */
@RunWith(RobolectricTestRunner::class)
class KaomojiApplyTest {

    @get:Rule
    val server = ContentServerRule()

    @Test
    fun freeKaomojiCollectionIsShownDownloadedAndApplied() {
        val main = launchApp()
        val font = main.supportFragmentManager.fragments.single { it is HomeFontFragment } as HomeFontFragment
        waitForValue { font.binding.viewPager.adapter?.takeIf { it.itemCount == 4 } }
        // The Mood page on the way: its list of groups fills the page's height beside the group names.
        font.binding.viewPager.setCurrentItem(2, false)
        val mood = waitForValue {
            font.childFragmentManager.fragments.firstOrNull { it is BritenixCategoryFragment }?.view?.takeIf { it.findViewById<View>(R.id.rvList).height > 0 }
        }
        assertEquals(mood.height, mood.findViewById<View>(R.id.rvList).height)
        // Its first collection, not yet gotten, shows its download, told apart from the delete it shows once gotten.
        val moodCollection = itemAt(mood.findViewById(R.id.rvList), 1)
        val download = moodCollection.findViewById<ImageView>(R.id.imgDownload)
        assertTrue(download.isShown)
        assertNotEquals(download.drawable.constantState, moodCollection.findViewById<ImageView>(R.id.imgDelete).drawable.constantState)
        font.binding.viewPager.setCurrentItem(3, false) // the quote page
        val collections = waitForValue {
            font.childFragmentManager.fragments.firstOrNull { it is BritenixListFragment }?.view?.findViewById<RecyclerView>(R.id.rvList)
        }
        itemAt(collections, 0).performClick()
        val activity = Robolectric.buildActivity(KaoMjiQTContentActivity::class.java, nextScreen(main, KaoMjiQTContentActivity::class.java))
            .setup().get()
        val unlock = activity.findViewById<TextView>(R.id.btnUnlock)
        advanceUntil { unlock.visibility == View.VISIBLE }
        assertEquals("Heart", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        val kaomoji = activity.findViewById<RecyclerView>(R.id.recyclerList)
        kaomoji.measure(0, 0); kaomoji.layout(0, 0, 1080, 1920)
        assertEquals(2, kaomoji.adapter!!.itemCount)

        unlock.performClick() // Download (free collection)
        val apply = activity.findViewById<View>(R.id.btnApply)
        advanceUntil { apply.visibility == View.VISIBLE }
        apply.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TryoutKeyboardActivity::class.java.name, next.component?.className)
        assertTrue(next.getStringExtra("extra_britenix_group_key")!!.isNotEmpty())
        assertTrue(activity.isFinishing)
    }

    /** A quote tapped on its collection's page opens on a page of its own, which shows that quote. */
    @Test
    fun tappedQuoteShowsOnItsOwnPage() {
        val main = launchApp()
        val font = main.supportFragmentManager.fragments.single { it is HomeFontFragment } as HomeFontFragment
        waitForValue { font.binding.viewPager.adapter?.takeIf { it.itemCount == 4 } }
        font.binding.viewPager.setCurrentItem(3, false) // the quote page
        val collections = waitForValue {
            font.childFragmentManager.fragments.firstOrNull { it is BritenixListFragment }?.view?.findViewById<RecyclerView>(R.id.rvList)
        }
        itemAt(collections, 1).performClick() // Stars, not gotten by the case above
        val activity = Robolectric.buildActivity(KaoMjiQTContentActivity::class.java, nextScreen(main, KaoMjiQTContentActivity::class.java))
            .setup().get()
        itemAt(activity.findViewById(R.id.recyclerList), 1).performClick()
        val page = Robolectric.buildActivity(BritenixSingleItemContentActivity::class.java, nextScreen(activity, BritenixSingleItemContentActivity::class.java))
            .setup().get()
        assertEquals("Shine like the stars you are.", page.findViewById<TextView>(R.id.tvContent).text.toString())
    }

    @Test
    fun shorterCategoryListMovesTheQuotePageToOneThatIsThere() {
        val main = launchApp()
        val font = main.supportFragmentManager.fragments.single { it is HomeFontFragment } as HomeFontFragment
        val pager = font.binding.viewPager
        val adapter = waitForValue { pager.adapter?.takeIf { it.itemCount == 4 } } as HomeFontPagerAdapter
        pager.setCurrentItem(3, false) // the quote page
        itemAt(pager.getChildAt(0) as RecyclerView, 3)
        // The categories come again with only the cool-font and text-art pages.
        val categories = ViewModelProvider(font)[HomeFontViewModel::class.java].fontCategories.value!!
        adapter.setCategories(categories.take(2))
        itemAt(pager.getChildAt(0) as RecyclerView, 1)
        assertEquals(1, pager.currentItem)
        assertEquals(2, font.binding.tabLayout.tabCount)
    }
}
