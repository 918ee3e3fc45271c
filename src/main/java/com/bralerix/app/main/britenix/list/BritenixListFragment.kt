/*
 * Shows a paged list of Britenix entries for one category and type, with its data held in
 * BritenixListViewModel. onCreate reads the arguments into the view model and starts loading this
 * type's ads, initViews connects scrolling to paging and item actions to the detail page or a
 * delete dialog, and initObservers feeds view-model LiveData into the adapter and status view
 * before fetching the first page. Feed ads follow a round trip: the adapter's onRemove callback
 * asks the view model for an ad at a position, pendingFeedAd hands the index back, and loadFeedAd
 * reports completion once an ad is available. EventBus registration happens in initObservers and
 * is undone in onDestroy.
 */
package com.bralerix.app.main.britenix.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.BindingFragment

import app.emoji.anim.DetailEnterAnimation
import app.emoji.anim.DetailNaAnimation
import app.emoji.anim.FeedNabAnimation
import app.event2.EventMessage
import app.tracking.PageNames

import com.bralerix.app.data.source.BritenixRepository
import com.bralerix.app.detail.britenix.BritenixIntents
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.main.font.HomeFontHelper
import com.bralerix.app.main.britenix.single.TalleTorSingleListFragment
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2
import com.synovik.inputmethod.databinding.FragmentBritenixListBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

import ad.listener.AdListener2

import britenix.CategoryType

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Britenix list page for one category and type. It loads more entries as the user nears the end and
 * fills feed ad slots at the positions the view model asks for.
 */
class BritenixListFragment : BindingFragment<FragmentBritenixListBinding>() {
    /**
     * Argument keys written by newInstance and read back in onCreate; TalleTorSingleListFragment
     * receives the same bundle.
     */
    companion object {
        private const val EXTRA_TAB_BRITENIX_CATEGORY = "tab_britenix_category"
        private const val EXTRA_TAB_BRITENIX_CATEGORY_NAME = "tab_britenix_category_name"
        private const val EXTRA_TAB_BRITENIX_TYPE = "tab_britenix_type"

        /**
         * Returns TalleTorSingleListFragment instead when the type has text art enabled, so callers
         * should treat the result only as a Fragment. Both get the same arguments.
         */
        fun newInstance(
            categoryKey: String,
            categoryName: String,
            type: Int,
        ): Fragment {
            val args = Bundle()
            args.putString(EXTRA_TAB_BRITENIX_CATEGORY, categoryKey)
            args.putString(EXTRA_TAB_BRITENIX_CATEGORY_NAME, categoryName)
            args.putInt(EXTRA_TAB_BRITENIX_TYPE, type)
            val fragment = if (BritenixRepository.isTalleTorEnabled(CategoryType.fromValue(type))) {
                TalleTorSingleListFragment()
            } else {
                BritenixListFragment()
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created with the fragment and attached to the RecyclerView in initViews; its rows come only
     * from viewModel.britenixList through submitList.
     */
    private val listAdapter = BritenixListAdapter()
    /**
     * Used as the tracking page name in gotoDetailPage; when null, the item's type name is used
     * instead.
     */
    private var categoryName: String? = null

    /**
     * Scoped to this fragment by viewModels(), so it is shared by every callback below.
     */
    internal val viewModel: BritenixListViewModel by viewModels()

    /**
     * Stays BRITENIX until onCreate reads the arguments; it selects which ad slots are loaded and
     * completed.
     */
    private var britenixType: Int = CategoryType.BRITENIX.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or missing key both fall back to the BRITENIX type.
        britenixType = arguments?.getInt(EXTRA_TAB_BRITENIX_TYPE, CategoryType.BRITENIX.value) ?: CategoryType.BRITENIX.value
        categoryName = arguments?.getString(EXTRA_TAB_BRITENIX_CATEGORY_NAME)
        // A missing category key becomes an empty string, so attach never receives null here.
        val category = arguments?.getString(EXTRA_TAB_BRITENIX_CATEGORY).orEmpty()
        viewModel.attach(britenixType, category, categoryName)
        // Starts loading the feed, detail and detail-enter ads for this type as soon as the
        // fragment is created.
        FeedNabAnimation.forType(britenixType).loadAd(requireActivity())
        DetailNaAnimation.forType(britenixType).loadAd(requireActivity())
        DetailEnterAnimation.forType(britenixType).loadAd(requireActivity())
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Both refreshes run on every return to the page, so counts and ad slots reflect changes
        // made on other screens.
        viewModel.refreshUnlockedResCount()
        viewModel.refreshFeedAdList()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentBritenixListBinding = FragmentBritenixListBinding.inflate(inflater, container, false)

    override fun initViews() {
        val lm = LinearLayoutManager(requireActivity())
        binding.rvList.layoutManager = lm
        binding.rvList.adapter = listAdapter
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Scroll state is forwarded unchanged to HomeFontHelper.
                HomeFontHelper.dispatchScrollState(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lm = recyclerView.layoutManager as? LinearLayoutManager
                if (lm != null) {
                    val last = lm.findLastVisibleItemPosition()
                    val total = lm.itemCount
                    // Example: with 20 items and item 19 last visible, remain is 1 and a fetch
                    // starts; with item 18 last visible, remain is 2 and nothing happens.
                    val remain = total - last
                    // Only downward scrolls count, and the fetch is requested on every such scroll
                    // event while the end is near.
                    if (remain < 2 && dy > 0) {
                        viewModel.fetchBritenixPageList()
                        // Another feed ad load is started with each page request.
                        FeedNabAnimation.forType(britenixType).loadAd(requireActivity())
                    }
                }
            }
        })
        listAdapter.setOnItemListener(object : BritenixListAdapter.OnItemListener {
            override fun onRemove(position: Int) {
                // The position goes to the view model, which later emits it through pendingFeedAd
                // to loadFeedAd.
                viewModel.requestFeedAd(position)
            }

            override fun onItemAction(action: Int, item: BritenixViewItem) {
                when (action) {
                    // download
                    BritenixListAdapter.ITEM_ACTION_DOWNLOAD -> {
                        // activity?.intent is null once the fragment is detached; the report call
                        // receives that null as is.
                        viewModel.reportDownloadClick(activity?.intent, item)
                        gotoDetailPage(item)
                    }
                    // delete
                    BritenixListAdapter.ITEM_ACTION_DELETE -> {
                        viewModel.reportDeleteClick(activity?.intent, item)
                        showDeleteConfirmDialog(item)
                    }
                    else -> Unit
                }
            }
        })
        // Retrying from the error state requests the same page list fetch as scrolling does.
        binding.statusView.setRetryListener { viewModel.fetchBritenixPageList() }
    }

    private fun gotoDetailPage(item: BritenixViewItem) {
        // categoryName takes priority over the item's own type for the source page name.
        val fromPage = PageNames.coolfontsPage(categoryName ?: CategoryType.typeNameFor(item.britenixType))
        BritenixIntents.start(
            requireActivity(),
            item.key.orEmpty(),
            item.britenixType,
            fromPage
        )
    }

    /**
     * If the feed ad for this type is already loaded, the request completes at once; otherwise
     * completion waits for onAdLoaded, so no completion is reported for that index unless an ad
     * loads.
     */
    private fun loadFeedAd(index: Int) {
        val types = FeedNabAnimation.forType(britenixType)
        if (types.isLoaded()) {
            viewModel.completeFeedAdRequest(index, britenixType)
            return
        }
        // The posted block runs later, so the activity is checked again for finishing or destroyed
        // before requireActivity is called.
        binding.root.post {
            if (activity?.isFinishing == false && activity?.isDestroyed == false) {
                types.loadAd(requireActivity(), listener = object : AdListener2 {
                    override fun onAdLoaded(oid: String) {
                        viewModel.completeFeedAdRequest(index, britenixType)
                    }
                })
            }
        }
    }

    override fun initObservers() {
        viewModel.loading.observe(this) {
            binding.statusView.setLoadingVisible(it)
        }
        viewModel.error.observe(this) {
            binding.statusView.setErrorVisible(it)
        }
        viewModel.pendingFeedAd.observe(this) {
            // A null value means no pending request and is ignored.
            it?.let { index -> loadFeedAd(index) }
        }
        viewModel.britenixList.observe(this) { list ->
            listAdapter.submitList(list)
        }
        LimitUnlockManager.statusLiveData.observe(this) { lc ->
            // mode 3: limited lock, restored for users without a subscription
            if (lc.peek().mode == 3 && !Subscribe2.isSubscribed()) {
                viewModel.recoverLimitedLock()
            }
        }
        // The first page is requested after the observers are in place, so its loading and error
        // states reach statusView.
        viewModel.fetchBritenixPageList()
        EventBus.getDefault().register(this)
    }

    private fun showDeleteConfirmDialog(item: BritenixViewItem) {
        // The display is reported before the dialog is built, so it is logged even if showing the
        // dialog fails.
        viewModel.reportConfirmShow(activity?.intent, item)
        GeneralDialogFragment.setContent(getString(R.string.britenix_delete_confirm))
            .setNegativeText(getString(R.string.dialog_cancel))
            .setNegativeClick { true }
            .setPositiveText(getString(R.string.action_delete))
            .setPositiveColor(R.color.font_create_positive_text_color)
            .setPositiveClick {
                // The confirmation is reported before the delete request is made.
                viewModel.reportConfirmDelete(activity?.intent, item)
                viewModel.delete(item)
                true
            }
            .build()
            .showAllowingStateLoss(childFragmentManager, "delete_confirm")
    }

    /**
     * Delivered on the main thread. Only BRITENIX_UNLOCKED events whose payload is a
     * BritenixViewItem are acted on; all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: EventMessage) {
        val type = eventMsg.type
        when (type) {
            // Other event types fall through to the empty else branch.
            EventMessage.EventType.BRITENIX_UNLOCKED -> {
                val payload = eventMsg.payload
                if (payload is BritenixViewItem) {
                    viewModel.unlock(payload)
                }
            }
            else -> {}
        }
    }
}
