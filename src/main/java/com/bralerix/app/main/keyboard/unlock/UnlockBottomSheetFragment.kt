/*
 * Shows a fully expanded, undraggable bottom sheet that unlocks a resource by subscription, by a
 * rewarded ad, or by a reward page opened when the ad takes too long to load, then follows the
 * download and offers an apply button. Callers stage titles, mode and a TrackSpec in a companion
 * bundle through chained setters, and createWithExtras copies that bundle into the fragment's
 * arguments and then clears it. The UnlockController owner supplies the ads and does the unlock,
 * apply and download work. initViews registers this fragment as the owner's listener, and the
 * owner then drives onProgress, onDownloaded and onDownloadedFailed. adShowPending and timeOutTask
 * link the ad button, the ad listener and the timeout coroutine, and onDestroyView detaches every
 * listener again.
 */
package com.bralerix.app.main.keyboard.unlock

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import base.BindingBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kk.valtara.ext.util.AdCoverManager
import com.bralerix.app.ad.AdLoadReportingAd
import com.bralerix.app.consts.FeatureFlags
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.story.unlock.InsStoryUnlockActivity
import com.bralerix.app.ui.limit.LimitUnlockDialogFragment
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.limit.LimitUnlockTracker
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.galvedex.GalvedexRewardManager
import com.bralerix.galvedex.GalvedexTracker
import com.bralerix.handwriting.other.FontOtherActivity
import com.bralerix.handwriting.other.FontOtherTrack
import com.bralerix.recommend.RecommendManager
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentUnlockSheetBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.tracking.InsTrackReporter
import app.tracking.ResType
import app.tracking.ResourceTrack
import app.tracking.UnlockType
import app.util.startActivityForResult
import com.bralerix.app.tracking.putSpecInIntent
import com.bralerix.app.tracking.applyLock
import com.bralerix.app.tracking.getSpecFromIntent
import com.bralerix.app.tracking.putSpecInBundle
import app.graphics.ScreenUtils
import base.AppContextHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements UnlockDownloadListener so that the owner can move the sheet between its download,
 * failure and success layouts. Every action depends on resourcePage, and onCreate closes the sheet
 * when no owner can be found.
 */
class UnlockBottomSheetFragment : BindingBottomSheetDialogFragment<FragmentUnlockSheetBinding>(), UnlockDownloadListener {

    /**
     * This is set through the factory methods and is not kept in arguments. A fragment that the
     * framework recreates takes its host activity when that activity is an UnlockController.
     */
    private var resourcePage: UnlockController? = null
    /**
     * Resource type read from the TrackSpec in arguments during initViews. setOutCancel compares
     * it with ResType.STICKER_FONT_DESIGN, and initLimitViews passes it to LimitUnlockManager.
     */
    private var mType: String? = null

    /**
     * While true, setOutCancel blocks outside taps and makes back close the sheet and finish the
     * activity. allowOutCancel resets it once the download succeeds, so that release happens at
     * most once.
     */
    private var outCancelWithDownloading = false

    /**
     * MODE_UNLOCK or MODE_DOWNLOAD from KEY_MODE. A missing key and null arguments both give
     * MODE_UNLOCK.
     */
    private var mode = MODE_UNLOCK

    companion object {

        /**
         * One bundle kept by the companion and shared by every builder call. createWithoutExtras
         * leaves it untouched, so anything staged stays there until the next createWithExtras.
         */
        private val extras = bundleOf()
        const val FRAG_TAG = "UnlockSheetFragment"

        const val MODE_UNLOCK = 0
        const val MODE_DOWNLOAD = 1

        /**
         * Argument keys. EXTRA_UNLOCK_TITLE is applied whenever present, even when empty. The
         * download button title, apply button title and apply title are used only when non-empty.
         */
        const val EXTRA_UNLOCK_TITLE = "extra_unlock_title"
        const val EXTRA_DOWNLOAD_BTN_TITLE = "extra_download_btn_title"
        const val EXTRA_APPLY_BTN_TITLE = "extra_apply_btn_title"
        const val EXTRA_APPLY_TITLE = "extra_apply_title"
        const val EXTRA_OUT_CANCEL_WITH_DOWNLOADING = "extra_out_cancel_with_download"
        private const val KEY_MODE = "key_mode_params"

        /**
         * Each setter runs apply on the companion and returns it, so calls chain, e.g.
         * setUnlockTitle(t).setMode(MODE_DOWNLOAD).createWithExtras(owner).
         */
        fun setUnlockTitle(title: String) = apply { extras.putString(EXTRA_UNLOCK_TITLE, title) }
        fun setApplyTitle(title: String) = apply { extras.putString(EXTRA_APPLY_TITLE, title) }
        fun setOutCancelWithDownload(out: Boolean) = apply { extras.putBoolean(EXTRA_OUT_CANCEL_WITH_DOWNLOADING, out) }
        /**
         * Writes the spec into the shared bundle with putSpecInBundle; no Intent is involved
         * despite the name.
         */
        fun putSpecInIntent(spec: TrackSpec) = apply { putSpecInBundle(extras, spec) }
        fun putTrackSpec(spec: TrackSpec) = putSpecInIntent(spec)
        fun setMode(mode: Int) = apply { extras.putInt(KEY_MODE, mode) }

        /**
         * 复用已经初始化好的extras
         */
        fun createWithExtras(resourceOwner: UnlockController): UnlockBottomSheetFragment {
            // Copies into a fresh Bundle before clearing, because the fragment keeps this copy as
            // its arguments, and clearing the shared bundle would otherwise empty them as well.
            val exraBundle = Bundle()
            exraBundle.putAll(extras)
            // reset static bundle
            extras.clear()
            val fragment = UnlockBottomSheetFragment()
            fragment.setResourceOwner(resourceOwner)
            fragment.arguments = exraBundle
            return fragment
        }

        /**
         * Leaves arguments null, so every arguments?. read falls back: a default TrackSpec,
         * MODE_UNLOCK, no custom titles, and outCancelWithDownloading false.
         */
        fun createWithoutExtras(resourceOwner: UnlockController): UnlockBottomSheetFragment {
            val fragment = UnlockBottomSheetFragment()
            fragment.setResourceOwner(resourceOwner)
            return fragment
        }

        /** [createWithoutExtras] under the name the keyboard detail pages call. */
        fun create2(resourceOwner: UnlockController) = createWithoutExtras(resourceOwner)

        /**
         * Replaces the whole arguments bundle with one that holds only the spec, which drops any
         * mode, titles or flags set before.
         */
        fun UnlockBottomSheetFragment.attachTrackSpec(trackSpec: TrackSpec) {
            val bundle = bundleOf()
            putSpecInBundle(bundle, trackSpec)
            arguments = bundle
        }

        fun UnlockBottomSheetFragment.show(fm: FragmentManager) {
            showAllowingStateLoss(fm, FRAG_TAG)
        }

        /**
         * The extension show(fm) compiles to the same JVM signature,
         * show(UnlockBottomSheetFragment, FragmentManager), so JvmName is needed to keep the two
         * methods from clashing.
         */
        @JvmName("showSheet")
        fun show(fragment: UnlockBottomSheetFragment, fm: FragmentManager) = fragment.show(fm)

        fun create(resourceOwner: UnlockController) = createWithoutExtras(resourceOwner)

        /**
         * Needed for the same clash with the attachTrackSpec extension above.
         */
        @JvmName("attachTrackSpecTo")
        fun attachTrackSpec(fragment: UnlockBottomSheetFragment, insReportSpec: TrackSpec) =
            fragment.attachTrackSpec(insReportSpec)
    }

    /**
     * Set when the ad button is pressed before the ad has loaded. It is cleared by onAdShown, by
     * onAdLoadFailed, or by the timeout task just before it opens the reward page.
     */
    private var adShowPending = false
    /**
     * Kept so that onAdShown can cancel the timeout and startTimeoutGalvedex can tell that a
     * timeout is already running.
     */
    private var timeOutTask: Job? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentUnlockSheetBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set before the dialog is built, which happens after onCreate.
        setStyle(STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
        // A recreated fragment has no owner, so it takes the host activity when that activity is
        // an UnlockController; otherwise the sheet dismisses itself at once.
        if (resourcePage == null) {
            resourcePage = activity as? UnlockController
            if (resourcePage == null) {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Locks cancelling for sticker-font-design resources, or while a download must not be
     * interrupted. Back then closes the sheet and finishes the host activity, and returning true
     * consumes the key.
     */
    private fun setOutCancel() {
        if (mType == ResType.STICKER_FONT_DESIGN.typeName ||
            outCancelWithDownloading
        ) {
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setOnKeyListener { _, _, event ->
                if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAllowingStateLoss()
                    activity?.finish()
                    return@setOnKeyListener true
                }
                false
            }
        }
    }

    /**
     * Only undoes setOutCancel while the flag is still set. For a sticker-font-design sheet with
     * the flag false, cancelling stays locked.
     */
    private fun allowOutCancel() {
        if (outCancelWithDownloading) {
            outCancelWithDownloading = false
            dialog?.setCancelable(true)
            dialog?.setCanceledOnTouchOutside(true)
            dialog?.setOnKeyListener(null)
        }
    }

    private fun initControlView() {
        binding.progressView.apply { setProgressVisible(FeatureFlags.isUnlockProgressVisible(false)) }

        // getBoolean returns false for a missing key, and null arguments also give false.
        outCancelWithDownloading = arguments?.getBoolean(EXTRA_OUT_CANCEL_WITH_DOWNLOADING) ?: false

        mode = arguments?.getInt(KEY_MODE, MODE_UNLOCK) ?: MODE_UNLOCK
        // Download mode starts with the progress bar and the downloading title instead of the
        // unlock choices. EXTRA_UNLOCK_TITLE, applied further down, still overrides that title.
        if (mode == MODE_DOWNLOAD) {
            binding.tvUnlockTitle.text = getString(R.string.keyboards_downloading)
            binding.llUnlockContent.hide()
            val previewViewBinding = binding.progressBarDownload
            previewViewBinding.root.show()
            binding.progressView.showMidProgress()
            if (outCancelWithDownloading) {
                setOutCancel()
            }
        } else {
            binding.llUnlockContent.show()
            binding.progressBarDownload.root.hide()
            binding.progressView.resetProgress()
        }

        // The apply button stays hidden until onDownloaded; only its text is prepared here.
        binding.btnApply.hide()
        arguments?.getString(EXTRA_APPLY_BTN_TITLE)?.let {
            if (it.isNotEmpty()) {
                binding.btnApply.text = it
            }
        }

        arguments?.getString(EXTRA_UNLOCK_TITLE)?.let { binding.tvUnlockTitle.text = it }
    }

    private fun initLimitViews() {
        // The temporary-unlock entry appears only when the type is limited and a countdown is
        // running. A tap closes this sheet and opens LimitUnlockDialogFragment on the activity's
        // fragment manager, with the popup source added to the spec.
        if (LimitUnlockManager.isLimitedType(mType) && LimitUnlockManager.isCountingDown()) {
            binding.flTemUnlock.show()
            binding.flTemUnlock.setOnClickListener {
                this.dismissAllowingStateLoss()
                val curSpec = arguments?.getSpecFromIntent() ?: TrackSpec()
                val specWithSource = LimitUnlockTracker.fillSourceParams(curSpec, "rs_unlock_popup")
                LimitUnlockDialogFragment.newInstance(specWithSource)
                    .showAllowingStateLoss(requireActivity().supportFragmentManager, "temUnlock")
            }
        } else {
            binding.flTemUnlock.hide()
        }
    }

    override fun initObservers() {
        // Ad sdk listeners
        resourcePage?.getTelsaVan()?.addListener(adListener)

        // Shows the owner's embedded ad, if it has one, in cardTelsaVan. onResume hides that card
        // for subscribed sticker-font-design users.
        resourcePage?.getEmbeddedAd()?.show(binding.cardTelsaVan, requireActivity())

        // unlock by vip
        binding.llUnlockVip.setOnClickListener {
            // The subscription path does not unlock here. onResume closes the sheet once
            // SubscribeManager reports a subscription.
            val spec = arguments?.getSpecFromIntent() ?: TrackSpec()
            spec.putExtra("source","rs_unlock_popup")
            val intent = SubscribeActivity.create(requireActivity(), spec)
            intent.putSpecInIntent(spec)
            startActivityForResult(intent)
            if (resourcePage is FontOtherActivity) {
                FontOtherTrack.trackUnlockPopupClick(
                    arguments?.getSpecFromIntent() ?: TrackSpec(),
                    0,
                    UnlockType.VIP
                )
            }
        }

        // unlock by ad
        binding.btnTelsaVan.setOnClickListener {
            // A loaded ad is shown at once. Otherwise a loading view appears, adShowPending is
            // set, a load starts and the reward-page timeout is armed. Tracking runs only when the
            // host activity has an intent, and it picks one reporter by owner type.
            resourcePage?.getTelsaVan()?.let { ad ->
                if (ad.isLoaded()) {
                    ad.show(requireActivity())
                } else {
                    // AD 未加载完
                    showUnlockTaskLoading()
                    adShowPending = true
                    ad.loadAd(requireActivity())
                    startTimeoutGalvedex()
                }

                activity?.intent?.let { intent ->
                    if (resourcePage is FontOtherActivity) {
                        FontOtherTrack.trackUnlockPopupClick(
                            arguments?.getSpecFromIntent() ?: TrackSpec(),
                            0,
                            UnlockType.AD
                        )
                    } else if (resourcePage is InsStoryUnlockActivity) {
                        // Ins story track
                        arguments?.getSpecFromIntent()?.let {
                            InsTrackReporter.trackStoryUnlockPopClick(it)
                        }
                    } else {
                        val spec = arguments?.getSpecFromIntent() ?: TrackSpec()
                        ResourceTrack.trackUnlockPopupUnlockClickWithIntent(intent, spec)
                    }
                }
            }
        }

        // apply
        binding.btnApply.setOnClickListener {
            // The owner applies the resource before the sheet closes. Tracking marks the spec with
            // Lock.VIDEO, except for Ins story owners.
            resourcePage?.applyResource()
            dismissAllowingStateLoss()
            activity?.intent?.let { intent ->
                if (resourcePage is InsStoryUnlockActivity) {
                    // Ins story track
                    arguments?.getSpecFromIntent()?.let {
                        InsTrackReporter.trackStoryUnlockPopSave(it)
                    }
                } else {
                    val spec = arguments?.getSpecFromIntent() ?: TrackSpec()
                    spec.applyLock(Lock.VIDEO)
                    ResourceTrack.trackUnlockPopupApplyClickWithIntent(intent, spec)
                }
            }
        }
    }

    /**
     * Earning the reward unlocks through onUnlockTaskLoaded. When a show is pending, onAdShown
     * stops the timeout, hides the loading view and calls show on the owner's ad.
     */
    private val adListener = object : AdLoadReportingAd() {
        override fun onRewardEarned(oid: String) {
            super.onRewardEarned(oid)
            onUnlockTaskLoaded()
        }

        override fun onAdLoadFailed(oid: String, errorMsg: String?) {
            // Only clears the pending flag, so a later onAdShown no longer takes the pending
            // branch.
            adShowPending = false
        }

        override fun onAdShown(oid: String) {
            if (adShowPending) {
                adShowPending = false
                timeOutTask?.cancel()
                hideUnlockTaskLoading()
                resourcePage?.getTelsaVan()?.show(requireActivity())
            }
        }
    }

    /**
     * Detaches the key listener, this fragment as the owner's download listener, and the ad
     * listener, so the owner and the ad stop calling into this fragment.
     */
    override fun onDestroyView() {
        dialog?.setOnKeyListener(null)
        resourcePage?.setResourceListener(null)
        resourcePage?.getTelsaVan()?.removeListener(adListener)
        super.onDestroyView()
    }

    /**
     * The owner's request to close. It uses dismiss, not the state-loss variant used elsewhere in
     * this class.
     */
    override fun onDialogDismiss() {
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Undoes the showAdCovered call made in initViews on each dismissal of the dialog.
        AdCoverManager.hideAdCovered()
    }

    /**
     * Re-shows the bar whenever it is hidden, and only exactly 100 hides it. For example, 99 keeps
     * it visible, 100 hides it, and any later value other than 100 shows it again.
     */
    override fun onProgress(progress: Int) {
        if (binding.progressBarDownload.root.visibility != View.VISIBLE) {
            binding.progressBarDownload.root.show()
        }

        binding.progressBarDownload.progressDownload.progress = progress
        if (progress == 100) {
            binding.progressBarDownload.root.hide()
        }
    }

    /**
     * Replaces the progress with a retry button. Tapping it runs onUnlockTaskLoaded, so the
     * owner's unlockResource performs the retry.
     */
    override fun onDownloadedFailed() {
        binding.llUnlockContent.hide()
        binding.progressBarDownload.root.hide()
        binding.btnApply.hide()
        binding.btnDownload.show()
        arguments?.getString(EXTRA_DOWNLOAD_BTN_TITLE)?.let {
            if (it.isNotEmpty()) {
                binding.btnDownload.text = it
            }
        }

        binding.btnDownload.setOnClickListener {
            onUnlockTaskLoaded()
        }
        binding.progressView.resetProgress()
    }

    /**
     * The title falls back to download_success_tip when EXTRA_APPLY_TITLE is missing or empty.
     * After that only the apply button remains, and out-cancel is released.
     */
    override fun onDownloaded() {
        binding.btnDownload.hide()
        // success download
        binding.tvUnlockTitle.text = getString(R.string.download_success_tip)
        arguments?.getString(EXTRA_APPLY_TITLE)?.let {
            if (it.isNotEmpty()) {
                binding.tvUnlockTitle.text = it
            }
        }
        binding.progressBarDownload.root.hide()
        binding.llUnlockContent.hide()
        binding.btnApply.show()
        binding.progressView.showMidProgress()
        allowOutCancel()
    }

    override fun onStartDownload() {
        showResourceDownload()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so coming back subscribed closes the sheet. Sticker-font-design
        // sheets stay open with the ad card hidden. The type is read from arguments here, not from
        // mType.
        if (SubscribeManager.isSubscribed()) {
            val resType = arguments?.getSpecFromIntent()?.type
            if (resType != ResType.STICKER_FONT_DESIGN.typeName) {
                dismissAllowingStateLoss()
            } else {
                binding.cardTelsaVan.hide()
            }
        }
    }

    override fun initViews() {
        // Order matters: the controls are set up first, then the owner registration, then mType,
        // which initLimitViews reads after it is set.
        initControlView()
        resourcePage?.setResourceListener(this)

        activity?.intent?.let {
            var spec = arguments?.getSpecFromIntent() ?: TrackSpec()
            ResourceTrack.trackUnlockPopupShowWithIntent(it, spec)
        }

        mType = arguments?.getSpecFromIntent()?.type

        initLimitViews()

        AdCoverManager.showAdCovered()

        // The reward config is fetched in the fragment's lifecycleScope, so the fetch is cancelled
        // when the fragment is destroyed.
        lifecycleScope.launch {
            GalvedexRewardManager.fetchRewardConfig()
        }
    }

    /**
     * Matches the download-mode layout in initControlView, and also hides the download and apply
     * buttons.
     */
    private fun showResourceDownload() {
        binding.btnDownload.hide()
        binding.btnApply.hide()
        binding.llUnlockContent.hide()
        val downloadViewBinding = binding.progressBarDownload
        downloadViewBinding.root.show()
        binding.progressView.showMidProgress()
    }

    private fun showUnlockTaskLoading() {
        val loadingViewBinding = binding.progressLoading
        loadingViewBinding.progressText.text = getString(R.string.loading)
        loadingViewBinding.root.show()
    }

    private fun hideUnlockTaskLoading() {
        val loadingViewBinding = binding.progressLoading
        loadingViewBinding.root.hide()
    }

    private fun startTimeoutGalvedex() {
        // Does nothing when rewards are disabled or a timeout is already running.
        if (!GalvedexRewardManager.isRewardEnabled()) {
            return
        }

        if (timeOutTask?.isActive == true) {
            return
        }

        timeOutTask = lifecycleScope.launch {
            // getRewardTimeout() is passed straight to delay, so it is read as milliseconds.
            delay(GalvedexRewardManager.getRewardTimeout())
            val act = this@UnlockBottomSheetFragment.activity ?: return@launch
            // The page opens only if the fragment still has an activity and the device is a
            // tablet. Otherwise the coroutine just ends, and adShowPending stays set.
            if (!ScreenUtils.isTablet(AppContextHolder.get().context)) {
                return@launch
            }

            adShowPending = false
            GalvedexRewardManager.launchRewardPage(
                context = act,
                launcher = requestLauncher,
                oid = resourcePage?.getTelsaVan()?.getPlacementId() ?: "",
                trackSpec = getGalvedexTrackSpec()
            )
        }
    }

    /**
     * Reads the spec from arguments and tags it with the timeout entry type and the ad's placement
     * id. The same spec is used to open the reward page and to report its reward.
     */
    private fun getGalvedexTrackSpec(): TrackSpec {
        val trackSpec = arguments?.getSpecFromIntent() ?: TrackSpec()
        trackSpec.putExtra("enter_type", "reward_video_timeout")
        trackSpec.putExtra("oid", resourcePage?.getTelsaVan()?.getPlacementId() ?: "")
        return trackSpec
    }

    /**
     * This is shared by the ad's reward, the partner page's reward result and download retry. It
     * hides every action, shows the unlocked title, unlocks, and may lock cancelling again.
     */
    private fun onUnlockTaskLoaded() {
        binding.btnDownload.hide()
        binding.llUnlockContent.hide()
        binding.progressBarDownload.root.hide()
        binding.btnApply.hide()

        // The owner's unlocked title is set before unlockResource runs.
        binding.tvUnlockTitle.text = resourcePage?.getUnlockedTitle()

        RecommendManager.show()
        resourcePage?.unlockResource()
        setOutCancel()
    }

    override fun registerResultLauncher(): ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only RESULT_OK with data and a true "galvedex_reward_result" unlocks. A false result
            // hides the loading view, and so does any other result.
            if (it.resultCode != Activity.RESULT_OK) {
                hideUnlockTaskLoading()
                return@registerForActivityResult
            }
            // An OK result with no data intent returns here and leaves the loading view as it is.
            val data = it.data ?: return@registerForActivityResult
            if (data.getBooleanExtra("galvedex_reward_result", false)) {
                onUnlockTaskLoaded()
                // Reported after unlocking, with the same timeout-tagged spec that opened the
                // page.
                reportGalvedexReward()
            } else {
                hideUnlockTaskLoading()
            }
        }

    private fun reportGalvedexReward() {
        val trackSpec = getGalvedexTrackSpec()
        GalvedexTracker.trackReward(trackSpec)
    }

    /**
     * Called only from the companion's factory methods, before the fragment is shown.
     */
    private fun setResourceOwner(resourcePage: UnlockController) {
        this.resourcePage = resourcePage
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the sheet fully expanded and undraggable, so it cannot be swiped down. When the
        // dialog is not a BottomSheetDialog, nothing changes.
        val bottomSheetDialog = dialog as? BottomSheetDialog
        bottomSheetDialog?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }
    }
}
