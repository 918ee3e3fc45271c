/*
 * Shows the widgets of the theme pack held by the activity's ThemePackDetailViewModel in a
 * two-column grid, and lets the user unlock locked widgets with a rewarded ad or install unlocked
 * ones through a WidgetInstallFragment dialog. An unlock click shows the rewarded ad right away if
 * it is loaded. Otherwise the item shows a spinner, the view model records that it is waiting, the
 * ad is loaded and a timeout is started; onUnloadAdLoaded then shows the ad. If the ad is still
 * pending when the timeout fires, a reward page is opened instead, and its result returns through
 * registerResultLauncher. Ad listeners are added in initObservers and removed in onDestroyView.
 */
package com.bralerix.app.detail.widget

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import base.BindingFragment
import base.AppContextHolder
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.bralerix.app.ad.AdLoadReportingAd
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.detail.theme.ThemePackDetailViewModel
import com.bralerix.app.detail.widget.adapter.WidgetListAdapter
import com.bralerix.app.detail.widget.set.WidgetInstallFragment
import com.bralerix.app.main.keyboard.unlock.UnlockController
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.galvedex.GalvedexRewardManager
import com.bralerix.galvedex.GalvedexTracker
import com.bralerix.recommend.RecommendManager
import com.synovik.inputmethod.databinding.FragmentWidgetDetailBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig
import ad.listener.AdListener2
import app.utils.runWhenAdded
import widget.host.WidgetManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.bralerix.app.tracking.applyLock
import com.bralerix.app.tracking.getSpecFromIntent
import app.utils.NetworkUtils
import callback2.IntCallback
import app.widget.config.WidgetBottomNativeConfig
import app.widget.config.WidgetSetNativeConfig
import app.widget.config.WidgetUnlockNativeConfig
import app.widget.config.WidgetUnlockRewardedConfig

class WidgetDetailFragment : BindingFragment<FragmentWidgetDetailBinding>(), UnlockController {

    private val widgetDetailViewModel by viewModels<WidgetDetailViewModel>()
    private var widgetAdapter: WidgetListAdapter? = null
    private var onDownloadListener: UnlockDownloadListener? = null

    /**
     * Maps an adapter position to the widget size used for installs and tracking. For example,
     * position 7 gives 7 % 5 = 2, so MEDIUM, and position 5 gives 0, so SMALL.
     */
    private val widgetSizeLookup: (position: Int) -> WidgetSize = { position ->
        if (isMediumPosition(position)) WidgetSize.MEDIUM else WidgetSize.SMALL
    }
    /**
     * Items of view type 1 and medium positions span both columns, and small positions take one
     * column each. So each run of five positions fills one row with two small widgets, then three
     * full-width rows.
     */
    private val widgetSpanSizeLookup: (position: Int) -> Int = { position ->
        if (widgetAdapter?.getItemViewType(position) == 1) {
            SPAN_COUNT
        } else {
            if (isMediumPosition(position)) SPAN_COUNT else 1
        }
    }

    // Item callbacks: unlock click, apply click and size lookup
    private val onItemStateListener = object : WidgetManager {
        // Routes to the unlock flow, which uses the rewarded ad.
        override fun addWidget(position: Int, item: Widget) {
            unlockWidget(item, position)
        }

        // Installs the widget at the size its grid position implies, then records the apply click.
        override fun removeWidget(position: Int, item: Widget) {
            val size = widgetSizeLookup(position)

            // 安装
            installWidget(item, size)
            // track click apply
            widgetDetailViewModel.reportApplyClick(activity?.intent, item, size)
        }

        override fun getWidgetSize(position: Int) = widgetSizeLookup(position)
    }

    /**
     * Bridges rewarded-ad events into the unlock flow. A load may show the ad for a waiting item,
     * a reward finishes the unlock with isRewardEarned, and an error clears the spinners and the
     * waiting state.
     */
    private val adUnlockListener = object : AdLoadReportingAd() {
        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onUnloadAdLoaded()
        }

        override fun onRewarded(oid: String) {
            super.onRewarded(oid)
            onUnlockEnd(isRewardEarned)
        }

        override fun onError(oid: String, errorMsg: String) {
            super.onError(oid, errorMsg)
            onUnlockError()
        }
    }

    /**
     * When the bottom native placement reports a load, the cached ad is inserted into the list.
     */
    private val adFeedListener = object : AdListener2 {
        override fun onAdLoaded(adPlacement: String) {
            super.onAdLoaded(adPlacement)
            loadFeedAd()
        }
    }

    /**
     * The pending reward-page timeout. It is kept so that a late ad load can cancel it and a
     * second click does not start another one.
     */
    private var timeOutTask: Job? = null

    fun getResourcePage(): FragmentActivity {
        return requireActivity()
    }

    /**
     * Supplies the rewarded placement that UnlockController works with.
     */
    override fun getTelsaVan(): SubscriptionAwareInterstitialAd {
        return WidgetUnlockRewardedConfig
    }

    override fun getEmbeddedAd(): SubscriptionAwareAd {
        return WidgetUnlockNativeConfig
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_widget_successfully)
    }

    override fun applyResource() {
        // no op
    }

    override fun unlockResource() {
        // no op
    }

    /**
     * If takeCachedAd returns null, nothing is inserted and the list stays as it is.
     */
    private fun loadFeedAd() {
        runWhenAdded {
            val banner = WidgetBottomNativeConfig.takeCachedAd() ?: return@runWhenAdded
            widgetAdapter?.insertFeedAd(banner)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        root: ViewGroup?,
    ): FragmentWidgetDetailBinding {
        return FragmentWidgetDetailBinding.inflate(inflater, root, false)
    }

    override fun initObservers() {
        super.initObservers()
        WidgetBottomNativeConfig.addListener(adFeedListener)
        WidgetUnlockRewardedConfig.addListener(adUnlockListener)
        widgetDetailViewModel.items.observe(viewLifecycleOwner) { list -> widgetAdapter?.setList(list)}
        // Receives the install result under the same key used as the dialog tag in installWidget.
        // The size comes back as an ordinal, and an index outside WidgetSize.values() falls back
        // to SMALL.
        setFragmentResultListener("widget_install") { _, result ->
            val widget = result.getParcelable<Widget>("widget") ?: return@setFragmentResultListener
            val sizeIndex = result.getInt("widget_size")
            val size = WidgetSize.values().getOrNull(sizeIndex) ?: WidgetSize.SMALL
            widgetDetailViewModel.reportApplied(activity?.intent, widget, size)
        }
    }

    override fun initViews() {
        super.initViews()
        val detailViewModel by activityViewModels<ThemePackDetailViewModel>()
        // Without a theme pack, this returns before the adapter is created. Every later
        // widgetAdapter?. call then does nothing.
        val pack = detailViewModel.themePackItem ?: return
        widgetDetailViewModel.attach(pack,detailViewModel.packType)
        widgetAdapter = WidgetListAdapter(
            requireActivity(),
            onItemStateListener
        ).apply {
            // When the adapter reports that it has no feed ad, it asks the bottom native placement
            // to load one, which later reaches adFeedListener.
            onAdAbsentListener = object : IntCallback { override fun onResult(value: Int) {
                WidgetBottomNativeConfig.loadAd(requireActivity())
            } }
        }
        binding.widgetsRV.run {
            layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int = widgetSpanSizeLookup(position)
                }
            }
            adapter = widgetAdapter
            setHasFixedSize(true)
        }

        // app luck reward config fetch
        lifecycleScope.launch {
            GalvedexRewardManager.fetchRewardConfig()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the list's subscription-dependent state when Subscribe2 reports a saved state.
        if (Subscribe2.isStateSaved()) {
            widgetDetailViewModel.onSubscribeChange()
        }
        // Starts loading all four widget ad placements on every resume, so the unlock and feed ads
        // are more likely to be ready when needed.
        WidgetUnlockRewardedConfig.loadAd(requireActivity())
        WidgetBottomNativeConfig.loadAd(requireActivity())
        WidgetUnlockNativeConfig.loadAd(requireActivity())
        WidgetSetNativeConfig.loadAd(requireActivity())
    }

    /**
     * Paired with the addListener calls in initObservers, so the listeners, which touch the
     * adapter and view model, are dropped with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        WidgetUnlockRewardedConfig.removeListener(adUnlockListener)
        WidgetBottomNativeConfig.removeListener(adFeedListener)
    }

    override fun setResourceListener(listener: UnlockDownloadListener?) {
        this.onDownloadListener = listener
    }

    private fun installWidget(item: Widget, size: WidgetSize) {

        val param = widgetDetailViewModel.buildWidgetParams(activity?.intent, item, size)
        // When the view model has no theme pack, Lock.DEFAULT is used.
        param.applyLock(widgetDetailViewModel.themePackItem?.lock ?: Lock.DEFAULT)
        val widgetInstallFragment = WidgetInstallFragment.newInstance(item, size.ordinal,param)

        widgetInstallFragment.showAllowingStateLoss(
            parentFragmentManager,
            "widget_install"
        )
    }

    /**
     * The ad is shown only if an item is waiting for it. Showing it cancels the timeout so the
     * reward page does not open as well. A failed show clears the spinners. The waiting state is
     * cleared in every case, so a later load does not show the ad again.
     */
    private fun onUnloadAdLoaded() {
        runWhenAdded {
            // show the ad if an item is waiting for it
            if (widgetDetailViewModel.hasWaitAd) {
                timeOutTask?.cancel()
                val ad = WidgetUnlockRewardedConfig
                val shown = ad.show(requireActivity())
                if (!shown) {
                    widgetAdapter?.closeAllItemLoading()
                }
            }
            widgetDetailViewModel.closeWaitUnlock()
        }
    }

    /**
     * An unlock counts only when the result is true and a position was recorded, because -1 means
     * no item. A false result only clears the waiting state. On success, the item is unlocked in
     * the adapter, the view model and the tracking, and then recommendations are shown.
     */
    private fun onUnlockEnd(result: Boolean) {
        widgetDetailViewModel.closeWaitUnlock()

        val position = widgetDetailViewModel.unlockItemPosition
        if (result && position != -1) {
            widgetAdapter?.unlockItemByPosition(position)
            val widget = widgetAdapter?.getItemWidget(position)
            val size = widgetSizeLookup(position)
            if (widget != null) {
                widgetDetailViewModel.unlockWidget(widget)
                // 解锁成功事件
                widgetDetailViewModel.reportUnlocked(activity?.intent, widget, size)
            }

            // show 推荐resource
            RecommendManager.show()
        }

        if (DebugConfig.DEBUG) {
            Log.i(TAG, "onUnlockEnd: position = $position")
        }
    }

    /**
     * Spinners are cleared inside runWhenAdded, but the waiting state is cleared unconditionally.
     */
    private fun onUnlockError() {
        runWhenAdded {
            // dismiss progress bar immediately
            widgetAdapter?.closeAllItemLoading()
        }
        widgetDetailViewModel.closeWaitUnlock()
    }

    /**
     * The position is recorded first, because onUnlockEnd reads it back when the reward arrives.
     * With a loaded ad, it is shown at once and no waiting state or timeout is set up. Otherwise
     * the item waits for onUnloadAdLoaded. The click is tracked in both branches.
     */
    private fun unlockWidget(item: Widget, position: Int) {
        val size = widgetSizeLookup(position)
        // 1、recode unlock item position
        widgetDetailViewModel.setCurrentUnlockItemPosition(position)
        // 3、show or load ad
        val ad = WidgetUnlockRewardedConfig
        if (ad.isLoaded()) {
            ad.show(requireActivity())
        } else {
            widgetAdapter?.showItemLoading(position)
            // ui start waiting, discard duplicate click event
            // 2、current resource status is waiting ad to unlock
            widgetDetailViewModel.waitItemUnlock(position)
            ad.loadAd(requireActivity())
            startTimeoutGalvedex()
        }
        // track click download
        widgetDetailViewModel.reportUnlockClick(activity?.intent, item, size)
    }

    /**
     * Does nothing when the reward feature is off or a timer is already running. After the
     * configured delay, it stops if the fragment has no activity or the device is offline.
     * Otherwise it clears the waiting state and opens the reward page for the rewarded placement.
     */
    private fun startTimeoutGalvedex() {
        if (!GalvedexRewardManager.isRewardEnabled()) return
        val oldTask = timeOutTask
        if (oldTask?.isActive == true) return
        timeOutTask = lifecycleScope.launch {
            delay(GalvedexRewardManager.getRewardTimeout())
            val activity = activity ?: return@launch
            if (NetworkUtils.isNetworkConnected(AppContextHolder.getInstance().getContext())) {
                widgetDetailViewModel.closeWaitUnlock()
                GalvedexRewardManager.launchRewardPage(
                    activity,
                    requestLauncher,
                    WidgetUnlockRewardedConfig.placementId,
                    getGalvedexTrackSpec()
                )
            }
        }
    }

    /**
     * Only RESULT_OK with data whose galvedex_reward_result extra is true counts as an unlock,
     * which is then tracked. A cancel, missing data or a false flag all go to onUnlockError.
     */
    override fun registerResultLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                if (result.data?.getBooleanExtra("galvedex_reward_result", false) == true) {
                    onUnlockEnd(true)
                    reportGalvedexReward()
                    return@registerForActivityResult
                }
            }
            onUnlockError()
        }
    }

    private fun reportGalvedexReward() {
        GalvedexTracker.trackReward(getGalvedexTrackSpec())
    }

    /**
     * Starts from the spec carried by the activity intent, or a new TrackSpec if there is none. It
     * tags that spec with the timeout entry type and the rewarded placement id.
     */
    private fun getGalvedexTrackSpec(): TrackSpec {
        val current = activity?.intent?.getSpecFromIntent() ?: TrackSpec()
        current.putExtra("enter_type", "reward_video_timeout")
        current.putExtra("oid", WidgetUnlockRewardedConfig.placementId)
        return current
    }

    private fun isMediumPosition(position: Int): Boolean = position % 5 > 1

    companion object {
        private const val TAG = "WidgetDetailFragment"
        /**
         * The column count is shared by the GridLayoutManager and by the full-width span in
         * widgetSpanSizeLookup.
         */
        private const val SPAN_COUNT = 2
    }
}
