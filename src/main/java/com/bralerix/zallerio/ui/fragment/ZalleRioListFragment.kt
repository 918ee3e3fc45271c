/*
 * Shows one category of resource items in a vertical list with ads mixed in, driven by
 * ZalleRioListViewModel, which is attached to a category key and name read from the fragment
 * arguments in initViews. The view model's LiveData feed the adapter and the loading and error
 * states. Scroll, unlock, subscription and ad-cover signals push the view model to refresh ads or
 * lock status, or to load the next page. Item clicks open ZalleRioContentActivity with the
 * resource list, while guide, icon group and banner clicks post MainBusEvent messages or navigate,
 * and report tracking. EventBus registration spans the whole fragment, while the ad listener spans
 * only the view.
 */
package com.bralerix.zallerio.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tracking.InsTrackReporter
import app.tracking.PageNames
import app.tracking.ResType
import app.tracking.ResourceTrack
import app.tracking.TrackSpecUtils
import app.util.ActivityLauncher
import app.util.AdBannerHelper
import app.util.getSource
import app.utils.runWhenIdle
import app.graphics.ScreenUtils
import app.event2.EventMessage
import base.BindingFragment
import com.kk.valtara.ext.util.AdCoverManager
import com.bralerix.app.consts.PageStyleConfig
import com.bralerix.app.main.MainBusEvent
import com.bralerix.app.main.font.HomeFontFragment
import com.bralerix.app.main.font.HomeFontHelper
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.HighlightDetailsActivity
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.zallerio.ZalleRioContentActivity
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.zallerio.model.ins.HighlightGuide
import com.bralerix.zallerio.model.ins.HighlightGuideGroup
import com.bralerix.zallerio.model.ins.InsGroup
import com.bralerix.zallerio.ui.adapter.ZalleRioListAdapter
import com.bralerix.zallerio.ui.adapter.HighlightGuideListener
import com.bralerix.zallerio.ui.adapter.ItemClickListener
import com.bralerix.zallerio.ui.viewmodel.ZalleRioListViewModel
import com.bralerix.widget.hide
import com.synovik.inputmethod.databinding.ZalleRioListFragmentBinding
import com.tallatro.util.EventObserver
import dc.InsGroupNavigator
import ad.listener.AdListener2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ad.placement2.HomepageBannerPlacement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads.AdSpecGroupFive
import ads.AdSpecGroupFour
import ads.AdSpecGroupOne
import ads.AdSpecGroupThree
import ads.AdSpecGroupTwo
import spec.AdSpecHome
import ads.ZalleRioAdSpec

class ZalleRioListFragment : BindingFragment<ZalleRioListFragmentBinding>() {

    internal val viewModel: ZalleRioListViewModel by viewModels()

    /**
     * Created in initViews; initObservers reaches it with safe calls, so the item click observer
     * is attached only if the adapter already exists when initObservers runs.
     */
    private var zalleRioAdapter: ZalleRioListAdapter? = null

    /**
     * Set from the arguments in initViews, becoming an empty string when the name is missing;
     * while still null, page names fall back to the cool font type name.
     */
    private var fontCategoryName: String? = null

    /**
     * When true, every scroll state change is forwarded to HomeFontHelper. It is overwritten from
     * the arguments in initViews, so a value set earlier does not last.
     */
    internal var isFromHome: Boolean = false

    companion object {
        private const val EXTRA_CATEGORY_KEY = "extra_category_key"
        private const val EXTRA_CATEGORY_NAME = "extra_category_name"
        private const val EXTRA_IS_HOME = "extra_is_home"

        /**
         * Stores the category key, name and home flag in arguments, so the fragment can be rebuilt
         * by the fragment manager with the same values.
         */
        fun newInstance(
            categoryKey: String,
            categoryName: String,
            isFromHome: Boolean = false
        ): ZalleRioListFragment {
            val bundle = Bundle()
            bundle.putString(EXTRA_CATEGORY_KEY, categoryKey)
            bundle.putString(EXTRA_CATEGORY_NAME, categoryName)
            bundle.putBoolean(EXTRA_IS_HOME, isFromHome)
            return ZalleRioListFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Each loaded feed ad makes the view model refresh ads, so the new ad can fill a slot in the
     * list. Added in initObservers and removed in onDestroyView.
     */
    private val adListener = object : AdListener2 {
        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onFeedAdLoaded()
        }
    }

    /**
     * Prefers the first resource item that is still locked and falls back to the first resource
     * item of any state. It returns null when there is none or the scan throws. For [header,
     * unlockedA, lockedB] it returns lockedB; for [header, unlockedA] it returns unlockedA. The
     * scan runs on the IO dispatcher.
     */
    private suspend fun getLockedItem(items: List<Any?>): ZalleRioResourceItem? {
        return withContext(Dispatchers.IO) {
            try {
                val target = (items.find {
                    it is ZalleRioResourceItem && !it.isUnLocked()
                } ?: items.find { it is ZalleRioResourceItem })
                target as? ZalleRioResourceItem
            } catch (e: Exception) {
                null
            }
        }
    }

    private fun getReportPageName(): String {
        val pageName = fontCategoryName ?: ResType.COOL_FONT.typeName
        return PageNames.coolfontsPage(pageName)
    }

    private fun onFeedAdLoaded() {
        viewModel.refreshAds()
    }

    /**
     * Starts loading the ad placements used by this page. Whether groups one and three or group
     * five are loaded depends on whether the page style found for that config name is 0.
     */
    private fun preloadAds() {
        val activity = requireActivity()
        AdSpecHome.loadAd(activity)
        ZalleRioAdSpec.loadAd(activity)
        if (PageStyleConfig.findByName("cf_detail_na_test").pageStyle == 0) {
            AdSpecGroupOne.loadAd(activity)
            AdSpecGroupThree.loadAd(activity)
        } else {
            AdSpecGroupFive.loadAd(activity)
        }
        AdSpecGroupFour.loadAd(activity)
        AdSpecGroupTwo.loadAd(activity)
        HomepageBannerPlacement.loadAd(activity)
    }

    /**
     * Reports whether an item could be opened automatically. Under HomeFontFragment the parent
     * reports instead. Otherwise the spec comes from the activity intent, or is a new one, and its
     * page name is the view model's tab page name when the intent source is "0", or that source
     * otherwise.
     */
    private fun reportBackendGetRs(success: Boolean) {
        val parentFragment = parentFragment
        if (parentFragment is HomeFontFragment) {
            parentFragment.reportBackendGetRs(success)
            return
        }
        val trackSpec = TrackSpecUtils.getSpecFromIntent(activity?.intent) ?: TrackSpec()
        val reportPageName =
            if (activity?.intent.getSource() == "0") viewModel.zalleRioTabPageName else activity?.intent.getSource()
        trackSpec.pageName = reportPageName
        ResourceTrack.trackGetResult(trackSpec, success)
    }

    private fun sendSwitchHighlightEvent() {
        val event = MainBusEvent(1)
        EventBus.getDefault().post(event)
    }

    private fun sendSwitchIconEvent() {
        val event = MainBusEvent(2)
        EventBus.getDefault().post(event)
    }

    private fun setupScrollListener() {
        // The cast throws unless the list uses a LinearLayoutManager.
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (isFromHome) {
                    HomeFontHelper.dispatchScrollState(newState)
                }
                // After scrolling stops for a non-subscribed user, ads are refreshed on the next
                // frame and the feed ad loads once the main thread is idle. The posted block
                // re-checks isAdded and isResumed because it can run after the fragment has paused
                // or detached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !Subscribe2.isSubscribed()) {
                    recyclerView.post {
                        if (isAdded && isResumed) {
                            viewModel.refreshAds()
                        }
                    }
                    runWhenIdle {
                        activity?.let { ZalleRioAdSpec.loadAd(it) }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Visible child count plus last visible position is compared with the item count,
                // so loading starts before the true end. With 30 items, 8 on screen and the last
                // visible at 22, 8 + 22 = 30 ≥ 30 triggers it. The check runs on every scroll
                // callback, so loadMore can be called many times while it holds.
                val isEnd = layoutManager.let {
                    (it.childCount + it.findLastVisibleItemPosition() >= it.itemCount)
                }
                if (isEnd) {
                    realBinding?.recyclerView?.post {
                        viewModel.loadMore()
                    }
                }
            }
        })
    }

    override fun initObservers() {
        // Ads are inserted about once per screen of items, at least every 4 items
        if (
            !binding.root.isLaidOut || binding.root.isLayoutRequested
        ) {
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    // The layout callback can arrive after the fragment is detached, so it reads
                    // the height only while still added.
                    if (isAdded) {
                        val height = binding.root.height
                        if (height > 0) {
                            // The usable height drops 40dp of padding, is divided by the 58dp row
                            // height, then 1 is added. At 3 px per dp and 1920 px: (1920 − 120) /
                            // 174 = 10, plus 1 = 11. At 600 px: 480 / 174 = 2, plus 1 = 3, raised
                            // to 4.
                            val heightWithPadding =
                                height - ScreenUtils.intDpToPx(12 + 28)
                            val itemHeight =
                                ScreenUtils.intDpToPx(58)

                            viewModel.adInsertPeriod =
                                ((heightWithPadding / itemHeight) + 1).toInt().coerceAtLeast(4)
                        }
                    }
                }
            })
        } else {
            if (isAdded) {
                val height = binding.root.height
                if (height > 0) {
                    val heightWithPadding = height - ScreenUtils.intDpToPx(12 + 28)
                    val itemHeight = ScreenUtils.intDpToPx(58)

                    viewModel.adInsertPeriod =
                        ((heightWithPadding / itemHeight) + 1).toInt().coerceAtLeast(4)
                }
            }
        }
        ZalleRioAdSpec.addListener(adListener)
        viewModel.items.observe(viewLifecycleOwner) {
            zalleRioAdapter?.submitList(it)
            binding.recyclerView.isVisible = it.isNotEmpty()
            // Lists of zero or one entry show the home ad in adContainer; longer lists hide that
            // container.
            if (it.size <= 1) {
                AdSpecHome.show(binding.adContainer, requireActivity())
            } else {
                binding.adContainer.hide()
            }
        }
        viewModel.initialLoading.observe(viewLifecycleOwner) {
            binding.statusPage.setLoadingVisible(it)
        }
        viewModel.error.observe(viewLifecycleOwner) {
            binding.statusPage.setErrorVisible(it)
        }
        // Passes every resource now in the list, not just the clicked one, plus the view model
        // key, to the content activity. It then reports the click with the activity intent.
        zalleRioAdapter?.itemClickEvent?.observe(viewLifecycleOwner, EventObserver {
            val activity = requireActivity()
            val categoryName = fontCategoryName ?: ResType.COOL_FONT.typeName
            val normalItems = viewModel.items.value
            val validFonts = normalItems?.filterIsInstance<ZalleRioResourceItem>()?.map {
                it.resource
            }
            activity.startActivity(
                ZalleRioContentActivity.newIntentForPageStyle(
                    activity, it.resource, PageNames.coolfontsPage(categoryName),
                    validFonts, viewModel.key
                )
            )
            viewModel.reportDownloadClick(it, activity.intent)
        })
        binding.statusPage.setRetryListener {
            viewModel.retry()
        }
        LimitUnlockManager.statusLiveData.observe(viewLifecycleOwner) {
            // A status with mode 3 forces a status refresh, but only for users who are not
            // subscribed.
            if (it.peek()?.mode == 3 && !Subscribe2.isSubscribed()) {
                viewModel.refreshStatus(true)
            }
        }
        ZalleRioManager.getInstance().zalleRioChanged.observe(viewLifecycleOwner) {
            if (it)
                viewModel.refreshStatus(true)
        }
        // While an ad cover is shown the view model is told to remove ads, and it is told to
        // restore them when the cover hides.
        AdCoverManager.registerObserver(
            this,
            object : AdCoverManager.CoverObserver {
                override fun onCoverShown() {
                    viewModel.setRemoveAd(true)
                }

                override fun onCoverHidden() {
                    viewModel.setRemoveAd(false)
                }
            }
        )
        setupScrollListener()
    }

    override fun initViews() {
        super.initViews()
        // A guide click opens the details screen with a spec named after this page, then posts the
        // highlight switch event and reports traffic. A group click only posts the event and
        // reports the list view.
        zalleRioAdapter = ZalleRioListAdapter(requireContext()).apply {
            highlightGuideListener = object : HighlightGuideListener {
                override fun onGuideClick(guide: HighlightGuide) {
                    val spec = TrackSpec().apply {
                        pageName = getReportPageName()
                    }
                    val activity = requireActivity()
                    val intent = HighlightDetailsActivity.createIntent(activity, guide.item, spec)
                    ActivityLauncher.startActivitySafely(this@ZalleRioListFragment, intent)
                    sendSwitchHighlightEvent()
                    InsTrackReporter.trackZalleRioTrafficRs(guide, getReportPageName())
                }

                override fun onGroupClick(group: HighlightGuideGroup) {
                    sendSwitchHighlightEvent()
                    InsTrackReporter.trackZalleRioTrafficList(getReportPageName())
                }
            }
            iconGroupListener = object : ItemClickListener {
                override fun onClick() {
                    sendSwitchIconEvent()
                }
            }
            // The clicked group is unused here; navigation receives only the report page name.
            insGroupItemClick = { group: InsGroup ->
                InsTrackReporter.trackZalleRioBannerClick(getReportPageName())
                InsGroupNavigator.navigate(requireActivity(), getReportPageName())
            }
        }
        binding.recyclerView.adapter = zalleRioAdapter
        binding.recyclerView.setHasFixedSize(true)
        // Missing arguments fall back to empty strings and false, and the view model is attached
        // with those values either way.
        var mKey = ""
        var categoryName = ""
        arguments?.let {
            mKey = it.getString(EXTRA_CATEGORY_KEY) ?: ""
            categoryName = it.getString(EXTRA_CATEGORY_NAME) ?: ""
            isFromHome = it.getBoolean(EXTRA_IS_HOME)
        }
        fontCategoryName = categoryName
        viewModel.attach(mKey, categoryName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole lifetime, not the view's, so remove-ad events still
        // reach the view model while no view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        // Removed before the view goes, so ad loads stop calling into the view model for a view
        // that no longer exists.
        ZalleRioAdSpec.removeListener(adListener)
        super.onDestroyView()
    }

    /**
     * Runs on the main thread. Because it is sticky, the last such event posted before onCreate
     * registers the fragment is delivered right away. A payload that is not a Boolean is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: EventMessage?) {
        if (event?.type == EventMessage.EventType.REMOVE_AD_EVENT) {
            (event.payload as? Boolean)?.let {
                viewModel.setRemoveAd(it)
            }
        }
    }

    /**
     * Each resume refreshes lock status and ads and preloads the placements. When
     * Subscribe2.isStateSaved() returns true, the banner container goes through
     * AdBannerHelper.hideAdIfSubscribed.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshStatus()
        viewModel.refreshAds()
        preloadAds()
        if (Subscribe2.isStateSaved()) {
            AdBannerHelper.hideAdIfSubscribed(binding.adContainer)
        }
    }

    /**
     * Opens an item automatically. An empty or unloaded list reports failure at once. Otherwise
     * the chosen item, locked preferred, opens with the page name "activate_popup" and success is
     * reported. The resource list is read again after the suspension, so it reflects any change
     * made meanwhile.
     */
    fun showAutoZalleRioPage() {
        val normalItems = viewModel.items.value
        if (normalItems.isNullOrEmpty()) {
            reportBackendGetRs(false)
        } else {
            lifecycleScope.launch {
                val item = getLockedItem(normalItems.toList())
                if (item != null) {
                    val activity = requireActivity()
                    val listItems = viewModel.items.value?.filterIsInstance<ZalleRioResourceItem>()?.map {
                        it.resource
                    }
                    activity.startActivity(
                        ZalleRioContentActivity.newIntentForPageStyle(
                            activity,
                            item.resource,
                            "activate_popup",
                            listItems,
                            viewModel.key
                        )
                    )
                    reportBackendGetRs(true)
                } else {
                    reportBackendGetRs(false)
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ZalleRioListFragmentBinding {
        // Inflated without attaching, since the fragment container adds the returned root view
        // itself.
        return ZalleRioListFragmentBinding.inflate(inflater, container, false)
    }

}
