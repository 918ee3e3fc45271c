/*
 * Shows a six-column grid of mixed resource rows loaded by MixResourceListViewModel and opens the
 * matching detail screen when a row or an item inside a row is tapped. The caller first calls
 * withArgs and then newInstance, which copy the category key and data type into the arguments.
 * initViews passes those arguments to the view model and builds the adapter. initObservers
 * connects the view model's LiveData to the adapter and starts the first load. Scrolling near the
 * end asks for more pages, and every batch that arrives preloads ad placements chosen by its view
 * types. Clicks arrive through onMixClickListener, are routed by view type, item type and
 * hostType, and are reported through MixTracker.
 */
package com.bralerix.mix.list

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.mix.helper.MixTracker
import app.tracking.ResourceTrack
import app.tracking.TrackSpecUtils
import app.theme.event.FeedNativeEvent
import app.theme.event.PreviewBannerNativeEvent
import app.theme.event.PreviewEnterEvent
import app.theme.event.PreviewExitEvent
import app.unlock.InsDetailBannerAdV2
import app.util.ActivityLauncher
import app.util.adViewModelFactory
import app.util.getSource
import ad.events.DetailEnterInterstitial
import ad.events.DetailNative
import ad.placement2.HomepageBannerPlacement
import app.ad.placements.WallpaperDetailEnter
import app.ad.placements.WallpaperPreviewBoNab
import base.BindingFragment
import com.kk.valtara.ext.util.AdCoverManager
import com.bralerix.app.consts.PageStyleConfig
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.IconsDetailActivity
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.app.main.MainActivity
import com.bralerix.app.main.font.HomeFontFragment
import com.bralerix.app.main.keyboard.slide.KeyboardSlideActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.HighlightDetailsActivity
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.wallpaper.detail.WallpaperDetailNewActivity
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bralerix.app.ui.wallpaper.puzzle.list.PuzzleWallpaperListActivity
import com.bralerix.app.ui.widget.detail.WidgetContentActivity
import com.bralerix.zallerio.ZalleRioContentActivity
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.mix.data.MixResourceWrapperItem
import com.bralerix.widget.WrapGridLayoutManager
import com.synovik.inputmethod.databinding.FragmentMixResourceListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads.AdSpecGroupFour
import ads.AdSpecGroupOne
import ads.AdSpecGroupThree
import ads.AdSpecGroupTwo
import spec.AdSpecHome
import ads.ZalleRioAdSpec
import telsavan.TelsaVanSpec

class MixResourceListFragment : BindingFragment<FragmentMixResourceListBinding>() {
    /**
     * Passed to the adapter in initRecyclerView, so every adapter callback runs one of this
     * fragment's handlers.
     */
    private val onMixClickListener = object : MixClickListener {
        override fun switchMainTab(position: Int, selectIndex: Int?) {
            // The launch is skipped when the fragment is detached and context is null.
            context?.let {
                ActivityLauncher.launch(
                    this@MixResourceListFragment,
                    MainActivity.newIntent(it, position, selectIndex)
                )
            }
        }

        override fun onViewClick(view: View) {
            handleItemClick(view)
        }

        // Taps on items nested inside a row carry the nested item plus the row's layout and
        // hostType, and handleInnerItemClick uses these to pick the screen.
        override fun onItemClick(item: Any?, layout: Int, hostType: Int) {
            handleInnerItemClick(item, layout, hostType)
        }

        override fun onPositionSelected(position: Int) {
            // Only queues the position. The view model later emits it through loadingFeedAd, and
            // the observer in initObservers loads the ad for it.
            viewModel.enqueueAdRequest(position)
        }

    }

    /**
     * Carries the layout as a string extra, so layout 7 is stored as "7", together with the
     * current report source as the page name.
     */
    private fun buildTrackSpec(position: Int): TrackSpec {
        return TrackSpec().apply {
            pageName = reportSource
            putExtra("layout", position.toString())
        }
    }

    /**
     * Collects, in adapter order, the resource of every row whose viewType is 3 and whose item is
     * a ZalleRioResourceItem. The list goes to ZalleRioContentActivity with the tapped resource.
     */
    private fun getZalleRioList(): List<ZalleRioResouce> {
        val fontList = arrayListOf<ZalleRioResouce>()
        listAdapter.getData().forEach {
            val item = it.item
            if (it.viewType == 3 && item is ZalleRioResourceItem) {
                fontList.add(item.resource)
            }
        }
        return fontList
    }

    /**
     * The item's class chooses the destination, and hostType splits ThemePackItem and
     * KeyboardListItem into further cases. Any other class, including null, launches nothing.
     */
    private fun handleInnerItemClick(item: Any?, layout: Int, hostType: Int) {
        val context = requireActivity()
        when (item) {
            is HighlightItem -> {
                val intent =
                    HighlightDetailsActivity.createIntent(context, item, buildTrackSpec(layout))
                ActivityLauncher.launch(this@MixResourceListFragment, intent)
            }

            is ThemePackItem -> {
                when (hostType) {
                    // hostType 18 opens widget content. A null title is sent as an empty string in
                    // the TrackSpec.
                    18 -> {
                        val pageName = reportSource
                        val trackSpec = TrackSpec().apply {
                            this.pageName = pageName
                            title = item.title ?: ""
                        }
                        val intent =
                            WidgetContentActivity.newIntent(
                                context,
                                item,
                                trackSpec
                            )
                        ActivityLauncher.launch(this@MixResourceListFragment, intent)
                    }

                    // hostType 19 opens the theme pack preview. Any other host falls through to
                    // the icon detail screen.
                    19 -> {
                        ActivityLauncher.launch(
                            this@MixResourceListFragment,
                            ThemePackPreviewActivity.createIntent(requireActivity(), reportSource, item)
                        )
                    }

                    else -> {
                        val intent = IconsDetailActivity.createIntent(
                            context,
                            item,
                            zalleRioIconItem = null,
                            layout = layout,
                            source = reportSource,
                        )
                        ActivityLauncher.launch(this@MixResourceListFragment, intent)
                    }
                }
            }

            is KeyboardListItem -> {
                // hostType 22 opens the keyboard group for the item's section key. Every other
                // host goes through onThemeClick.
                if (hostType == 22) {
                    onKeyboardGroupClick(item)
                } else {
                    onThemeClick(item)
                }
            }

            else -> {}
        }
        // Runs after the when block for every nested tap, so taps that launched nothing are
        // reported as well.
        MixTracker.reportHighlightClick(
            item,
            reportLayout,
            reportSource,
            hostType,
            layout
        )
    }

    /**
     * Handles taps on whole rows. The view is resolved to an adapter position, and the row is
     * routed by matching viewType and item class together. If the pair doesn't match, nothing is
     * launched, but the click has already been reported.
     */
    private fun handleItemClick(view: View?) {
        if (view == null) {
            Log.e(TAG, "handleItemClick: view is null")
            return
        }
        // Gives -1 when the binding is gone. getChildLayoutPosition also returns -1 (NO_POSITION)
        // for a view without a current layout position, and both cases are rejected below.
        val position = realBinding?.recyclerView?.getChildLayoutPosition(view) ?: -1
        if (position < 0) {
            Log.e(TAG, "handleItemClick: $position, position not verify")
            return
        }
        val wrapperItem: MixResourceWrapperItem? = listAdapter.getItem(position)
        if (wrapperItem == null) {
            Log.e(TAG, "handleItemClick: position: $position, wrapperItem is null")
            return
        }
        val item = wrapperItem.item
        // Reported before routing, so the report happens even when no branch matches.
        reportDownloadClick(wrapperItem)
        val context = requireActivity()
        val viewType = wrapperItem.viewType
        when {
            viewType == 3 && item is ZalleRioResourceItem -> {
                // The true flag and the view model's categoryKey and offset are passed along with
                // the sibling list from getZalleRioList.
                val intent = ZalleRioContentActivity.newIntentForPageStyle(
                    context, item.resource, reportSource,
                    getZalleRioList(), viewModel.categoryKey, true, viewModel.offset
                )
                ActivityLauncher.launch(this@MixResourceListFragment, intent)
            }
            viewType == 4 && item is ThemePackItem -> {
                ThemePackPreviewActivity.start(context, item, reportSource)
            }
            viewType == 5 && item is ThemePackItem -> {
                val intent = IconsDetailActivity.createIntent(
                    context,
                    item,
                    zalleRioIconItem = null,
                    layout = wrapperItem.layout,
                )
                ActivityLauncher.launch(this@MixResourceListFragment, intent)
            }
            viewType == 6 && item is Wallpaper -> {
                ActivityLauncher.launch(
                    this@MixResourceListFragment,
                    WallpaperDetailNewActivity.createIntent(context, item, reportSource)
                )
            }
            viewType == 23 && item is Wallpaper -> {
                // viewType 23 opens the puzzle wallpaper list, and the tapped Wallpaper itself is
                // not passed.
                ActivityLauncher.launch(
                    this@MixResourceListFragment,
                    PuzzleWallpaperListActivity.newIntent(requireActivity())
                )
            }
            viewType == 7 && item is HighlightItem -> {
                val intent =
                    HighlightDetailsActivity.createIntent(
                        context,
                        item,
                        buildTrackSpec(wrapperItem.layout)
                    )
                ActivityLauncher.launch(this@MixResourceListFragment, intent)

            }

            viewType == 8 && item is KeyboardListItem -> onThemeClick(item)
        }
    }

    /**
     * The grid has 6 spans. Each row's width comes from the span lookup installed in
     * setupScrollListener. Turning off change animations makes changed rows rebind in place,
     * without the cross-fade that updateFeedAd or showOrHideFeedAd would otherwise trigger.
     */
    private fun initRecyclerView() {
        listAdapter = MixResourceListAdapter(onMixClickListener)
        binding.recyclerView.layoutManager = WrapGridLayoutManager(
            binding.recyclerView.context,
            6
        )
        binding.recyclerView.adapter = listAdapter
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
            false
        // Must run after the layout manager is set, because it casts that manager to
        // GridLayoutManager. If the cast fails, neither the load-more listener nor the span lookup
        // is installed.
        setupScrollListener()
    }

    private fun onKeyboardGroupClick(item: KeyboardListItem) {
        val context = requireActivity()
        // With no section key, a null group list is passed to KeyboardSlideActivity.
        val keyboardList = if (item.sectionKey != null) {
            listAdapter.getKeyboardGroupBySelectionKey(item.sectionKey!!)
        } else null
        val intent = KeyboardSlideActivity.createIntent(
            context,
            item.sectionKey,
            item,
            reportSource,
            keyboardList
        )
        ActivityLauncher.launch(this@MixResourceListFragment, intent)
    }

    private fun onThemeClick(item: KeyboardListItem) {
        context?.let {
            // A null section key is looked up as an empty string, but the intent still receives
            // the original null.
            val keyboardList = listAdapter.getKeyboardList(item.sectionKey ?: "")
            val intent = KeyboardSlideActivity.createIntent(
                it, item.sectionKey,
                item, reportSource, keyboardList
            )
            ActivityLauncher.launch(this@MixResourceListFragment, intent)
        }
    }

    /**
     * Loads each ad group at most once per batch by taking the distinct view types. For example, a
     * batch with types 3, 3 and 6 loads the type 3 group and the type 6 group once each. Types
     * that have no case, such as 5, load nothing. Both the initial list and each appended page
     * call this method.
     */
    private fun preLoadAds(list: List<MixResourceWrapperItem>) {
        if (list.isEmpty()) {
            return
        }
        activity?.let { context ->
            list.map { it.viewType }.distinct().forEach { viewType ->
                when (viewType) {
                    3 -> {
                        AdSpecHome.loadAd(context)
                        ZalleRioAdSpec.loadAd(context)
                        // The remote page style for this config name chooses the group: 0 loads
                        // AdSpecGroupOne, and any other value loads AdSpecGroupThree.
                        if (PageStyleConfig.findByName("cf_detail_na_test").pageStyle == 0) {
                            AdSpecGroupOne.loadAd(context)
                        } else {
                            AdSpecGroupThree.loadAd(context)
                        }
                        AdSpecGroupFour.loadAd(context)
                        AdSpecGroupTwo.loadAd(context)
                        HomepageBannerPlacement.loadAd(context)
                    }

                    4, 19 -> {
                        FeedNativeEvent.loadAd(context)
                        PreviewBannerNativeEvent.loadAd(context)
                        PreviewEnterEvent.loadAd(context)
                        PreviewExitEvent.loadAd(context)
                    }

                    6 -> {
                        WallpaperDetailEnter.loadAd(context)
                        WallpaperPreviewBoNab.loadAd(context)
                    }

                    7, 9 -> {
                        InsDetailBannerAdV2.loadAd(context)
                    }

                    8, 22 -> {
                        DetailNative.loadAd(context)
                        DetailEnterInterstitial.loadAd(context)
                    }
                    23 -> {
                        TelsaVanSpec.loadAd(context)
                    }
                }
            }
        }
    }

    /**
     * When the parent is a HomeFontFragment, the report is delegated to it. The return inside
     * apply exits this whole method, so the fallback below is skipped.
     */
    private fun reportBackendGetRs(isSuccess: Boolean) {
        (parentFragment as? HomeFontFragment)?.apply {
            reportBackendGetRs(isSuccess)
            return
        }
        val trackSpec = TrackSpecUtils.getSpecFromIntent(activity?.intent) ?: TrackSpec()
        // A source of "0" on the activity intent is replaced by this fragment's report source. Any
        // other source, including null, is used as it is.
        trackSpec.pageName =
            if (activity?.intent.getSource() == "0") reportSource else activity?.intent.getSource()
        ResourceTrack.trackGetResult(trackSpec, isSuccess)
    }

    /**
     * A null wrapper reports nothing.
     */
    private fun reportDownloadClick(wrapperItem: MixResourceWrapperItem?) {
        wrapperItem?.let {
            MixTracker.reportItemClick(it, reportLayout, reportSource, it.layout)
        }
    }

    private fun setupScrollListener() {
        val layoutManager = binding.recyclerView.layoutManager ?: return
        val gridLayoutManager = layoutManager as? GridLayoutManager ?: return
        // Loads more data once the visible window reaches the end. For example, with 40 items, a
        // last visible position of 28 and 12 children on screen, 28 + 12 >= 40 triggers a load.
        // The work is posted because RecyclerView rejects adapter updates made inside a scroll
        // callback. canLoadMore is checked inside the post because onScrolled fires many times
        // while scrolling.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val totalItemCount = gridLayoutManager.itemCount
                val lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition()
                if (lastVisibleItem + gridLayoutManager.childCount >= totalItemCount) {
                    realBinding?.recyclerView?.post {
                        if (viewModel.canLoadMore()) {
                            listAdapter.showItemLoading()
                            viewModel.loadMore()
                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Forwards scroll state changes to the host when one is set.
                mixResourceCallback?.onScrollStateChanged(newState)
            }
        })

        // Each row uses its own spanCount. A position with no item gets the full width of 6.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return listAdapter.getItem(position)
                    ?.spanCount ?: 6
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMixResourceListBinding {
        return FragmentMixResourceListBinding.inflate(inflater, container, false)
    }

    /**
     * lateinit: it is assigned only in initRecyclerView, and any use before initViews throws.
     */
    lateinit var listAdapter: MixResourceListAdapter

    /**
     * The factory is built when the view model is first accessed, using the host's feed ad at that
     * moment, or null when there is no host.
     */
    private val viewModel: MixResourceListViewModel by viewModels(factoryProducer = {
        adViewModelFactory(mixResourceCallback?.getFeedAd())
    })

    /**
     * Read again on every access. Both getters fall back to an empty string when there is no host.
     */
    private val reportSource: String
        get() = mixResourceCallback?.getReportSource() ?: ""

    private val reportLayout: String
        get() = mixResourceCallback?.getReportLayout() ?: ""

    /**
     * Set only by newInstance and not saved in the arguments.
     */
    private var mixResourceCallback: FeedReportHost? = null

    override fun initObservers() {
        super.initObservers()
        // While the initial load runs, the list is hidden and the status page shows its loading
        // state.
        viewModel.initialLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.recyclerView.isVisible = !isLoading
            binding.statusPage.setLoadingVisible(isLoading)
        }

        viewModel.error.observe(viewLifecycleOwner) { hasError ->
            binding.statusPage.setErrorVisible(hasError)
        }

        // items replaces the whole list, while moreItems appends a page. Both then preload ads for
        // the rows they delivered.
        viewModel.items.observe(viewLifecycleOwner) { list ->
            listAdapter.submitList(list)
            preLoadAds(list)
        }

        viewModel.moreItems.observe(viewLifecycleOwner) { list ->
            listAdapter.appendItems(list)
            preLoadAds(list)
        }

        viewModel.loadingFeedAd.observe(viewLifecycleOwner) { position ->
            if (position != null) {
                val context = requireActivity()
                viewModel.loadAd(context, position)
            }
        }

        viewModel.feedAdLoaded.observe(viewLifecycleOwner) { res ->
            res ?: return@observe
            // The pair's first value is converted to an Int position, and the loaded ad is placed
            // there.
            listAdapter.updateFeedAd(res.first.toInt(), res.second)
        }

        binding.statusPage.setRetryListener {
            viewModel.loadInitial()
        }

        // Feed ads are hidden while the ad cover is shown and restored when it hides.
        AdCoverManager.registerObserver(this, object : AdCoverManager.CoverObserver {
            override fun onCoverShown() {
                listAdapter.showOrHideFeedAd(false)
            }

            override fun onCoverHidden() {
                listAdapter.showOrHideFeedAd(true)
            }
        })
        // Starts the first load after every observer and the retry listener are in place.
        viewModel.loadInitial()
    }

    override fun initViews() {
        super.initViews()
        // Missing arguments hand nulls to the view model.
        viewModel.attach(
            arguments?.getString(EXTRA_CATEGORY_KEY),
            arguments?.getString(EXTRA_DATA_TYPE)
        )
        initRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so ads are cleared once a subscription becomes active. ZalleRio
        // rows are then refreshed.
        if (Subscribe2.isSubscribed()) {
            listAdapter.hideAllAds()
        }
        listAdapter.updateZalleRio()
    }

    /**
     * Opens the content screen for the first locked ZalleRio item, or for the first ZalleRio item
     * if none is locked, with the source "activate_popup". The backend report is true only when a
     * screen is launched. An empty list, or a list with no ZalleRio item, reports false.
     */
    fun showAutoZalleRioPage() {
        val list = viewModel.items.value ?: emptyList()
        if (list.isNotEmpty()) {
            lifecycleScope.launch {
                // The copy taken here is the list searched on the IO dispatcher.
                val wrapperItem = getLockedItem(list.toList())
                if (wrapperItem != null) {
                    val item = wrapperItem.item
                    if (item is ZalleRioResourceItem) {
                        val context = requireActivity()
                        val intent = ZalleRioContentActivity.newIntentForPageStyle(
                            context, item.resource, "activate_popup",
                            getZalleRioList(), viewModel.categoryKey,
                            true, viewModel.offset
                        )
                        ActivityLauncher.launch(this@MixResourceListFragment, intent)
                        reportBackendGetRs(true)
                    } else {
                        reportBackendGetRs(false)
                    }
                } else {
                    reportBackendGetRs(false)
                }
            }
        } else {
            reportBackendGetRs(false)
        }
    }

    // Prefers the first locked cool font, falling back to the first cool font of any state.
    private suspend fun getLockedItem(
        list: List<MixResourceWrapperItem>
    ): MixResourceWrapperItem? = withContext(Dispatchers.IO) {
        // Any exception thrown during the search gives null, and the caller then reports false.
        return@withContext try {
            list.firstOrNull {
                val item = it.item
                item is ZalleRioResourceItem && !item.isUnLocked()
            } ?: list.firstOrNull {
                val item = it.item
                item is ZalleRioResourceItem
            }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private const val TAG: String = "MixResourceListFragment"
        private const val EXTRA_CATEGORY_KEY = "mix_category_key"
        private const val EXTRA_DATA_TYPE = "extra_mix_data_type"

        /**
         * Copies the values staged by withArgs into the new arguments and then clears them. This
         * means each withArgs call applies only to the next newInstance, and a newInstance without
         * withArgs gets empty arguments.
         */
        fun newInstance(callback: FeedReportHost): MixResourceListFragment {
            val bundle = Bundle()
            bundle.putAll(extras)
            extras.clear()
            val fragment = MixResourceListFragment().apply {
                this.mixResourceCallback = callback
            }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Shared by every call on the companion. It holds values only between withArgs and the
         * next newInstance.
         */
        private val extras: Bundle = bundleOf()

        /**
         * Returns the companion so calls can be chained, for example
         * withArgs("key").newInstance(host). The data type defaults to "title".
         */
        fun withArgs(categoryKey: String, dataType: String = "title"): Companion {
            extras.putString(EXTRA_CATEGORY_KEY, categoryKey)
            extras.putString(EXTRA_DATA_TYPE, dataType)
            return this
        }
    }
}
