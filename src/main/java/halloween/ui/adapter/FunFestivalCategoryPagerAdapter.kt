/*
 * Builds one ViewPager page per FestivalCategoryItem, each an inflated list view whose tag holds
 * its category object. The root view itself is the page key, so isViewFromObject simply compares
 * the view with the object that instantiateItem returned. The page the pager last reported as
 * primary is remembered and exposed through getPrimaryItem.
 */
package halloween.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.synovik.inputmethod.databinding.FunFestivalListViewBinding
import halloween.data.module.FestivalCategoryItem
import halloween.ui.FunFestivalListView

class FunFestivalCategoryPagerAdapter : PagerAdapter() {

    private val categories = mutableListOf<FestivalCategoryItem>()
    /**
     * Set in setPrimaryItem; it stays null until the pager first reports a primary page.
     */
    private var currentItemView: View? = null

    /**
     * Returns null for out-of-range positions, which the tab adapter's bind relies on.
     */
    fun getCategory(position: Int): FestivalCategoryItem? = categories.getOrNull(position)

    fun setCategories(list: List<FestivalCategoryItem>) {
        categories.clear()
        categories.addAll(list)
        notifyDataSetChanged()
    }

    fun getPrimaryItem(): View? = currentItemView

    override fun getCount(): Int {
        return categories.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The view is inflated without attaching because it is added to the container explicitly
        // below, as instantiateItem must do itself.
        val binding = FunFestivalListViewBinding.inflate(LayoutInflater.from(container.context), container, false)
        val category = categories[position]
        binding.root.run {
            tag = category
        }
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is FunFestivalListView) {
            container.removeView(obj)
        }
    }

    // Pages are always recreated when the data set changes
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return categories.getOrNull(position)?.title
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        // An object that is not a View leaves the field null.
        currentItemView = obj as? View
    }
}
