/*
 * Runs a dialog where the user unlocks a limited feature by earning a target number of rewarded-ad
 * views, with a Galvedex reward page as a timed fallback. A click either shows an already loaded
 * ad or shows a loading state, asks AdManager to load, and sets adShowPending so that
 * adListener.onAdLoaded shows the ad once it arrives. Each reward, from an ad or from the Galvedex
 * result launcher, goes through onAdReward, which raises the watch count in LimitUnlockManager and
 * redraws the checkmarks and button. Once the count reaches the target, refreshViews starts the
 * countdown timer, whose ticks reach the dialog through listener. The flags adShowPending and
 * isShowingAd are shared by the click handler, the ad callbacks, the timer listener and the status
 * observer.
 */
package com.bralerix.app.ui.limit

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BindingDialogFragment
import base.AppContextHolder
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import com.bralerix.app.ad.AdLoadReportingAd
import com.bralerix.app.track.TrackSpec
import com.bralerix.galvedex.GalvedexRewardManager
import com.bralerix.galvedex.GalvedexTracker
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.DialogLimitUnlockBinding
import app.utils.runWhenAdded
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ads.AdManager
import app.tracking.TrackSpecUtils
import app.analytics2.AnalyticsEvents
import app.graphics.ScreenUtils

class LimitUnlockDialogFragment : BindingDialogFragment<DialogLimitUnlockBinding>(),
    View.OnClickListener {

    /**
     * Holds one Boolean per watch slot: refreshData sets the first watchCount entries to true and
     * the rest to false.
     */
    private val mAdapter = LimitUnlockCheckAdapter()
    private val mItems = LimitUnlockManager.getWatchSlots().toMutableList()
    /**
     * Set when the user clicks before an ad is loaded. It is cleared by the load callback that
     * consumes it, by an ad failure, or by the tablet fallback, so one click never shows two ads.
     */
    private var adShowPending = false
    /**
     * True only while the final required ad is being shown (see setStep). While it is true, timer
     * completion and the mode 3 status do not dismiss the dialog, and onDestroy finishes the
     * timer.
     */
    private var isShowingAd = false
    private var timeOutTask: Job? = null

    /**
     * Receives LimitUnlockManager timer events while registered. Registration happens in
     * initViews, and removal in dismissAllowingStateLoss and onDestroy.
     */
    private val listener = object : LimitCountDownTimer.BaseTickListener() {
        override fun onTimeUpdated(content: String) {
            // Tick text is written only while the cached mode is 1.
            if (LimitUnlockManager.cache.mode == 1) {
                binding.tvCountDown.text =
                    getString(R.string.limit_unlock_dialog_count_down, content)
            }
        }

        override fun onFinished() {
            // Dismissal is skipped while the last ad is on screen, so the reward callback can
            // still reach this dialog.
            if (!isShowingAd) dismissAllowingStateLoss()
        }

        // Returns false while an ad is showing. For feature 2 it also re-enables resuming in
        // LimitUnlockManager.
        override fun isLockedFor(feature: Int): Boolean {
            if (isShowingAd && feature == 2) {
                LimitUnlockManager.setResumeEnabled(true)
            }
            //广告展示期间，恢复分发
            return !isShowingAd
        }
    }

    private val adListener = object : AdLoadReportingAd() {
        override fun onAdFailed(oid: String, errorMsg: String) {
            adShowPending = false
            isShowingAd = false
        }

        override fun onAdRewarded(oid: String) {
            // The super calls keep the base class's ad reporting; the flag is cleared only after
            // the reward has been counted.
            super.onAdRewarded(oid)
            onAdReward()
            isShowingAd = false
        }

        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            isShowingAd = false
        }

        override fun onAdLoaded(oid: String) {
            // Loads triggered only by preloadAds leave adShowPending false, so they stay cached
            // and are not shown automatically.
            if (adShowPending) {
                adShowPending = false
                setStep()
                // Stop the Galvedex timeout so its reward page does not open after the ad.
                timeOutTask?.cancel()
                AdManager.show(requireActivity())
                // Example with targetCount 3: at watchCount 0, 0+1<3, so the next ad is preloaded;
                // at watchCount 2, 3<3 is false, so no preload is made for the last view.
                if (LimitUnlockManager.cache.watchCount + 1 < LimitUnlockManager.targetCount) {
                    //当前完成次数+1，未达到达成次数，继续预加载
                    preloadAds()
                }
            }
        }
    }

    private fun getGalvedexTrackSpec(): TrackSpec {
        // Starts from the spec passed in the arguments, or from an empty TrackSpec, and tags it as
        // a reward-video timeout with the current placement id.
        return (arguments?.let { TrackSpecUtils.getSpecFromBundle(it) }
            ?: TrackSpec()).apply {
            putExtra("enter_type", "reward_video_timeout")
            putExtra("oid", AdManager.placementId)
        }
    }

    private fun getTrackSpec(): TrackSpec {
        return (arguments?.let { TrackSpecUtils.getSpecFromBundle(it) } ?: TrackSpec()).apply {
            LimitUnlockTracker.fillUnlockCount(this)
        }
    }

    /**
     * Reverses showUnlockTaskLoading by hiding the progress overlay and showing the shadow again.
     */
    private fun hideUnlockTaskLoading() {
        ViewVisibility.visible(binding.vShadow)
        ViewVisibility.gone(binding.progressLoading.root)
    }

    private fun onAdReward() {
        hideUnlockTaskLoading()
        // The count is raised before refreshViews, so the redraw already reflects this reward. The
        // unlock-state update runs in the view lifecycle scope and is cancelled with the view.
        LimitUnlockManager.increaseWatchCount()
        refreshViews()
        viewLifecycleOwner.lifecycleScope.launch {
            LimitUnlockManager.increaseUnlockState()
        }
    }

    private fun preloadAds() {
        runWhenAdded {
            AdManager.loadAd(requireActivity())
        }
    }

    private fun refreshData() {
        var watchCount = LimitUnlockManager.cache.watchCount
        for (i in mItems.indices) {
            // Example: three slots and watchCount 2 give true, true, false; the counter going
            // negative simply leaves the later slots false.
            mItems[i] = watchCount > 0
            watchCount--
        }
    }

    private fun refreshViews() {
        // With zero views the slots keep their initial values from getWatchSlots and the button
        // reads "get now". Between 1 and targetCount-1 the button shows progress, for example 1 of
        // 3.
        if (LimitUnlockManager.cache.watchCount == 0) {
            mAdapter.setData(mItems)
            binding.btnTelsaVan.content = getString(R.string.limit_unlock_get_now)
        } else if (LimitUnlockManager.cache.watchCount < LimitUnlockManager.targetCount) {
            refreshData()
            mAdapter.setData(mItems)
            binding.btnTelsaVan.content =
                getString(
                    R.string.limit_unlock_percent,
                    LimitUnlockManager.cache.watchCount,
                    LimitUnlockManager.targetCount
                )
        } else {
            //已达成数量，这只UI
            refreshData()
            // Reaching the target swaps the unlock button for "use now", starts the countdown and
            // shows the countdown text in place of the description.
            mAdapter.setData(mItems)
            ViewVisibility.gone(binding.btnTelsaVan)
            ViewVisibility.visible(binding.btnUseNow)
            //解锁，开启计时
            startCountDown()
            ViewVisibility.invisible(binding.tvContent)
            binding.vShadow.setBackgroundResource(R.drawable.bg_btn_limit_locked_shadow)
            ViewVisibility.visible(binding.tvCountDown)
        }
    }

    private fun reportGalvedexReward() {
        val trackSpec = getGalvedexTrackSpec()
        GalvedexTracker.trackReward(trackSpec)
    }

    private fun setStep() {
        // Example with targetCount 3: only at watchCount 2 does 2+1 equal 3, so only the final ad
        // marks isShowingAd.
        if (LimitUnlockManager.cache.watchCount + 1 == LimitUnlockManager.targetCount) {
            isShowingAd = true
        }
    }

    private fun showUnlockTaskLoading() {
        ViewVisibility.gone(binding.vShadow)
        binding.progressLoading.progressText.text = getString(R.string.loading)
        ViewVisibility.visible(binding.progressLoading.root)
    }

    private fun startCountDown() {
        // The listener is passed here as well, so countdown ticks update tvCountDown.
        LimitUnlockManager.startTimer(1, 86400000L, listener)
        activity?.intent?.let {
            LimitUnlockTracker.trackUnlock(it, getTrackSpec())
        }
        AnalyticsEvents.trackCaUnlock()
    }

    private fun startTimeoutGalvedex() {
        if (!GalvedexRewardManager.isRewardEnabled()) {
            return
        }
        // Repeated clicks while loading reuse the running timeout instead of stacking new ones.
        if (timeOutTask?.isActive == true) {
            return//正在计时
        }
        // Uses the fragment's lifecycleScope, so the timeout is cancelled when the fragment is
        // destroyed and also by onAdLoaded.
        timeOutTask = lifecycleScope.launch {
            delay(GalvedexRewardManager.getRewardTimeout())
            val activity = activity ?: return@launch
            // The reward page opens only on tablets. Clearing adShowPending first keeps a late ad
            // load from being shown as well.
            if (ScreenUtils.isTablet(AppContextHolder.current().context)) {
                adShowPending = false
                GalvedexRewardManager.launchRewardPage(
                    activity,
                    requestLauncher,
                    AdManager.placementId,
                    getGalvedexTrackSpec()
                )
            }
        }
    }

    override fun dismissAllowingStateLoss() {
        // The timer listener is detached first, so later ticks no longer reach this dialog.
        LimitUnlockManager.removeTimerListener(listener)
        super.dismissAllowingStateLoss()
    }

    override fun initObservers() {
        // Registered here and removed in onDestroy, so callbacks stop once the fragment is gone.
        AdManager.addListener(adListener)
        LimitUnlockManager.statusLiveData.observe(this) { eventData ->
            val status = eventData.peek()
            // The status is read with peek, so other observers can still handle the event. A mode
            // 3 status closes the dialog unless the last ad is showing.
            if (status?.mode == 3 && !isShowingAd) {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun initViews() {
        // The source extra later decides whether "use now" also finishes the host activity.
        source = arguments?.let { TrackSpecUtils.getSpecFromBundle(it) }?.getExtra("source")

        binding.apply {
            rvCheckbox.apply {
                adapter = mAdapter
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
            tvContent.text = getString(
                R.string.limit_unlock_dialog_content,
                LimitUnlockManager.targetCount.toString()
            )
            btnTelsaVan.setOnClickListener(this@LimitUnlockDialogFragment)
            btnUseNow.setOnClickListener(this@LimitUnlockDialogFragment)
            progressLoading.root.setOnClickListener(this@LimitUnlockDialogFragment)
            ivClose.setOnClickListener(this@LimitUnlockDialogFragment)
        }
        // The first draw uses the cached watch count, so a partly completed unlock resumes with
        // its checkmarks filled in.
        refreshViews()

        activity?.intent?.let { intent->
            LimitUnlockTracker.trackShow(intent, getTrackSpec())
        }

        // If the cache is already in mode 3, the dialog closes at once without registering the
        // timer listener.
        if (LimitUnlockManager.cache.mode == 3) {
            dismissAllowingStateLoss()
        } else {
            //监听计时器
            LimitUnlockManager.addTimerListener(listener)
        }
        // The Galvedex config is fetched early so that isRewardEnabled and the timeout are ready
        // before any click.
        lifecycleScope.launch {
            //提前拉取Applock的奖励视频配置
            GalvedexRewardManager.fetchRewardConfig()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_unlock_ad -> {
                activity?.intent?.let {
                    LimitUnlockTracker.trackUnlockClick(it, getTrackSpec())
                }
                // A loaded ad is shown immediately. Otherwise show loading, let the load callback
                // show the ad, and start the Galvedex fallback.
                if (AdManager.isLoaded()) {
                    // setStep runs before show, so isShowingAd is already set when the ad's
                    // callbacks arrive.
                    setStep()
                    AdManager.show(requireActivity())
                } else {
                    showUnlockTaskLoading()
                    adShowPending = true
                    AdManager.loadAd(requireActivity())
                    startTimeoutGalvedex()
                }
            }

            R.id.btn_use_now -> {
                dismissAllowingStateLoss()
                if (source == "subscription_page") {
                    //Subscription页面，点使用完成直接finish
                    requireActivity().finish()
                }
            }

            R.id.iv_close -> {
                dismissAllowingStateLoss()
                activity?.intent?.let {
                    // The close event is tracked after the dismiss call, using the same spec
                    // builder as the other events.
                    LimitUnlockTracker.trackClose(it, getTrackSpec())
                }
            }
        }
    }

    override fun onDestroy() {
        AdManager.removeListener(adListener)
        LimitUnlockManager.removeTimerListener(listener)
        // If the fragment dies while the final ad is showing, the timer is finished here, because
        // the dismissal skipped during the ad never happens.
        if (isShowingAd) {
            LimitUnlockManager.finishTimerIfNeeded()
        }
        super.onDestroy()
    }

    override fun registerResultLauncher(): ActivityResultLauncher<Intent> {
        // Only an OK result with galvedex_reward_result set to true counts as a reward, and it
        // follows the same path as an ad reward. Any other outcome just removes the loading
        // overlay.
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data ?: return@registerForActivityResult
                val reward = data.getBooleanExtra("galvedex_reward_result", false)
                if (reward) {
                    onAdReward()
                    reportGalvedexReward()
                } else {
                    hideUnlockTaskLoading()
                }
            } else {
                hideUnlockTaskLoading()
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogLimitUnlockBinding {
        return DialogLimitUnlockBinding.inflate(inflater, container, false)
    }


    private var source: String? = null


    companion object {

        /**
         * With a null spec the bundle stays empty, so the spec getters fall back to a fresh
         * TrackSpec and source stays null.
         */
        fun newInstance(spec: TrackSpec?): LimitUnlockDialogFragment {
            val bundle = bundleOf()
            if (spec != null) {
                TrackSpecUtils.putSpecInBundle(bundle, spec)
            }

            val fragment = LimitUnlockDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
