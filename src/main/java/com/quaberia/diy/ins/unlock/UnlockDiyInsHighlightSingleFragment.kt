/*
 * Shows a no-frame dialog where the user unlocks highlight items one at a time by watching a
 * reward ad, opens the subscription page, or saves items, all through a DiyInsHighlightViewModel
 * shared with the host activity. Item taps and the next-unlock button call unlockResource, which
 * records the item in the view model and either shows a loaded ad or starts a load with a pending
 * flag and a Galvedex timeout. The ad listener, the timeout coroutine and the result launcher
 * share adShowPending and timeOutTask. Every path ends in onUnlockTaskLoaded or
 * onUnlockTaskFailed, which clear the loading views, while LiveData observers redraw the counter
 * header, item states and download progress.
 */
package com.quaberia.diy.ins.unlock

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import base.BindingDialogFragment
import com.quaberia.diy.ins.viewmodel.DiyInsHighlightViewModel
import com.bralerix.app.ad.AdLoadReportingAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.adapter.HighlightCountAdapter
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.bralerix.app.ui.ins.unlock.HighlightHandUnlockAdapter
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.galvedex.GalvedexRewardManager
import com.bralerix.galvedex.GalvedexTracker
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.recommend.RecommendManager
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentUnlockDiyInsHighlightSingleBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ad.placement2.UnlockRewardPlacement
import base.AppContextHolder
import app.graphics.ScreenUtils
import app.image.DeviceInfo
import app.tracking.TrackSpecUtils
import app.tracking.UnlockType
import app.util.ActivityLauncher
import app.util.getPageName

/**
 * Dialog shown through the showDialog extension under FRAG_TAG. Its views are built in initViews
 * and wired to the view model in initObservers.
 */
class UnlockDiyInsHighlightSingleFragment :
    BindingDialogFragment<FragmentUnlockDiyInsHighlightSingleBinding>() {

    private val viewModel: DiyInsHighlightViewModel by activityViewModels()
    /**
     * Read once when the fragment is created. onResume compares it with the current subscription
     * state to detect a purchase made while the subscribe page was open.
     */
    private var isVip = SubscribeManager.isSubscribed()
    private var type: Int = 2

    /**
     * Created in initLockList. Observers reach it through ?. so they do nothing while it is still
     * null.
     */
    private var listAdapter: HighlightHandUnlockAdapter? = null
    private val countAdapter = HighlightCountAdapter()
    /**
     * True only while the user is waiting for an ad that had not loaded yet. It is cleared on load
     * failure, on a successful delayed show, and when the Galvedex page takes over.
     */
    private var adShowPending = false
    /**
     * The Galvedex timeout coroutine. onAdLoadFailed checks whether it is active to decide if it
     * must clear the loading state itself.
     */
    private var timeOutTask: Job? = null

    private val adListener = object : AdLoadReportingAd() {
        override fun onAdLoadFailed(oid: String, errorMsg: String?) {
            adShowPending = false
            // Without a running Galvedex timer nothing else will take over, so the loading state
            // is removed here.
            if (timeOutTask?.isActive != true) {
                onUnlockTaskFailed()
            }
        }

        // A closed ad ends the unlock attempt either way. Only an earned reward unlocks; an early
        // close just removes the loading views.
        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            if (isRewardEarned) {
                onUnlockTaskLoaded()
            } else {
                onUnlockTaskFailed()
            }
        }

        override fun onAdLoaded(oid: String) {
            // The ad is shown here only when the user asked for it and it was not ready yet. This
            // also cancels the timeout so the Galvedex page does not open as well.
            if (adShowPending) {
                adShowPending = false
                timeOutTask?.cancel()
                unlockRewardAd.show(requireActivity())
            }
        }
    }

    /**
     * Built fresh on each read, so it reflects the view model's current page name. Both the
     * Galvedex launch and the reward report use the same fields.
     */
    private val galvedexTrackSpec: TrackSpec
        get() {
            return TrackSpec().apply {
                pageName = viewModel.getReportPageName()
                putExtra("enter_type", "reward_video_timeout")
                putExtra("oid", unlockRewardAd.placementId)
            }
        }

    /**
     * Returns the shared UnlockRewardPlacement object rather than a per-fragment ad. That is why
     * adListener must be removed in onDestroyView.
     */
    private val unlockRewardAd: SubscriptionAwareInterstitialAd
        get() {
            return UnlockRewardPlacement
        }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentUnlockDiyInsHighlightSingleBinding.inflate(inflater, container, false)

    override fun initViews() {
        initHeaderView()
        initLockList()
        initListener()

        lifecycleScope.launch {
            GalvedexRewardManager.fetchRewardConfig()
        }
    }

    override fun initObservers() {
        // Paired with removeListener in onDestroyView. Without it a shared placement would keep
        // calling into a destroyed view.
        unlockRewardAd.addListener(adListener)

        // One Boolean per unlock slot; true entries count as used in refreshCountView.
        viewModel.countItems.observe(this) {
            refreshCountView(it)
        }
        viewModel.showItemAdLoadingEvent.observe(this, EventObserver { item ->
            listAdapter?.showAdLoading(item)
        })
        viewModel.unlockByItemEvent.observe(this, EventObserver { item ->
            listAdapter?.setUnlockItemState(item, true)
        })
        viewModel.selectChildItems.observe(this) { items ->
            listAdapter?.setData(items)
        }
        viewModel.status.observe(this) {
            refreshStatus(it)
        }
        viewModel.downloadingProgress.observe(this) {
            binding.proDownload.progressDownload.progress = it
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
    }

    override fun onDestroyView() {
        unlockRewardAd.removeListener(adListener)
        super.onDestroyView()
    }

    /**
     * Runs at most once per subscription change, because isVip is updated here. A user who
     * subscribed elsewhere gets every item unlocked and a VIP unlock report on return.
     */
    override fun onResume() {
        super.onResume()
        if (!isVip) {
            if (SubscribeManager.isSubscribed()) {
                isVip = SubscribeManager.isSubscribed()
                viewModel.updateUnlockState(true)
                viewModel.reportUnlock(UnlockType.VIP.typeName)
            }
        }
    }

    /**
     * Handles the result of the Galvedex reward page. A true galvedex_reward_result unlocks and
     * reports. A false or missing extra, or any non-OK result code, counts as failure, while
     * RESULT_OK with null data changes nothing.
     */
    override fun registerResultLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val success = data.getBooleanExtra("galvedex_reward_result", false)
                    if (success) {
                        onUnlockTaskLoaded()
                        reportGalvedexReward()
                    } else {
                        onUnlockTaskFailed()
                    }
                }
            } else {
                onUnlockTaskFailed()
            }
        }
    }

    /**
     * Clears both the dialog-level progress view and the per-item loading shown by the adapter.
     */
    private fun hideUnlockTaskLoading() {
        binding.progressLoading.root.hide()
        listAdapter?.hideAdLoading()
    }

    private fun onUnlockTaskLoaded() {
        hideUnlockTaskLoading()
        // Passes false, whereas the subscription path in onResume passes true.
        viewModel.updateUnlockState(false)
        RecommendManager.show()
    }

    private fun onUnlockTaskFailed() {
        hideUnlockTaskLoading()
    }

    private fun reportGalvedexReward() {
        GalvedexTracker.trackReward(galvedexTrackSpec)
    }

    private fun initHeaderView() {
        binding.includeHeader.rvCount.let {
            // Three columns with 1.5dp side margins on each cell. The current countItems value is
            // drawn at once instead of waiting for the observer.
            val lm = GridLayoutManager(it.context, 3)
            it.layoutManager = lm
            val space = DeviceInfo.dpToPxFloat(1.5f).toInt()
            val rect = Rect(space, 0, space, 0)
            it.addItemDecoration(MarginRectItemDecoration(rect, rect, rect))

            it.adapter = countAdapter
            viewModel.countItems.value?.let {
                refreshCountView(it)
            }
        }
    }

    /**
     * Example: if MAX_UNLOCK_COUNT were 3 and items were [true, true, false], usedCount is 2 and
     * freeCount is 1, so the unlock group shows with a count of 1. A freeCount of zero or below
     * switches to the locked header and the save-all button.
     */
    private fun refreshCountView(items: List<Boolean>) {
        countAdapter.setList(items)

        val usedCount = items.count { it }
        val freeCount = viewModel.MAX_UNLOCK_COUNT.minus(usedCount)
        if (freeCount <= 0) {
            //显示锁定界面
            binding.includeHeader.tvCount.hide()
            binding.includeHeader.ivUnlockTitle.hide()
            binding.includeHeader.ivLockedTitle.show()
            binding.progressLoading.root.hide()
            binding.llUnlockGroup.hide()
            binding.btnSaveAll.show()
        } else {
            //展示无锁界面
            binding.includeHeader.tvCount.show()
            binding.includeHeader.ivUnlockTitle.show()
            binding.includeHeader.ivLockedTitle.hide()
            binding.progressLoading.root.hide()
            binding.llUnlockGroup.show()
            binding.btnSaveAll.hide()

            binding.includeHeader.tvCount.text =
                getString(R.string.highlight_count_title).format(freeCount)
        }
    }


    private fun initLockList() {
        binding.recyclerList.let {
            val data: List<HighlightOptionItem> = viewModel.selectChildItems.value ?: arrayListOf()
            // More than eight items would exceed two rows of the four-column grid, so the list is
            // fixed at 290dp and scrolls.
            if (data.size > MAX_SHOW_ITEM_COUNT) {
                val lp = it.layoutParams as ViewGroup.MarginLayoutParams
                lp.height = DeviceInfo.dpToPxInt(290)
                it.layoutParams = lp
            }

            val lm = GridLayoutManager(it.context, 4)
            it.layoutManager = lm

            // An existing adapter is reused, but the click handler is always reattached so it
            // calls this fragment's onItemClick.
            if (listAdapter == null) {
                listAdapter = HighlightHandUnlockAdapter(it.context)
            }
            listAdapter?.onUnlockClick = {
                onItemClick(it)
            }
            it.adapter = listAdapter

            listAdapter?.setData(data)
        }
    }

    private fun initListener() {
        // Passes the selected item's track spec plus the host activity's page name as source to
        // SubscribeActivity. onResume picks up any resulting subscription.
        binding.llUnlockVip.setOnClickListener {
            val trackSpec = getTrackSpec()
            trackSpec.putExtra("source", activity?.intent.getPageName(""))
            val intent = SubscribeActivity.create(requireActivity(), trackSpec)
            TrackSpecUtils.putSpecInIntent(intent, trackSpec)
            ActivityLauncher.launch(this, intent)
        }
        binding.llUnlockNext.setOnClickListener {
            // Picks the first item whose locked flag is false. If no item matches, or the list is
            // null, the tap does nothing.
            viewModel.selectChildItems.value?.let {
                it.firstOrNull { !it.locked }?.let {
                    unlockResource(it)
                }
            }
        }
        binding.btnSaveAll.setOnClickListener {
            // The single-item path in onItemClick passes true as the second argument; here it is
            // false.
            viewModel.onDownloadClick(false, false)
            viewModel.reportApplyClick()
        }
        binding.viewTop.setOnClickListener {
            //点击提示关闭弹窗
            dismissAllowingStateLoss()
        }
    }

    /**
     * Items with locked set are saved singly through setWaitSaveItem. All others go through the
     * reward-ad unlock flow.
     */
    private fun onItemClick(item: HighlightOptionItem) {
        if (item.locked) {
            //下载单个
            viewModel.setWaitSaveItem(item)
            viewModel.onDownloadClick(false, true)
            viewModel.reportApplyClick()
        } else {
            //解锁
            unlockResource(item)
        }
    }

    /**
     * All three action areas are hidden first, so exactly one is visible afterwards. Status 2
     * shows save progress; 1, 3 and 4 show the save-all button; any other value, including null,
     * shows the unlock group. refreshCountView toggles the same views, so whichever runs last
     * decides.
     */
    private fun refreshStatus(it: Int?) {
        binding.llUnlockGroup.hide()
        binding.proDownload.root.hide()
        binding.btnSaveAll.hide()
        when (it) {
            2 -> {
                binding.proDownload.root.show()
                binding.proDownload.progressText.text =
                    getString(R.string.highlight_detail_save_to_photo)
            }

            1, 3, 4 -> {
                binding.btnSaveAll.show()
            }

            else -> {
                binding.llUnlockGroup.show()
            }
        }
    }

    private fun showResourceDownload() {

    }

    private fun showUnlockTaskLoading() {
        binding.progressLoading.progressText.text = getString(R.string.loading)
        binding.progressLoading.root.show()
        // The item's loading indicator comes back through the showItemAdLoadingEvent observer,
        // which forwards it to the adapter.
        viewModel.waitUnlockItem.value?.let {
            viewModel.showItemAdLoadingEvent(it)
        }
    }

    private fun unlockResource(item: HighlightOptionItem) {
        viewModel.setWaitLockItem(item)
        // A loaded ad shows at once. Otherwise the load is requested, and onAdLoaded or the
        // Galvedex timeout takes over.
        if (unlockRewardAd.isLoaded()) {
            unlockRewardAd.show(requireActivity())
        } else {
            showUnlockTaskLoading()
            adShowPending = true
            unlockRewardAd.loadAd(requireActivity())
            startTimeoutGalvedex()
        }
        // Reported in both branches, whether or not the ad was ready.
        viewModel.reportUnlockClick(UnlockType.CA.typeName)
    }

    // If the reward ad has not loaded within the timeout, open the Galvedex reward page instead
    private fun startTimeoutGalvedex() {
        // With rewards disabled, no timer starts, and only the ad callbacks can end the loading
        // state.
        if (GalvedexRewardManager.isRewardEnabled()) {
            // Only one timer runs at a time. Repeated taps while waiting do not stack Galvedex
            // launches.
            if (timeOutTask?.isActive == true) return
            timeOutTask = lifecycleScope.launch {
                val timeoutMillis = GalvedexRewardManager.getRewardTimeout()
                delay(timeoutMillis)
                // A detached fragment has no activity to launch from, so the timeout does nothing.
                val activity = getActivity() ?: return@launch
                // Without a network the Galvedex page is skipped, and the loading state remains
                // until an ad callback arrives.
                if (ScreenUtils.isNetworkAvailable(AppContextHolder.getInstance().context)) {
                    // Clears the pending flag so a reward ad that loads after the Galvedex page
                    // opens is not shown on top of it.
                    adShowPending = false
                    GalvedexRewardManager.launchRewardPage(
                        activity,
                        requestLauncher,
                        unlockRewardAd.placementId,
                        galvedexTrackSpec
                    )
                }
            }
        }
    }

    /**
     * Falls back to an empty TrackSpec when no item is selected.
     */
    private fun getTrackSpec(): TrackSpec {
        return viewModel.selectItem.value?.let {
            viewModel.buildRsTrackSpec(it)
        } ?: TrackSpec()
    }

    companion object {

        private val extras = bundleOf()

        const val FRAG_TAG = "HighlightHandUnlockDialog"
        /**
         * Item count above which initLockList fixes the list height.
         */
        const val MAX_SHOW_ITEM_COUNT = 8

        fun createFragment(): UnlockDiyInsHighlightSingleFragment {
            return UnlockDiyInsHighlightSingleFragment()
        }

        /**
         * Declared as an extension inside the companion, so callers must have it in scope.
         * Allowing state loss keeps the call from throwing after the activity has saved its state.
         */
        fun UnlockDiyInsHighlightSingleFragment.showDialog(fm: FragmentManager) {
            showAllowingStateLoss(fm, FRAG_TAG)
        }
    }
}
