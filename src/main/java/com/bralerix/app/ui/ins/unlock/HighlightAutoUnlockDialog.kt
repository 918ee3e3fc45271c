/*
 * Shows a bottom sheet that unlocks a set of highlight items through a rewarded ad, then offers
 * save-all, avatar and bio actions once everything is unlocked. Tapping the unlock button shows a
 * ready ad at once; otherwise it shows a loading view, sets adShowPending, starts a load and
 * starts a timeout job. The ad listener shows the ad on load, or clears the loading view on error,
 * only while that flag is set. If the timeout fires first, the Galvedex reward page opens, and its
 * result callback unlocks on reward. The countItems data from the shared view model decides which
 * header and buttons are visible.
 */
package com.bralerix.app.ui.ins.unlock

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import base.BindingBottomSheetDialogFragment
import base.AppContextHolder
import app.image.DeviceInfo
import app.graphics.ScreenUtils
import app.util.putPageName
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quaberia.diy.ins.activity.DiyInsAvatarActivity
import com.quaberia.diy.ins.activity.DiyInsBiosActivity
import com.quaberia.diy.ins.repository.DiyInsRepository
import com.bralerix.app.ad.AdLoadReportingAd
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.HighlightDetailViewModel
import com.bralerix.app.ui.ins.details.adapter.HighlightCountAdapter
import com.bralerix.galvedex.GalvedexRewardManager
import com.bralerix.galvedex.GalvedexTracker
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.ui.DialogDismissListener
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.DialogHighlightAutoUnlockBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HighlightAutoUnlockDialog : BindingBottomSheetDialogFragment<DialogHighlightAutoUnlockBinding>() {
    /**
     * Set only by a tap that had to start a load; cleared by the first of ad loaded, ad error or
     * the timeout, so only one of those paths acts on that tap.
     */
    private var adShowPending = false
    /**
     * Holds the fallback job so the ad callbacks can cancel it and a second tap does not schedule
     * another while it is active.
     */
    private var timeOutTask: Job? = null
    private val viewModel by activityViewModels<HighlightDetailViewModel>()
    private val countAdapter = HighlightCountAdapter()
    var dismissListener: DialogDismissListener? = null

    /**
     * Added in initObservers and removed in onDestroyView, so its callbacks, which touch binding,
     * only arrive while the view exists.
     */
    private val adListener = object : AdLoadReportingAd() {
        // Reacts to any reward from this ad, including one shown directly because the ad was
        // already loaded, not only to pending taps.
        override fun onAdRewarded(oid: String) {
            super.onAdRewarded(oid)
            onUnlockTaskLoaded()
        }

        // An error while no tap is pending changes nothing, so errors from loads this dialog did
        // not start leave the view as it is.
        override fun onAdError(oid: String, errorMsg: String) {
            if (adShowPending) {
                adShowPending = false
                timeOutTask?.cancel()
                hideUnlockTaskLoading()
            }
        }

        override fun onAdLoaded(oid: String) {
            if (adShowPending) {
                adShowPending = false
                // The fallback timer is cancelled before the ad is shown so the Galvedex page
                // cannot open over it.
                timeOutTask?.cancel()
                viewModel.rewardAd.show(requireActivity())
            }
        }
    }

    /**
     * Shared by the ad reward path and the Galvedex result path, so both end with the loading view
     * hidden and the same result sent to the view model.
     */
    private fun onUnlockTaskLoaded() {
        hideUnlockTaskLoading()
        viewModel.onAdRewardResult(true, true)
    }

    /**
     * Uses the same spec built for the page launch, so the reward report carries the same page
     * name, enter_type and oid.
     */
    private fun reportGalvedexReward() {
        val spec = getGalvedexTrackSpec()
        GalvedexTracker.trackReward(spec)
    }

    // region 自动树立
    // Falls back to the Galvedex reward page when the rewarded ad is still pending after the timeout.
    private fun startTimeoutGalvedex() {
        // When disabled, nothing is scheduled and a pending tap stays on the loading view until
        // the ad loads or fails.
        if (!GalvedexRewardManager.isRewardEnabled()) return

        // A job that is still waiting blocks a new one; a finished or cancelled job does not.
        if (timeOutTask?.isActive == true) return
        timeOutTask = lifecycleScope.launch {
            delay(GalvedexRewardManager.getRewardTimeout())
            // The fragment may be detached by the time the delay ends; the job then ends without
            // opening anything.
            val activity = activity ?: return@launch
            // Without a network the page is not opened and the flag stays set, so a later ad load
            // can still show the ad.
            if (!ScreenUtils.isNetworkAvailable(AppContextHolder.instance.context)) return@launch
            // Clearing the flag makes a late ad callback a no-op, so the ad cannot open on top of
            // the Galvedex page; the loading view stays until the result launcher hides it.
            adShowPending = false
            GalvedexRewardManager.launchRewardPage(
                activity,
                requestLauncher,
                viewModel.rewardAd.getPlacementId(),
                getGalvedexTrackSpec()
            )
        }
    }

    /**
     * The enter_type is always reward_video_timeout and oid is the reward ad's placement id, read
     * at call time.
     */
    private fun getGalvedexTrackSpec(): TrackSpec {
        return TrackSpec().apply {
            pageName = viewModel.pageName
            putExtra("enter_type", "reward_video_timeout")
            putExtra("oid", viewModel.rewardAd.getPlacementId())
        }
    }

    // endregion

    // region 页面跳转

    private fun goToAvatar() {
        val activity = activity ?: return
        viewModel.highlightItem?.apply {
            DiyInsRepository.saveHighlightSelection(this)
            // The selection is always saved, but it is marked selected only when isTelsaVan()
            // holds.
            if (viewModel.isTelsaVan) {
                DiyInsRepository.selectHighlight(this)
            }
        }
        // Report first, then launch: the avatar page gets enter_type 1 and first_ins_page_type 0,
        // while goToBio sends 1 for the second extra.
        viewModel.reportUnlockAllPopAvatarClick()
        val detailPageName = viewModel.detailPageName
        val intent = Intent(activity, DiyInsAvatarActivity::class.java)
        intent.putPageName(detailPageName)
        intent.putExtra("enter_type", 1)
        intent.putExtra("first_ins_page_type", 0)
        startActivity(intent)
    }

    /**
     * Same steps as goToAvatar but with the bios report and activity, and first_ins_page_type set
     * to 1.
     */
    private fun goToBio() {
        val activity = activity ?: return
        viewModel.highlightItem?.apply {
            DiyInsRepository.saveHighlightSelection(this)
            if (viewModel.isTelsaVan) {
                DiyInsRepository.selectHighlight(this)
            }
        }
        viewModel.reportUnlockAllPopBiosClick()
        val detailPageName = viewModel.detailPageName
        val intent = Intent(activity, DiyInsBiosActivity::class.java)
        intent.putPageName(detailPageName)
        intent.putExtra("enter_type", 1)
        intent.putExtra("first_ins_page_type", 1)
        startActivity(intent)
    }

    private fun showResourceDownload() {

    }

    // endregion

    // region UI更新

    private fun setupDialog(view: View) {
        // The cast or BottomSheetBehavior.from can throw when the view is not inside a bottom
        // sheet; the error is ignored and the sheet keeps its default look.
        try {
            val parent = view.parent as View
            parent.setBackgroundColor(Color.TRANSPARENT)
            val behavior = BottomSheetBehavior.from(parent)
            // A peek height equal to the full screen height makes the sheet open at its full
            // content height instead of partly collapsed.
            behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        } catch (e: Exception) {
        }
    }

    /**
     * Each item is true when unlocked; with [true, false, false], unlockCount is 1 and showCount
     * 2, so the header shows the count text with 2 and the unlock button stays. With three trues,
     * showCount is 0 and save-all, avatar and bios appear. An empty list gives 3, and more than
     * three trues give a negative number, which still counts as all unlocked.
     */
    private fun refreshCountView(items: List<Boolean>) {
        countAdapter.setList(items)
        val unlockCount = items.count { it }
        // Remaining count out of three before everything is unlocked
        val showCount = 3 - unlockCount
        if (showCount <= 0) {
            binding.includeHeader.tvCount.hide()
            binding.includeHeader.ivUnlockTitle.hide()
            binding.includeHeader.ivLockedTitle.show()
            // The loading view is hidden in both branches, so any count update also clears a
            // loading view left by a pending tap.
            binding.progressLoading.root.hide()
            binding.btnTelsaVan.hide()
            binding.btnSaveAll.show()
            binding.llAvatar.show()
            binding.llBios.show()
        } else {
            binding.includeHeader.tvCount.show()
            binding.includeHeader.ivUnlockTitle.show()
            binding.includeHeader.ivLockedTitle.hide()
            binding.progressLoading.root.hide()
            binding.btnTelsaVan.show()
            binding.btnSaveAll.hide()
            binding.includeHeader.tvCount.text = getString(R.string.highlight_count_title).format(showCount)
            binding.llAvatar.hide()
            binding.llBios.hide()
        }
    }

    private fun showUnlockTaskLoading() {
        binding.progressLoading.progressText.text = getString(R.string.loading)
        binding.progressLoading.root.show()
    }

    private fun hideUnlockTaskLoading() {
        binding.progressLoading.root.hide()
    }
    // endregion

    override fun initViews() {
        // The header is built before the listeners, and the popup show report is sent once per
        // view creation.
        initHeaderView()
        initListener()
        viewModel.reportUnlockAllPopShow()
        // Runs in the fragment's lifecycleScope, so the fetch is cancelled if the fragment is
        // destroyed first.
        lifecycleScope.launch {
            GalvedexRewardManager.fetchRewardConfig()
        }
    }

    private fun initHeaderView() {
        binding.includeHeader.rvCount.apply {
            // Three columns, one row for the three count items.
            layoutManager = GridLayoutManager(this.context, 3)
            // Each item gets 1.5dp of horizontal margin on both sides and none vertically.
            val spaceHorizontal = DeviceInfo.dpToPxFloat(1.5f).toInt()
            val spaceVertical = 0
            val margin = Rect(spaceHorizontal, spaceVertical, spaceHorizontal, spaceVertical)
            this.addItemDecoration(MarginRectItemDecoration(margin, margin, margin))
            adapter = countAdapter
        }
        // Renders the current value straight away; later changes come through the observer set in
        // initObservers.
        viewModel.countItems.value?.let {
            refreshCountView(it)
        }
    }

    private fun initListener() {
        binding.btnTelsaVan.setOnClickListener {
            viewModel.setWaitLockItem(null)
            viewModel.rewardAd.apply {
                // A ready ad is shown at once; otherwise the tap waits on a load, with the Galvedex
                // timer as a fallback.
                if (isLoaded()) {
                    show(requireActivity())
                } else {
                    showUnlockTaskLoading()
                    adShowPending = true
                    loadAd(requireActivity())
                    startTimeoutGalvedex()
                }
            }
            viewModel.reportUnlockAllPopUnlockClick()
        }
        // The sheet is dismissed before the save source is set to 2 and the save-all event is
        // raised on the shared view model.
        binding.btnSaveAll.setOnClickListener {
            dismissAllowingStateLoss()
            viewModel.saveSource = 2
            viewModel.reportUnlockAllPopDownloadClick()
            viewModel.updateSaveAllItemsEvent()
        }
        binding.tvAvatar.setOnClickListener {
            dismissAllowingStateLoss()
            goToAvatar()
        }
        binding.llBios.setOnClickListener {
            dismissAllowingStateLoss()
            goToBio()
        }
    }

    override fun registerResultLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            hideUnlockTaskLoading()
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            val data = result.data ?: return@registerForActivityResult
            // A missing extra reads as false, so only an explicit true unlocks and reports the
            // reward.
            val reward = data.getBooleanExtra("galvedex_reward_result", false)
            if (reward) {
                onUnlockTaskLoaded()
                reportGalvedexReward()
            } else {
                hideUnlockTaskLoading()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for it to apply.
        setStyle(STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
    }

    override fun initObservers() {
        viewModel.rewardAd.addListener(adListener)
        // The native ad is placed into adContainer with the hosting activity.
        viewModel.nativeAd.show(binding.adContainer, requireActivity())
        viewModel.countItems.observe(this) {
            refreshCountView(it)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Deferred until the view is attached to its sheet parent; isAdded skips the setup if the
        // fragment was removed in the meantime.
        view.post {
            if (!isAdded) return@post
            setupDialog(view)
        }
    }

    override fun onDestroyView() {
        // Removed before super so no ad callback reaches a binding that is being torn down.
        viewModel.rewardAd.removeListener(adListener)
        super.onDestroyView()
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener is called once and then cleared, so the dialog keeps no reference to it
        // after dismissal.
        dismissListener?.onDialogDismiss()
        dismissListener = null
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogHighlightAutoUnlockBinding {
        return DialogHighlightAutoUnlockBinding.inflate(inflater, container, false)
    }

    companion object {
        const val FRAG_TAG = "HighlightAutoAdDialog"

        private val extras: Bundle = bundleOf()

        /**
         * Takes no arguments; all state comes from the activity-scoped HighlightDetailViewModel,
         * which the host activity must have filled before showing the dialog.
         */
        fun newInstance(): HighlightAutoUnlockDialog {
            return HighlightAutoUnlockDialog()
        }
    }
}
