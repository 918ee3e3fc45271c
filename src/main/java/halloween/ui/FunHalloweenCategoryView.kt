/*
 * Hosts a strip of festival category tabs and a pager of category pages inside the keyboard. A
 * caller passes a requested festival and a festival name through onFunShow. It looks up the
 * matching festival item and asks the view model to load categories. The category observer then
 * fills the pager and jumps to the requested category or a fallback. While loading, the tab row
 * and pager are hidden and a loading view is shown. The view also keeps a snapshot of the
 * subscription state and reloads categories when it becomes visible with a changed state.
 */
package halloween.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.FunHalloweenCategoryViewBinding
import com.tallatro.util.EventObserver
import halloween.data.module.FestivalItem
import halloween.ui.adapter.FunFestivalCategoryAdapter
import halloween.ui.adapter.FunFestivalCategoryPagerAdapter
import halloween.viewmodel.FunFestivalCategoryViewModel
import java.util.Locale
import app.keyboard.entry.SpecialKeyboardEntry
import theme.ThemeManager

class FunHalloweenCategoryView : FunGifLifecycleView {
    /**
     * This runs during construction, which works because the base class initializes its view model
     * store before subclass fields.
     */
    private val viewModel = ViewModelProvider(this).get(FunFestivalCategoryViewModel::class.java)
    private var pageBinding: FunHalloweenCategoryViewBinding? = null
    private val pagerAdapter = FunFestivalCategoryPagerAdapter()
    private var mIsVip = Subscribe2.isSubscribed();
    private var festival: String? = null
    private var selectFestivalItem: FestivalItem? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun initThemeView() {
        val emojiBaseContainerColorId =  ThemeManager.getInstance().resolveResId("emojiBaseContainerColor")
        PorterDuffColorFilter(emojiBaseContainerColorId, PorterDuff.Mode.MULTIPLY)
        pageBinding?.rvCategory?.setIndicatorColor(emojiBaseContainerColorId)
        val backgroundDrawable = ThemeManager.getInstance().resolveDrawable("suggestionStripBackground")
        pageBinding?.root?.let {
            it.background = backgroundDrawable
        }
    }

    override fun initObserver() {
        viewModel.initializing.observe(this, EventObserver { loading ->
            pageBinding?.loading?.visibility = if (loading) View.VISIBLE else View.GONE
            if (loading) {
                pageBinding?.llTab?.also {
                    ViewVisibility.hide(it)
                }
                pageBinding?.vp?.also {
                    ViewVisibility.hide(it)
                }
            } else {
                pageBinding?.llTab?.also {
                    ViewVisibility.show(it)
                }
                pageBinding?.vp?.also {
                    ViewVisibility.show(it)
                }
            }
        })

        viewModel.festivalCategories.observe(this, EventObserver {
            pagerAdapter.setCategories(it)
            // Prefer the requested festival, otherwise fall back to the selected item's category
            var cur = -1
            // The requested name is compared case-insensitively using Locale.ROOT. For example,
            // with titles Halloween and Christmas, a request of halloween gives index 0.
            val target = it.indexOfFirst {
                it.title.lowercase(Locale.ROOT) == (festival?:"").lowercase(Locale.ROOT)
            }
            if(target >= 0){
                cur = target
                // Clears the requested name once it has been applied to a load.
                festival = ""
            }else{
                val selectItem = selectFestivalItem
                if (selectItem != null) {
                    // This fallback match is case-sensitive. With no match, indexOfFirst returns
                    // -1, so cur stays negative and no tab is selected.
                    it.indexOfFirst {
                        it.title == selectItem.category
                    }.apply {
                        cur = this
                    }
                }
            }
            if (cur >= 0) {
                // The page switches without animation. The tab strip is scrolled to the same index
                // in a message posted 50 ms later, not in this pass.
                pageBinding?.rvCategory?.setCurrentItem(cur, false)
                postDelayed({
                    pageBinding?.rvCategory?.scrollToPosition(cur)
                }, 50)
            }
        })
    }

    override fun initView() {
        val item = FunHalloweenCategoryViewBinding.bind(this)
        // Keeps two pages on each side of the current one alive in the pager.
        item.vp.setOffscreenPageLimit(2)
        item.vp.setAdapter(pagerAdapter)
        FunFestivalCategoryAdapter(
            item.vp
        ).apply {
            item.rvCategory.setUpWithAdapter(this)
        }
        item.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
            }
        })
        pageBinding = item
        initThemeView()
    }

    fun onFunShow(festivalName: String?, festival: String?) {
        this.festival = festival

        if(!festivalName.isNullOrEmpty()){
            selectFestivalItem = SpecialKeyboardEntry.findFestival( festivalName)
        }
        // Categories are fetched only here and after a subscription change; initObserver does not
        // start a load itself.
        viewModel.loadCategories()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The base call resumes or pauses the lifecycle first. mIsVip holds the subscription state
        // from the last check. When it differs, flipping it makes it match again (false becomes
        // true after subscribing), and the categories are reloaded.
        if (visibility == View.VISIBLE && mIsVip != Subscribe2.isSubscribed()) {
            mIsVip = !mIsVip
            viewModel.loadCategories()
        }
    }
}
