/*
 * Shows one category of items in a two-column staggered grid, backed by
 * TalleTorSingleListViewModel. initViews reads the fragment arguments, attaches the view model,
 * and wires the adapter's click and copy callbacks and the retry button. initObservers feeds the
 * view model's LiveData into the adapter and registers with EventBus, which onDestroyView undoes.
 * Scrolling down to the end triggers paging through loadMore. An unlock event for the same type
 * makes the view model re-sync unlock state across the items the adapter holds.
 */
package com.bralerix.app.main.britenix.single

import android.content.ClipData
import android.content.ClipboardManager
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import base.BindingFragment
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.synovik.inputmethod.databinding.FragmentBritenixListBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.utils.showToastRes
import app.emoji.anim.DetailEnterAnimation
import app.emoji.anim.DetailNaAnimation
import callback2.Callback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import britenix.CategoryType
import app.tracking.PageNames
import com.bralerix.app.detail.britenix.BritenixIntents
import app.event2.EventMessage

class TalleTorSingleListFragment : BindingFragment<FragmentBritenixListBinding>() {

    private val viewModel by viewModels<TalleTorSingleListViewModel>()
    private val listAdapter = TalleTorSingleListAdapter()
    /**
     * Reused buffer for findFirstVisibleItemPositions; the expression yields 2 here, one slot per
     * span of the grid set up in initViews.
     */
    private val firstVisibleItems: IntArray =
        IntArray(StaggeredGridLayoutManager.VERTICAL.coerceAtLeast(2))
    /**
     * The default holds until initViews reads the arguments; this value selects which unlock
     * events are handled, which ads are loaded on resume and the fallback page name.
     */
    private var britenixType: Int = CategoryType.BRITENIX.value
    private var categoryName: String? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentBritenixListBinding.inflate(inflater, container, false)

    override fun initViews() {
        super.initViews()
        // Without arguments, or without this key, the type falls back to BRITENIX.
        britenixType = arguments?.getInt(EXTRA_TAB_BRITENIX_TYPE, CategoryType.BRITENIX.value) ?: CategoryType.BRITENIX.value
        categoryName = arguments?.getString(EXTRA_TAB_BRITENIX_CATEGORY_NAME)
        val category = arguments?.getString(EXTRA_TAB_BRITENIX_CATEGORY) ?: ""
        viewModel.attach(CategoryType.TEXT_ART.value, category, categoryName)

        binding.rvList.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rvList.adapter = listAdapter
        setupScrollListener()

        // A tap opens the detail page first and then reports the click with the host activity's
        // intent.
        listAdapter.onItemClickListener = (object : Callback<BritenixViewItem> {
            override fun onResult(item: BritenixViewItem) {
                gotoDetailPage(item)
                viewModel.reportGetClick(activity?.intent, item)
            }
        })
        listAdapter.onCopyListener = {
            copyItem(it)
        }
        binding.statusView.setRetryListener {
            viewModel.retry()
        }
    }

    private fun setupScrollListener() {
        val layoutManager = binding.rvList.layoutManager as? StaggeredGridLayoutManager ?: return
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val childCount = layoutManager.childCount
                val itemCount = layoutManager.itemCount
                val firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(firstVisibleItems)
                // Treats the end as reached when the laid-out children, counted from the first
                // span's first visible position, cover the last item; e.g. 10 children from
                // position 30 with 40 items gives 40 >= 40.
                val isLastVisibleItemVisible = childCount + firstVisibleItemPositions[0] >= itemCount
                // Only downward scrolls page, and only while the view model reports more pages to
                // fetch.
                if (dy > 0 && isLastVisibleItemVisible && !viewModel.hasNotLoadMore) {
                    // Posted so the adapter changes after the scroll callback returns, since
                    // RecyclerView rejects adapter updates while scrolling; the call chain skips
                    // the work if realBinding is null by then.
                    realBinding?.rvList?.post {
                        listAdapter.showItemLoading()
                        viewModel.loadMore()
                    }
                }
            }
        })
    }

    override fun initObservers() {
        super.initObservers()
        // Registered here and unregistered in onDestroyView, so events are only received while the
        // view exists.
        EventBus.getDefault().register(this)
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.statusView.setLoadingVisible(it)
        }
        viewModel.error.observe(viewLifecycleOwner) {
            binding.statusView.setErrorVisible(it)
        }
        // items replaces the whole list, moreItems appends a loaded page, and changeItems hands
        // changed entries to refreshViewItems.
        viewModel.items.observe(viewLifecycleOwner) {
            listAdapter.setBritenixList(it)
        }
        viewModel.moreItems.observe(viewLifecycleOwner) {
            listAdapter.appendItems(it)
        }
        viewModel.changeItems.observe(viewLifecycleOwner) {
            listAdapter.refreshViewItems(it)
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: EventMessage) {
        when (eventMsg.type) {
            // The payload only filters: anything that is not a BritenixViewItem of this fragment's
            // type is ignored, and otherwise the view model re-checks every item currently in the
            // adapter.
            EventMessage.EventType.BRITENIX_UNLOCKED -> {
                ((eventMsg.payload as? BritenixViewItem)?.let {
                    if (it.britenixType == britenixType) it else null
                })?.let {
                    viewModel.syncUnlockStateForViews(listAdapter.getViewItems())
                }
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, asking the objects chosen for this type to load their ads.
        DetailNaAnimation.forType(britenixType).loadAd(requireActivity())
        DetailEnterAnimation.forType(britenixType).loadAd(requireActivity())
    }

    private fun gotoDetailPage(item: BritenixViewItem) {
        // A passed category name wins; without one the page name is built from the type's name.
        val name = categoryName ?: CategoryType.typeNameFor(britenixType)
        val pageName = PageNames.coolfontsPage(name)
        activity?.let { BritenixIntents.startTalleTorSingle(it, item, pageName) }
    }

    private fun copyItem(item: BritenixViewItem) {
        try {
            // Only the first content entry is copied; with no content nothing is copied, shown or
            // reported.
            val content = item.content?.firstOrNull()?.content
            if (content != null) {
                val clipboard = activity?.getSystemService(ClipboardManager::class.java)
                clipboard?.setPrimaryClip(ClipData.newPlainText("britenix", content))
                showToastRes(R.string.copy_remind)
                viewModel.reportCopyClick(activity?.intent, item)
            }
        } catch (e: Exception) {
            Log.e("britenix", "onCopyClick error", e)
        }
    }

    /**
     * Argument keys read in initViews; whoever creates this fragment must put its values under
     * these same keys.
     */
    companion object {
        private const val TAG = "TalleTorSingleList"
        private const val EXTRA_TAB_BRITENIX_TYPE = "tab_britenix_type"
        private const val EXTRA_TAB_BRITENIX_CATEGORY = "tab_britenix_category"
        private const val EXTRA_TAB_BRITENIX_CATEGORY_NAME = "tab_britenix_category_name"
    }
}
