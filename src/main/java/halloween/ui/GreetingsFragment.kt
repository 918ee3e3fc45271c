/*
 * Shows festival greetings as two linked lists: a column of categories and one flat list of
 * greeting items grouped by category. The view model's items LiveData delivers categories, and its
 * observer feeds them to the category adapter and flattens their item lists into the festival
 * adapter. A divider decoration reads category headers from the festival adapter through a shared
 * callback. A scroll helper reports the visible position, so the category selection follows
 * scrolling, and tapping a category scrolls the festival list to that category's first item.
 * Loading and error states switch a status view against both lists.
 */
package halloween.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.AppContextHolder
import base.BindingFragment
import com.bralerix.utils.RtlUtils
import com.synovik.inputmethod.databinding.FragmentGreetingsBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import festival.HalloweenHelper
import halloween.data.module.FestivalCategoryViewItem
import halloween.data.module.FestivalViewItem
import halloween.ui.adapter.FestivalCategoryAdapter
import halloween.ui.adapter.FestivalListAdapter
import com.bralerix.app.ui.bga.BGADivider
import com.bralerix.app.ui.bga.BGAVerticalScrollHelper
import halloween.ui.viewholder.FestivalCategoryViewHolder
import halloween.viewmodel.GreetingsViewModel

class GreetingsFragment : BindingFragment<FragmentGreetingsBinding>() {
    private val viewModel: GreetingsViewModel by viewModels()
    /**
     * Created in initViews and null until then, so the divider callback and the click handlers
     * reach it through safe calls, and getFirstVisiblePosition falls back to 0.
     */
    private var mScrollHelper: BGAVerticalScrollHelper? = null

    /**
     * Both adapters are public so ScrollSyncCallback can reach them through the fragment reference
     * it receives.
     */
    val mCategoryAdapter = FestivalCategoryAdapter()
    val mFestivalAdapter = FestivalListAdapter()

    override fun initViews() {
        super.initViews()
        binding.apply {
            rvCategory.layoutManager = LinearLayoutManager(context)
            rvFestival.layoutManager = LinearLayoutManager(context)
            // One callback is shared by the divider decoration and the scroll helper's callback,
            // so both read header data from the same festival adapter positions.
            val dividerCallback = object : BGADivider.DividerCallback() {
                // Decodes a new bitmap from the drawable resource id that the adapter returns for
                // the position, on every call.
                override fun getCategoryIcon(position: Int): Bitmap {
                    return BitmapFactory.decodeResource(
                        resources,
                        mFestivalAdapter.getCategoryIcon(position)
                    )
                }

                override fun getCategoryTitle(position: Int): String {
                    return mFestivalAdapter.getCategoryTitle(position).orEmpty()
                }

                override fun isCategoryFirstItem(position: Int): Boolean {
                    return mFestivalAdapter.isCategoryFistItem(position)
                }

                override fun getFirstVisiblePosition(): Int {
                    return mScrollHelper?.findFirstVisibleItemPosition() ?: 0
                }
            }
            // Must exist before any category tap, because the category click handler scrolls the
            // festival list through it.
            mScrollHelper =
                BGAVerticalScrollHelper.newInstance(rvFestival, ScrollSyncCallback(dividerCallback, this@GreetingsFragment))
            mCategoryAdapter.setOnItemListener(object : FestivalCategoryViewHolder.CategoryClickListener {
                override fun onCategoryClick(categoryViewItem: FestivalCategoryViewItem) {
                    // The category title serves as the key both for the selection and for the
                    // festival adapter's first-position lookup.
                    mCategoryAdapter.setSelectCategory(categoryViewItem.title)
                    val position = mFestivalAdapter.getFirstPositionByCategoryId(
                        categoryViewItem.title
                    )
                    mScrollHelper?.scrollToPosition(position)
                }
            })
            binding.rvCategory.adapter = mCategoryAdapter
            // A start skip count of 0 means no leading items are excluded from dividers;
            // ScrollSyncCallback passes the divider callback's skip count on to the scroll helper.
            binding.rvFestival.addItemDecoration(
                BGADivider.newDrawableDivider(R.drawable.festival_divider).setStartSkipCount(0)
                    .setDelegate(dividerCallback)
            )
            binding.rvFestival.adapter = mFestivalAdapter
            mFestivalAdapter.setOnItemListener(object : FestivalListAdapter.OnItemClickListener {
                override fun onItemClick(festivalViewItem: FestivalViewItem) {
                    // Only locked items act on a tap: their content goes to the clipboard as
                    // unlabeled plain text, then a centered short toast confirms it; nothing
                    // happens while the fragment has no context.
                    if (festivalViewItem.isLocked) {
                        context?.let {
                            (it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                                ClipData.newPlainText(
                                    null,
                                    festivalViewItem.content
                                )
                            )
                            // The toast uses the context from AppContextHolder instead of the
                            // fragment's context.
                            val toast =
                                Toast.makeText(
                                    AppContextHolder.getInstance().getContext(),
                                    R.string.copy_success,
                                    Toast.LENGTH_SHORT
                                )
                            toast.setGravity(Gravity.CENTER, 0, 0)
                            toast.show()
                        }
                    }
                }
            })
            // Retry reloads categories, which runs the loading and error observers again.
            binding.statusView.setRetryListener {
                viewModel.loadCategories()
            }
        }

    }

    override fun initObservers() {
        super.initObservers()
        // While loading, both lists hide behind the status view; when loading ends, they become
        // visible again.
        viewModel.initialLoading.observe(this) {
            binding.statusView.setLoadingVisible(it)
            binding.rvCategory.isVisible = !it
            binding.rvFestival.isVisible = !it
        }
        // An error only hides the lists; clearing it leaves list visibility to the loading
        // observer.
        viewModel.error.observe(this) {
            binding.statusView.setErrorVisible(it)
            if (it) {
                binding.rvCategory.isVisible = !it
                binding.rvFestival.isVisible = !it
            }
        }
        // Example: the festival adapter's first item has lan "en" and the new first category has
        // lan "de", so the selection is reset and the list scrolls to the top. If either list is
        // empty, isInitial is false and the scroll position is kept.
        viewModel.items.observe(this) { it ->
            // The shown items belong to another language than the new categories
            val isInitial = (mFestivalAdapter.getItem(0) as? FestivalViewItem)
                ?.run { it.getOrNull(0)?.let { first -> this.lan != first.lan } } ?: false
            if (isInitial)
                mCategoryAdapter.reSetCategory()
            mCategoryAdapter.setList(it)
            // Appends categories in order, so each category's items stay contiguous, and the
            // first-item and first-position lookups work on these flat positions.
            mFestivalAdapter.setList(arrayListOf<FestivalViewItem>().apply {
                for (festivalCategoryViewItem in it) {
                    addAll(festivalCategoryViewItem.list)
                }
            })
            if (isInitial)
                // Runs after the new list is set, so position 0 refers to the new content.
                mScrollHelper?.scrollToPosition(0)
        }

        // Any unlock emission reloads the categories.
        HalloweenHelper.getUnlockLiveData().observe(this) {
            viewModel.loadCategories()
        }
        // The first load is requested after all observers are attached.
        viewModel.loadCategories()
    }

    override fun onResume() {
        super.onResume()
        // checkRefresh runs on every resume, not only on first display.
        viewModel.checkRefresh()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentGreetingsBinding {
        return FragmentGreetingsBinding.inflate(inflater, container, false).also {
            // The root's layout direction is set from RtlUtils instead of being inherited.
            it.root.layoutDirection = if (RtlUtils.isRtlLayout(context)) {
                View.LAYOUT_DIRECTION_RTL
            } else {
                View.LAYOUT_DIRECTION_LTR
            }
        }
    }

    /**
     * Links the scroll helper to the category list: each reported position selects the category of
     * the item at that position.
     */
    private inner class ScrollSyncCallback(private val dividerCallback: BGADivider.DividerCallback, private val fragment: GreetingsFragment) : BGAVerticalScrollHelper.ScrollCallback() {
        override fun onPositionChanged(newPosition: Int) {
            syncCategoryToPosition(newPosition)
        }

        /**
         * Non-festival items, items without a category, and categories the adapter cannot find
         * (index below 0) leave the selection and the category scroll unchanged.
         */
        override fun syncCategoryToPosition(position: Int) {
            val festivalViewItem = fragment.mFestivalAdapter.getItem(position)
            if (festivalViewItem is FestivalViewItem) {
                festivalViewItem.category?.let { categoryId ->
                    val categoryIndex = fragment.mCategoryAdapter.getPositionByCategory(categoryId)
                    // scrollToPositionWithOffset(categoryIndex - 4, 0) pins the entry four above
                    // the selected one to the top; for categoryIndex 6, position 2 goes to the top
                    // and the selection appears five rows down.
                    if (categoryIndex >= 0) {
                        // 更新分类选中状态
                        fragment.mCategoryAdapter.setSelectCategory(categoryId)
                        // 滚动分类列表到合适位置
                        (fragment.binding.rvCategory.layoutManager as LinearLayoutManager)
                            .scrollToPositionWithOffset(categoryIndex - 4, 0)
                    }
                }
            }
        }

        /**
         * Passes the divider callback's start skip count to the scroll helper.
         */
        override fun getSkipCount(): Int {
            return dividerCallback.getStartSkipCount()
        }
    }

    companion object

}
