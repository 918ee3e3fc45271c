/*
 * Shows Britenix items in two linked lists: a category list (rvCategory) and a flattened item list
 * (rvList), both filled from the same ViewModel LiveData. Loading, error and list LiveData drive
 * the status view, list visibility and both adapters, and scrolling either list down near its end
 * asks the ViewModel for the next page. A shared divider callback draws category headers over
 * rvList, and a vertical scroll helper selects the category of the first visible item, while
 * tapping a category scrolls rvList to that category. Row actions open the detail screen or a
 * delete confirmation, and unlock events from EventBus are passed to the ViewModel.
 */
package com.bralerix.app.main.britenix.list

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.emoji.anim.DetailEnterAnimation
import app.emoji.anim.DetailNaAnimation
import base.BindingFragment
import com.bralerix.app.detail.britenix.BritenixIntents
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.main.font.HomeFontHelper
import com.bralerix.app.ui.bga.BGADivider
import com.bralerix.app.ui.bga.BGAVerticalScrollHelper
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2
import com.synovik.inputmethod.databinding.FragmentBritenixCategoryBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.event2.EventMessage
import britenix.CategoryType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.tracking.PageNames

class BritenixCategoryFragment : BindingFragment<FragmentBritenixCategoryBinding>() {

    private val viewModel by viewModels<BritenixCategoryViewModel>()

    /**
     * Replaced in onCreate from the arguments, and passed to the ViewModel and the ad preloads
     * there.
     */
    private var britenixType: Int = CategoryType.BRITENIX.value

    /**
     * Null only when the arguments carry no name; gotoDetailPage then derives the category from
     * the item's type instead.
     */
    private var categoryName: String? = null

    /**
     * Fed the top-level rows of britenixList, without loading placeholders, and bound to
     * rvCategory.
     */
    val mCategoryAdapter = BritenixCategoryAdapter()
    /**
     * Fed the children of every category row plus any loading placeholders, in data order, and
     * bound to rvList.
     */
    val mListAdapter = BritenixListV2Adapter()

    /**
     * Null until initViews builds it, so callers go through ?. and the divider delegate falls back
     * to position 0.
     */
    private var mScrollHelper: BGAVerticalScrollHelper? = null

    private fun gotoDetailPage(item: BritenixViewItem) {
        // The fragment's own category name wins over the name derived from the item's type.
        val category = categoryName ?: CategoryType.typeNameFor(item.britenixType)
        val pageName = PageNames.coolfontsPage(category)
        BritenixIntents.start(requireActivity(), item.key.orEmpty(), item.britenixType, pageName)
    }

    private fun showDeleteConfirmDialog(item: BritenixViewItem) {
        // The show event is reported when the dialog opens, before the user chooses, so it is
        // counted even if the user cancels.
        viewModel.reportConfirmShow(activity?.intent, item)
        GeneralDialogFragment.Companion
            .setContent(getString(R.string.britenix_delete_confirm))
            .setNegativeText(getString(R.string.dialog_cancel))
            .setNegativeClick { true }
            .setPositiveText(getString(R.string.action_delete))
            .setPositiveColor(R.color.font_create_positive_text_color)
            .setPositiveClick {
                // The confirm event is reported before the delete is requested, so it goes out
                // even if the delete later fails.
                viewModel.reportConfirmDelete(activity?.intent, item)
                viewModel.delete(item)
                true
            }
            .build()
            .showAllowingStateLoss(childFragmentManager, "delete_confirm")
    }

    override fun initObservers() {
        // While loading, both lists are hidden; once loading ends, both are shown again even if an
        // error is still showing.
        viewModel.loading.observe(this) { loading ->
            binding.statusView.setLoadingVisible(loading)
            binding.rvCategory.isVisible = !loading
            binding.rvList.isVisible = !loading
        }
        // A false error only hides the error view and leaves the lists as the loading observer
        // last set them.
        viewModel.error.observe(this) { error ->
            binding.statusView.setErrorVisible(error)
            if (error) {
                binding.rvCategory.isVisible = false
                binding.rvList.isVisible = false
            }
        }

        // For data [CategoryA(children a1, a2), Loading], the category adapter gets [CategoryA]
        // and the item adapter gets [a1, a2, Loading].
        viewModel.britenixList.observe(this) { data ->
            val listData = data.filter { it !is BritenixLoadingViewItem }
            val categoryData = mutableListOf<BritenixItem>()
            for (item in data) {
                if (item is BritenixCategoryViewItem) {
                    categoryData.addAll(item.list)
                } else if (item is BritenixLoadingViewItem) {
                    categoryData.add(item)
                }
            }
            mCategoryAdapter.setList(listData)
            mListAdapter.submitList(categoryData)
        }

        // The ViewModel restores the limited lock only when the peeked status has mode 3 and there
        // is no subscription. Any other status, or no status, is ignored.
        LimitUnlockManager.statusLiveData.observe(this) { event ->
            val status = event.peek()
            if (status != null &&
                status.mode == 3 &&
                !Subscribe2.isSubscribed()
            ) {
                viewModel.recoverLimitedLock()
            }
        }

        // The first page is requested only after all observers are attached, so its result reaches
        // them.
        viewModel.fetchBritenixPageList()
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun initViews() {
        with(binding.rvCategory) {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = mCategoryAdapter
            // Both lists use the same scroll-state dispatch and next-page trigger, so pages can be
            // requested from either list.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    HomeFontHelper.dispatchScrollState(newState)
                }

                // Loads the next page when scrolling down close to the end of the list.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    val lastVisibleItemPosition = linearLayoutManager?.findLastVisibleItemPosition()
                    val itemCount = linearLayoutManager?.itemCount
                    if (lastVisibleItemPosition != null && itemCount != null) {
                        // With 20 items and the last visible at position 19, 20 - 19 = 1 < 2, so a
                        // page is fetched; at position 18 the gap is 2 and nothing happens. Upward
                        // scrolls (dy <= 0) never fetch.
                        itemCount.minus(lastVisibleItemPosition).let {
                            if (it < 2 && dy > 0)
                                viewModel.fetchBritenixPageList()
                        }
                    }
                }
            })
        }

        // The same callback serves the rvList divider and, through ScrollHelperCallback, the
        // scroll helper, so headers and skip counts come from one place.
        val delegate = object : BGADivider.DividerCallback() {
            override fun getCategoryTitle(position: Int): String {
                return mListAdapter.getCategoryTitle(position)
            }

            // Turns the adapter's drawable resource id into a new Bitmap on each call.
            override fun getCategoryIcon(position: Int): Bitmap {
                return BitmapFactory.decodeResource(
                    resources, mListAdapter.getCategoryIcon(position)
                )
            }

            override fun isCategoryFirstItem(position: Int): Boolean {
                return mListAdapter.isCategoryFistItem(position)
            }

            override fun getFirstVisiblePosition(): Int {
                return mScrollHelper?.findFirstVisibleItemPosition() ?: 0
            }
        }
        // Created after the delegate exists, because getFirstVisiblePosition reads this field.
        mScrollHelper = BGAVerticalScrollHelper.newInstance(
            binding.rvList, ScrollHelperCallback(delegate, this)
        )
        mCategoryAdapter.setOnItemListener(object : BritenixCategoryAdapter.OnItemListener {
            override fun onItemClick(item: BritenixCategoryViewItem, position: Int) {
                mCategoryAdapter.setSelectCategory(position)
                // The category row's title is the key used to find where that category starts in
                // rvList.
                val index =
                    mListAdapter.getFirstPositionByCategoryId(item.title.orEmpty())
                mScrollHelper?.scrollToPosition(index)
            }
        })

        with(binding.rvList) {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = mListAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    HomeFontHelper.dispatchScrollState(newState)
                }

                // Loads the next page when scrolling down close to the end of the list.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    val lastVisibleItemPosition = linearLayoutManager?.findLastVisibleItemPosition()
                    val itemCount = linearLayoutManager?.itemCount
                    if (lastVisibleItemPosition != null && itemCount != null) {
                        // Same threshold as the rvCategory listener: fewer than two positions
                        // between the last visible item and the end, while scrolling down.
                        itemCount.minus(lastVisibleItemPosition).let {
                            if (it < 2 && dy > 0)
                                viewModel.fetchBritenixPageList()
                        }
                    }
                }
            })

            // Start skip count 0 means no leading rows of rvList are skipped when drawing the
            // divider.
            BGADivider.newDrawableDivider(R.drawable.britenix_category_divider)
                .setStartSkipCount(0)
                .setDelegate(delegate)
                .apply { addItemDecoration(this) }
        }
        mListAdapter.setOnItemListener(object : BritenixListV2Adapter.OnItemListener {
            override fun onItemAction(action: Int, item: BritenixViewItem, position: Int) {
                // Stored for every action, including action codes not handled below.
                viewModel.clickItem = item
                when (action) {
                    BritenixListV2Adapter.ITEM_ACTION_DOWNLOAD -> {
                        viewModel.reportDownloadClick(activity?.intent, item)
                        gotoDetailPage(item)
                    }
                    BritenixListV2Adapter.ITEM_ACTION_DELETE -> {
                        viewModel.reportDeleteClick(activity?.intent, item)
                        showDeleteConfirmDialog(item)
                    }
                }
            }
        })

        // Retrying re-runs the same page fetch that initObservers starts.
        binding.statusView.setRetryListener {
            viewModel.fetchBritenixPageList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the BRITENIX type both when there are no arguments and when the key is
        // missing.
        britenixType = arguments?.getInt(EXTRA_TAB_BRITENIX_TYPE, CategoryType.BRITENIX.value) ?: CategoryType.BRITENIX.value
        categoryName = arguments?.getString(EXTRA_TAB_BRITENIX_CATEGORY_NAME)
        // A missing category key becomes an empty string, while a missing name stays null.
        val category = arguments?.getString(EXTRA_TAB_BRITENIX_CATEGORY) ?: ""
        // The ViewModel is attached before any fetch, which starts only later in initObservers.
        viewModel.attach(britenixType, category, categoryName)

        // Ads for both detail animations are preloaded for this fragment's type as soon as it is
        // created.
        DetailNaAnimation.forType(britenixType).loadAd(requireActivity())
        DetailEnterAnimation.forType(britenixType).loadAd(requireActivity())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters in onDestroy, not onDestroyView, so unlock events keep arriving while only
        // the view is gone.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, so the ViewModel is updated from the same thread as the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: EventMessage) {
        // Other event types, and payloads that are not a BritenixViewItem, are ignored.
        if (eventMsg.type == EventMessage.EventType.BRITENIX_UNLOCKED) {
            val item = eventMsg.payload as? BritenixViewItem
            if (item != null) {
                viewModel.unlock(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so counts and feed ads refresh after returning from the detail
        // screen.
        viewModel.refreshUnlockedResCount()
        viewModel.refreshFeedAdList()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBritenixCategoryBinding {
        return FragmentBritenixCategoryBinding.inflate(inflater, container, false)
    }

    /**
     * Bridges the scroll helper to the divider delegate and to the fragment's two adapters.
     */
    private class ScrollHelperCallback(
        private val divider: BGADivider.DividerCallback,
        private val fragment: BritenixCategoryFragment
    ) : BGAVerticalScrollHelper.ScrollCallback() {

        /**
         * Takes the skip count from the divider callback so the helper and the divider agree on
         * leading rows.
         */
        override fun getSkipCount(): Int {
            return divider.getStartSkipCount()
        }

        override fun onPositionChanged(pos: Int) {
            syncCategoryToPosition(pos)
        }

        // Selects the category of the item at the given list position and scrolls the category list to it.
        override fun syncCategoryToPosition(pos: Int) {
            // Positions that hold a non-item row, such as a loading placeholder, or an item with
            // no category leave the selection unchanged.
            val item = fragment.mListAdapter.getItem(pos)
            if (item is BritenixViewItem) {
                val category = item.category
                if (category != null) {
                    val index = fragment.mCategoryAdapter.getPositionByCategory(category)
                    if (index >= 0) {
                        fragment.mCategoryAdapter.setSelectCategory(index)
                        val layoutManager = fragment.binding.rvCategory.layoutManager
                                as LinearLayoutManager
                        // Pins the row four above the selection to the top. For index 10, row 6
                        // sits at the top and the selected row is the fifth visible row.
                        layoutManager.scrollToPositionWithOffset(index - 4, 0)
                    }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_TAB_BRITENIX_TYPE = "tab_britenix_type"
        private const val EXTRA_TAB_BRITENIX_CATEGORY = "tab_britenix_category"
        private const val EXTRA_TAB_BRITENIX_CATEGORY_NAME = "tab_britenix_category_name"

        /**
         * Only this factory fills the three argument keys that onCreate reads. The category name
         * is always stored, so categoryName is null only for instances built without these
         * arguments.
         */
        fun newInstance(
            categoryKey: String,
            categoryName: String,
            britenixType: Int,
        ): BritenixCategoryFragment {
            return BritenixCategoryFragment().apply {
                val bundle = Bundle()
                bundle.putString(EXTRA_TAB_BRITENIX_CATEGORY, categoryKey)
                bundle.putString(EXTRA_TAB_BRITENIX_CATEGORY_NAME, categoryName)
                bundle.putInt(EXTRA_TAB_BRITENIX_TYPE, britenixType)
                arguments = bundle
            }
        }
    }
}
