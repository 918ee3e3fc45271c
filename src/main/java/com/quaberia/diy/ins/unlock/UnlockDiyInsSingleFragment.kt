/*
 * Shows a bottom sheet that lets the user unlock one selected DIY avatar, bio or highlight item,
 * either by subscribing or through a reward ad, and then save or copy it. The integer type
 * argument picks which shared activity view model supplies the status, the progress and the unlock
 * and report calls. Tapping the ad button either shows a loaded ad at once, or loads one while a
 * timeout coroutine may open the Galvedex reward page instead. An ad closed with a reward, a
 * positive Galvedex result, or a subscription found in onResume all end in the view model's
 * updateUnlockState. The status integer the view model then emits decides which controls
 * refreshStatus shows.
 */
package com.quaberia.diy.ins.unlock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import base.AppContextHolder
import base.BindingBottomSheetDialogFragment
import app.utils.setOnSingleClickListener
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaberia.diy.ins.adapter.DiyHighlightChildListAdapter
import com.quaberia.diy.ins.repository.DiyInsRepository
import com.quaberia.diy.ins.viewmodel.DiyInsAvatarViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsBiosViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsHighlightViewModel
import com.bralerix.app.ad.AdLoadReportingAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.galvedex.GalvedexRewardManager
import com.bralerix.galvedex.GalvedexTracker
import com.bralerix.recommend.RecommendManager
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentUnlockDiyInsSingleBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.image.DeviceInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.graphics.ScreenUtils
import ad.placement2.UnlockRewardPlacement
import app.tracking.TrackSpecUtils
import app.tracking.UnlockType
import app.util.ActivityLauncher
import app.util.getPageName

class UnlockDiyInsSingleFragment : BindingBottomSheetDialogFragment<FragmentUnlockDiyInsSingleBinding>() {
    companion object {

        /**
         * Tag under which the extension show below adds the sheet to the fragment manager.
         */
        private const val FRAG_TAG = "unlockDiyInsSingle"

        /**
         * One bundle shared by every caller: withType fills it and build empties it, so a withType
         * call should be followed by build before another caller uses the companion.
         */
        private val extras = bundleOf()

        /**
         * Returns the companion itself so calls chain, as in withType(1).build(); calling it twice
         * before build keeps only the last type.
         */
        fun withType(type: Int): Companion {
            extras.putInt("type", type)
            return this
        }

        /**
         * Copies the shared extras into a fresh bundle and then clears them, so the next build
         * starts empty; with no withType call the arguments lack "type" and the sheet reads type
         * 0.
         */
        fun build(): UnlockDiyInsSingleFragment {
            val data = Bundle()
            data.putAll(extras)
            extras.clear()
            val frag = UnlockDiyInsSingleFragment()
            frag.arguments = data
            return frag
        }

        fun UnlockDiyInsSingleFragment.show(fm: FragmentManager) = showAllowingStateLoss(fm, FRAG_TAG)
    }

    /**
     * 0 selects the avatar view model, 1 the bio view model and 2 the highlight view model;
     * several branches below handle only 0 and 1.
     */
    private var type: Int = 0

    private val listAdapter = DiyHighlightChildListAdapter()
    /**
     * Timeout coroutine that may open the Galvedex page; cancelled when the ad loads, and checked
     * so a second timer is not started while one is active.
     */
    private var timeOutTask: Job? = null
    /**
     * Set only when a tap had to start loading the ad; cleared when the ad loads, fails, or the
     * timeout opens Galvedex.
     */
    private var adShowPending = false
    private val avatarViewModel: DiyInsAvatarViewModel by activityViewModels()
    private val bioViewModel: DiyInsBiosViewModel by activityViewModels()
    private val highlightViewModel: DiyInsHighlightViewModel by activityViewModels()
    /**
     * Subscription state read when the fragment is created; onResume compares it with the current
     * state to spot a subscription bought meanwhile.
     */
    private var isVip = SubscribeManager.isSubscribed()

    /**
     * Registered on the shared reward placement in initObservers and removed in onDestroyView, so
     * its callbacks only arrive while the view exists.
     */
    private val adListener: AdLoadReportingAd = object : AdLoadReportingAd() {
        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            // isRewardEarned comes from the base ad class; closing the ad early only hides the
            // loading overlay and leaves the item locked.
            if (isRewardEarned) {
                onUnlockTaskLoaded()
            } else {
                onUnlockTaskFailed()
            }
        }

        override fun onAdLoaded(oid: String) {
            // The ad is shown only if the user tapped unlock and is still waiting. The timeout is
            // cancelled so the Galvedex page does not also open on top of the ad.
            if (adShowPending) {
                adShowPending = false
                timeOutTask?.cancel()
                getUnlockRewardAd().show(requireActivity())
            }
        }

        override fun onAdFailed(oid: String, errorMsg: String) {
            adShowPending = false
            // With Galvedex enabled the overlay stays up, so the pending timeout can still open
            // the reward page; otherwise the attempt ends here.
            if (!GalvedexRewardManager.isRewardEnabled()) {
                onUnlockTaskFailed()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentUnlockDiyInsSingleBinding =
        FragmentUnlockDiyInsSingleBinding.inflate(layoutInflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.apply {
            behavior?.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = false
            }
        }
    }

    override fun initObservers() {
        super.initObservers()
        getUnlockRewardAd().addListener(adListener)
        // The fragment itself is the observer owner here. Only the avatar and highlight branches
        // feed download progress into the bar.
        when (type) {
            2 -> {
                highlightViewModel.status.observe(this) { refreshStatus(it) }
                highlightViewModel.downloadingProgress.observe(this) {
                    binding.progressBarDownload.progressDownload.progress = it
                }
            }

            1 -> {
                bioViewModel.status.observe(this) { refreshStatus(it) }
            }

            0 -> {
                avatarViewModel.status.observe(this) { refreshStatus(it) }
                avatarViewModel.downloadingProgress.observe(this) {
                    binding.progressBarDownload.progressDownload.progress = it
                }
            }
        }
    }

    override fun initViews() {
        // Bundle.getInt returns 0 for a missing key, so a missing or unset type falls back to the
        // avatar layout.
        type = arguments?.getInt("type") ?: 0
        initControlView()
        initListener()
        activity?.intent

        lifecycleScope.launch {
            GalvedexRewardManager.fetchRewardConfig()
        }
    }

    private fun initControlView() {
        // Spacer height depends on the content: 120dp for a bio and 68dp for an avatar; other
        // types keep the layout's height.
        val spaceParams = binding.viewSpace.layoutParams as ViewGroup.MarginLayoutParams
        when (type) {
            1 -> {
                spaceParams.height = DeviceInfo.dpToPxInt(120)
                binding.llBio.show()
                initBioData()
            }

            0 -> {
                spaceParams.height = DeviceInfo.dpToPxInt(68)
                binding.llAvatar.show()
                initAvatarData()
            }
        }
        binding.viewSpace.layoutParams = spaceParams
    }

    private fun initListener() {
        // The source extra is the page name from the hosting activity's intent, empty if absent. A
        // purchase made there is detected in onResume, not through a result.
        binding.llUnlockVip.setOnSingleClickListener {
            val trackSpec = getTrackSpec()
            trackSpec.putExtra(
                "source", activity?.intent.getPageName("")
            )
            val intent = SubscribeActivity.create(requireActivity(), trackSpec)
            TrackSpecUtils.putSpecInIntent(intent, trackSpec)
            ActivityLauncher.launch(this, intent)
        }

        binding.btnTelsaVan.setOnSingleClickListener {
            // The unlock click is reported whether the ad was ready or not, but only for avatar
            // and bio.
            val ad = getUnlockRewardAd()
            if (ad.isLoaded()) {
                ad.show(requireActivity())
            } else {
                showUnlockTaskLoading()
                // Show the ad once it is ready; the timeout task may fall back to Galvedex
                adShowPending = true
                ad.loadAd(requireActivity())
                startTimeoutGalvedex()
            }

            when (type) {
                0 -> {
                    avatarViewModel.reportUnlockClick(UnlockType.AD.typeName, DiyInsRepository.bioText)
                }

                1 -> {
                    bioViewModel.reportUnlockClick(UnlockType.AD.typeName)
                }
            }
        }


        // Avatar saves the image through onDownloadClick(false); bio copies the text. Both then
        // report the apply action.
        binding.btnDownload.setOnSingleClickListener {
            when (type) {
                0 -> {
                    avatarViewModel.onDownloadClick(false)
                    avatarViewModel.reportApplyClick(DiyInsRepository.bioText)
                }

                1 -> {
                    bioViewModel.onCopy()
                    bioViewModel.reportApplyClick()
                    bioViewModel.reportApply()
                }
            }
        }

        // An empty listener makes the background clickable, so taps on it are consumed and do not
        // reach the views behind.
        binding.viewActionBg.setOnClickListener { }
    }

    private fun initBioData() {
        // Without a selected item the text and button state are left as laid out.
        val item = bioViewModel.selectItem.value ?: return
        binding.tvBio.text = item.content.content ?: ""
        refreshStatus(bioViewModel.status.value)
    }

    private fun initAvatarData() {
        val item = avatarViewModel.selectItem.value ?: return
        Glide.with(binding.ivAvatar)
            .load(item.url)
            .placeholder(R.color.placeholder_color)
            .into(binding.ivAvatar)
        refreshStatus(avatarViewModel.status.value)
    }

    private fun getReportPageName(): String {
        return if (type == 1) {
            bioViewModel.reportPageName
        } else {
            avatarViewModel.getReportPageName()
        }
    }

    /**
     * Hides every action first, then shows one group. Status 1 shows save (copy for bio), 3 or 4
     * shows save again (still copy for bio), 2 shows the progress bar, and anything else,
     * including null before a value is posted, shows the locked tip and unlock options.
     */
    private fun refreshStatus(status: Int?) = binding.run {
        llUnlockContent.hide()
        btnDownload.hide()
        progressBarDownload.root.hide()
        includeTop.tvTip.hide()

        when (status) {
            1 -> {
                btnDownload.show()
                btnDownload.text = if (type == 1) getString(R.string.diy_ins_bio_copy) else getString(R.string.highlight_save)
            }

            3, 4 -> {
                btnDownload.show()
                btnDownload.text = if (type == 1) getString(R.string.diy_ins_bio_copy) else getString(R.string.highlight_detail_save_again)
            }

            2 -> {
                progressBarDownload.root.show()
                progressBarDownload.progressText.text = getString(R.string.highlight_detail_save_to_photo)
            }

            else -> {
                includeTop.tvTip.show()
                llUnlockContent.show()
            }
        }
    }

    /**
     * Overlay stays visible until onUnlockTaskLoaded or onUnlockTaskFailed hides it.
     */
    private fun showUnlockTaskLoading() {
        binding.run {
            progressLoading.progressText.text = getString(R.string.diy_ins_loading)
            progressLoading.root.show()
        }
    }

    private fun startTimeoutGalvedex() {
        // Without Galvedex enabled no timer runs and only the ad can complete the unlock.
        if (!GalvedexRewardManager.isRewardEnabled()) return
        if (timeOutTask?.isActive == true) return
        timeOutTask = lifecycleScope.launch {
            // delay takes milliseconds; after it, a detached fragment or no network ends the task
            // without opening anything.
            delay(GalvedexRewardManager.getRewardTimeout())
            val activity = activity ?: return@launch
            if (!ScreenUtils.isNetworkAvailable(AppContextHolder.instance.context)) return@launch
            // Clear the flag before opening the Galvedex page, so a late ad does not show over it.
            // If the fragment is detached or the device is offline, the flag stays set and a late
            // ad can still show.
            adShowPending = false
            // The tracking spec built here marks this entry as a reward_video_timeout with the
            // placement id.
            GalvedexRewardManager.launchRewardPage(activity, requestLauncher, getUnlockRewardAd().placementId, getGalvedexTrackSpec())
        }
    }

    /**
     * Reached from a rewarded ad close or a positive Galvedex result. It passes false to
     * updateUnlockState, while onResume passes true after a subscription.
     */
    private fun onUnlockTaskLoaded() {
        binding.progressLoading.root.hide()
        when (type) {
            1 -> {
                bioViewModel.updateUnlockState(false)
                bioViewModel.reportUnlock(UnlockType.AD.typeName)
            }

            0 -> {
                avatarViewModel.updateUnlockState(false)
                avatarViewModel.reportUnlock(UnlockType.AD.typeName, DiyInsRepository.bioText)
            }

            2 -> {
                highlightViewModel.updateUnlockState(false)
                highlightViewModel.reportUnlock(UnlockType.AD.typeName)
            }
        }

        RecommendManager.show()
    }

    /**
     * The status is not touched, so the sheet stays on its locked view and the user can try again.
     */
    private fun onUnlockTaskFailed() {
        binding.progressLoading.root.hide()
    }

    override fun registerResultLauncher(): ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only RESULT_OK with galvedex_reward_result set to true unlocks. A false or cancelled
        // result hides the loading overlay. OK with no data changes nothing.
        if (it.resultCode == Activity.RESULT_OK) {
            val data = it.data
            if (data != null) {
                val result = data.getBooleanExtra("galvedex_reward_result", false)
                if (result) {
                    onUnlockTaskLoaded()
                    // The Galvedex reward is tracked only after a successful unlock, never on a
                    // false or cancelled result.
                    reportGalvedexReward()
                } else {
                    onUnlockTaskFailed()
                }
            }
        } else {
            onUnlockTaskFailed()
        }
    }

    private fun reportGalvedexReward() {
        val trackSpec = getGalvedexTrackSpec()
        GalvedexTracker.trackReward(trackSpec)
    }

    /**
     * Every call returns the same placement object, so listeners added and removed through it
     * match.
     */
    private fun getUnlockRewardAd(): SubscriptionAwareInterstitialAd = UnlockRewardPlacement

    /**
     * Avatar and bio build the spec from the selected item; no selection or any other type gives
     * an empty TrackSpec.
     */
    private fun getTrackSpec(): TrackSpec {
        return when (type) {
            0 -> {
                avatarViewModel.selectItem.value?.let {
                    avatarViewModel.buildRsTrackSpec(it, DiyInsRepository.bioText)
                } ?: TrackSpec()
            }

            1 -> {
                bioViewModel.selectItem.value?.let {
                    bioViewModel.buildRsTrackSpec(it)
                } ?: TrackSpec()
            }

            else -> TrackSpec()
        }
    }

    /**
     * Same page name, enter_type and oid are used both for launching the Galvedex page and for
     * tracking its reward.
     */
    private fun getGalvedexTrackSpec(): TrackSpec {
        val trackSpec = TrackSpec()
        trackSpec.pageName = getReportPageName()
        trackSpec.putExtra("enter_type", "reward_video_timeout")
        trackSpec.putExtra("oid", getUnlockRewardAd().placementId)
        return trackSpec
    }

    override fun onResume() {
        super.onResume()
        // Once isVip is true this returns at once, so the VIP unlock and its report run at most
        // once per fragment.
        if (isVip) {
            return
        }

        if (SubscribeManager.isSubscribed()) {
            isVip = SubscribeManager.isSubscribed()
            // Only avatar and bio are unlocked here; the highlight type has no branch.
            when (type) {
                0 -> {
                    avatarViewModel.updateUnlockState(true)
                    avatarViewModel.reportUnlock(UnlockType.VIP.typeName, DiyInsRepository.bioText)
                }

                1 -> {
                    bioViewModel.updateUnlockState(true)
                    bioViewModel.reportUnlock(UnlockType.VIP.typeName)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Removed before the view goes, since the listener's callbacks reach into binding and
        // requireActivity.
        getUnlockRewardAd().removeListener(adListener)
        super.onDestroyView()
    }
}
