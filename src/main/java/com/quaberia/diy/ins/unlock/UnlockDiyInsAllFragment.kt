/*
 * Shows a bottom sheet, which cannot be dragged, for unlocking and then saving an avatar, a bio
 * and a set of highlight items, either one at a time or all together. Four view models scoped to
 * the activity hold the state. Their status LiveData drive the refresh methods, and each refresh
 * method hides every control of its section and then shows the ones for the current status code.
 * An unlock click records the target section in allViewModel.currentLock and then shows a reward
 * ad. If the ad is not loaded yet, it is loaded on demand, with a Galvedex reward page as a timed
 * fallback. The ad listener and the Galvedex result launcher both end in onUnlockTaskLoaded or
 * onUnlockTaskFailed, which read currentLock to decide which section to unlock or reset.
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
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import base.AppContextHolder
import base.BindingBottomSheetDialogFragment
import app.utils.setClickListener
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaberia.diy.ins.activity.DiyInsPreviewActivity
import com.quaberia.diy.ins.repository.DiyInsRepository
import com.quaberia.diy.ins.viewmodel.DiyInsAllViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsAvatarViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsBiosViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsHighlightViewModel
import com.bralerix.app.ad.AdLoadReportingAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.bralerix.app.ui.ins.unlock.HighlightHandUnlockAdapter
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscriptionManager
import com.bralerix.galvedex.GalvedexRewardManager
import com.bralerix.galvedex.GalvedexTracker
import com.bralerix.recommend.RecommendManager
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentUnlockDiyInsAllBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.graphics.ScreenUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util.getPageName
import app.util.launchActivity
import app.util.putPageName
import ad.placement2.UnlockRewardPlacement
import app.tracking.UnlockType
import com.bralerix.app.tracking.putSpecInBundle
import com.bralerix.app.tracking.putSpecInIntent

/**
 * Fills in the base class hooks createBinding, initViews, initObservers and
 * registerResultLauncher; the view setup and observers below all work through the binding those
 * hooks create.
 */
class UnlockDiyInsAllFragment : BindingBottomSheetDialogFragment<FragmentUnlockDiyInsAllBinding>() {

    /**
     * These are scoped to the host activity, so they outlive this sheet, and flags left in them
     * must be reset in onDestroyView.
     */
    private val avatarViewModel by activityViewModels<DiyInsAvatarViewModel>()
    private val bioViewModel by activityViewModels<DiyInsBiosViewModel>()
    private val highlightViewModel by activityViewModels<DiyInsHighlightViewModel>()
    private val allViewModel by activityViewModels<DiyInsAllViewModel>()
    /**
     * True while a reward ad is being loaded on demand, so onAdLoaded shows it only then. It is
     * cleared on load failure and when the timeout opens the Galvedex page, so a late ad never
     * appears over that page.
     */
    private var adShowPending = false
    /**
     * Read from the arguments in initParams and passed on to the preview activity; the value 1
     * makes a finished save-all open that preview.
     */
    private var enterType: Int = 0
    /**
     * Created on the first initHighLightRv call and then reused, so null-safe calls before that
     * point do nothing.
     */
    private var listAdapter: HighlightHandUnlockAdapter? = null
    /**
     * The pending Galvedex fallback; at most one is active at a time, and onAdLoaded cancels it.
     */
    private var timeOutTask: Job? = null
    /**
     * Holds the subscription state when the fragment is created, so that onResume can tell when
     * the user has subscribed since then.
     */
    private var isVip = SubscriptionManager.isSubscribed()

    companion object {

        private const val FRAG_TAG = "unlockDiyInsAlle"

        // A shared builder bundle: withTrackSpec and withEnterType write into it, and build copies
        // it into the new fragment and clears it, so the setters must be chained directly before
        // build.
        private val extras: Bundle = bundleOf()

        // For example, withEnterType(1).build() gets enter_type 1, while a later build() with no
        // setters gets empty arguments, and initParams then reads 0.
        fun build(): UnlockDiyInsAllFragment {
            val bundle = Bundle()
            bundle.putAll(extras)
            extras.clear()
            return UnlockDiyInsAllFragment().also { it.arguments = bundle }
        }

        // Returns the companion so that calls can be chained up to build.
        fun withTrackSpec(trackSpec: TrackSpec): Companion {
            extras.putSpecInBundle(trackSpec)
            return this
        }

        fun withEnterType(enterType: Int): Companion {
            extras.putInt("enter_type", enterType)
            return this
        }

        // Declared inside the companion, so it can only be called where the companion members are
        // in scope; it always uses FRAG_TAG and allows state loss.
        fun UnlockDiyInsAllFragment.show(manager: FragmentManager) {
            showAllowingStateLoss(manager, FRAG_TAG)
        }
    }

    /**
     * Opens the preview with the host activity's page name and enterType, dismisses this sheet,
     * and then notifies the repository observers.
     */
    private fun goToPreviewResultActivity() {
        val activity = activity ?: return
        val prePageName = activity.intent.getPageName("")
        val intent = Intent(activity, DiyInsPreviewActivity::class.java).apply {
            putPageName(prePageName)
            putExtra("enter_type", enterType)
        }
        startActivity(intent)
        dismissAllowingStateLoss()

        DiyInsRepository.notifyObservers()
    }

    private fun initAvatarData() {
        // With no avatar selected, the section keeps its layout defaults and gets no status
        // refresh.
        val avatarItem = DiyInsRepository.getAvatarSelectItem() ?: return
        Glide.with(binding.ivAvatar)
            .load(avatarItem.url)
            .placeholder(R.color.placeholder_color)
            .into(binding.ivAvatar)

        // The status is read from highlightViewModel.avatarStatus here, while the later avatar
        // observer feeds avatarViewModel.status.
        refreshAvatarStatus(highlightViewModel.avatarStatus.value)
    }

    private fun initBioData() {
        val bioItem = DiyInsRepository.getBioItem() ?: return
        // A null bio content shows as empty text.
        binding.tvBio.text = bioItem.content.content ?: ""

        refreshBioStatus(highlightViewModel.bioStatus.value)
    }

    /**
     * Brings the save-all status in line with the three unlock flags. When all are unlocked, only
     * 0 moves to 1, and a running 2 is kept. When any section is locked, every value drops to 0.
     */
    private fun initBottomData() {
        if (avatarViewModel.isUnlock() && bioViewModel.isUnlock() && highlightViewModel.isUnlock()) {
            if (allViewModel.status.value == 0) allViewModel.updateStatus(1)
        } else {
            if (allViewModel.status.value != 0) allViewModel.updateStatus(0)
        }
        refreshAllStatus(allViewModel.status.value)
    }

    /**
     * The grid and its adapter must exist before initHighLightData hands data to listAdapter; the
     * bottom bar is set last, from the final unlock flags.
     */
    private fun initControlView() {
        initAvatarData()
        initBioData()
        initHighLightRv()
        initHighLightData()
        initBottomData()
    }

    private fun initHighLightData() {
        val childItems = highlightViewModel.selectChildItems.value ?: return
        listAdapter?.setData(childItems)

        // The title format gets the number of selected items, so five items give a title
        // containing 5.
        binding.tvHighlightTitle.text = String.format(getString(R.string.diy_ins_unlock_highlight_title), childItems.size)

        refreshHighlightStatus(highlightViewModel.status.value)
    }

    private fun initHighLightRv() {
        val recyclerView = binding.rvHighLight
        // Falls back to an empty list, so the grid stays empty until selectChildItems emits.
        val rvChildItems = highlightViewModel.selectChildItems.value ?: mutableListOf()
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
        if (listAdapter == null) listAdapter = HighlightHandUnlockAdapter(recyclerView.context)
        // Reassigned on every call, so the reused adapter calls back into the current fragment.
        listAdapter?.onUnlockClick = { onItemClick(it) }
        recyclerView.adapter = listAdapter

        listAdapter?.setData(rvChildItems)
        highlightViewModel.countItems.value?.let { refreshCountView(it) }
    }

    private fun initListener() {
        // Opens the subscription page with the selected highlight's track spec plus a source extra
        // taken from the host activity's page name.
        binding.llUnlockVip.setClickListener {
            val trackSpec = trackSpec.also {
                it.putExtra("source", activity?.intent.getPageName(""))
            }
            val intent = SubscribeActivity.create(requireActivity(), trackSpec).also {
                it.putSpecInIntent(trackSpec)
            }
            launchActivity(this@UnlockDiyInsAllFragment, intent)
        }

        binding.btnTelsaVan.setClickListener {
            // Ignored while the shared loading overlay is visible, so a second ad request cannot
            // start during a load.
            if (binding.progressLoading.root.visibility == View.VISIBLE) return@setClickListener

            // Targets the first locked section in the order avatar, bio, highlight; for example,
            // an unlocked avatar and a locked bio give currentLock 1.
            if (!avatarViewModel.isUnlock()) {
                allViewModel.currentLock = 0
            } else if (!bioViewModel.isUnlock()) {
                allViewModel.currentLock = 1
            } else if (!highlightViewModel.isUnlock()) {
                // With no highlight items loaded, the click ends here without showing an ad.
                val rvChildItems = highlightViewModel.selectChildItems.value ?: return@setClickListener
                // The first item whose locked flag is false becomes the ad's unlock target,
                // whereas onItemClick saves items whose flag is true directly.
                rvChildItems.firstOrNull { !it.locked }?.let {
                    highlightViewModel.setWaitLockItem(it)
                }
                allViewModel.currentLock = 2
            }
            showRewardAd()
        }

        binding.btnDownload.setClickListener {
            // Starts only when no avatar, highlight or save-all download is running, so repeated
            // taps start a single save-all.
            if (!avatarViewModel.isDownloadIng() && !highlightViewModel.isDownloadIng() && !allViewModel.isAllDownloadIng) {
                allViewModel.onDownloadClick()
                // In the save-all chain, avatar status 3 with isDownloadAll makes
                // refreshAvatarStatus start the highlight download with isAllSavePage. Highlight
                // status 3 then copies the bio.
                avatarViewModel.onDownloadClick(true)
                highlightViewModel.reportApplyClick()
            }
        }

        binding.btnAvatarTelsaVan.setClickListener {
            allViewModel.currentLock = 0
            showRewardAd()
        }

        binding.btnHighlightTelsaVan.setClickListener {
            // Does nothing when no item has a locked flag of false.
            highlightViewModel.selectChildItems.value?.firstOrNull { !it.locked }?.let {
                highlightViewModel.setWaitLockItem(it)
                allViewModel.currentLock = 2
                showRewardAd()
            }
        }

        binding.btnBioTelsaVan.setClickListener {
            allViewModel.currentLock = 1
            showRewardAd()
        }

        binding.tvHighlightDownload.setClickListener {
            if (binding.progressLoading.root.visibility == View.VISIBLE) return@setClickListener
            // A highlight-only save: with isAllSavePage false, refreshHighlightStatus leaves the
            // save-all state alone.
            highlightViewModel.onDownloadClick(isAllSavePage = false, isSingleSave = false)
            highlightViewModel.reportApplyClick()
        }

        binding.tvAvatarDownload.setClickListener {
            if (binding.progressLoading.root.visibility == View.VISIBLE) return@setClickListener
            avatarViewModel.onDownloadClick(false)
            avatarViewModel.reportApplyClick(DiyInsRepository.bioText)
        }

        binding.tvBioDownload.setClickListener {
            // The bio section has no download; it is copied and reported.
            bioViewModel.onCopy()
            bioViewModel.reportApplyClick()
            bioViewModel.reportApply()
        }

        // Consumes clicks on the action background.
        binding.viewActionBg.setOnClickListener { }
    }

    private fun initParams() {
        // Missing arguments or a missing key both give 0.
        enterType = arguments?.getInt("enter_type", 0) ?: 0
    }

    /**
     * A true locked flag saves this single item at once; a false one makes it the pending unlock
     * target for a reward ad.
     */
    private fun onItemClick(it: HighlightOptionItem) {
        if (it.locked) {
            highlightViewModel.setWaitSaveItem(it)
            highlightViewModel.onDownloadClick(isAllSavePage = false, isSingleSave = true)
        } else {
            highlightViewModel.setWaitLockItem(it)
            allViewModel.currentLock = 2
            showRewardAd()
        }
    }

    /**
     * Hides the shared overlay and the section spinner chosen by currentLock; values outside 0 to
     * 2 hide only the overlay.
     */
    private fun onUnlockTaskFailed() {
        binding.progressLoading.root.hide()
        when (allViewModel.currentLock) {
            0 -> binding.avatarProgressLoading.root.hide()
            1 -> binding.bioProgressLoading.root.hide()
            2 -> binding.highlightProgressLoading.root.hide()
            else -> {
            }
        }
    }

    /**
     * Unlocks the section that currentLock names, passing false, whereas the subscription path in
     * onResume passes true. It then recomputes the save-all status.
     */
    private fun onUnlockTaskLoaded() {
        binding.progressLoading.root.hide()
        when (allViewModel.currentLock) {
            0 -> {
                avatarViewModel.updateUnlockState(false)
                avatarViewModel.reportUnlock(UnlockType.AD.typeName, DiyInsRepository.bioText)
            }
            1 -> {
                bioViewModel.updateUnlockState(false)
                bioViewModel.reportUnlock(UnlockType.AD.typeName)
            }
            2 -> {
                highlightViewModel.updateUnlockState(false)
                highlightViewModel.reportUnlock(UnlockType.AD.typeName)
            }
        }
        val isAllUnlock = avatarViewModel.isUnlock() && bioViewModel.isUnlock() && highlightViewModel.isUnlock()
        // Overwrites any save-all status. All three unlocked give 1, which shows the save-all
        // button; otherwise 0 shows the tip and the unlock-all button again.
        allViewModel.updateStatus(if (isAllUnlock) 1 else 0)
        RecommendManager.show()
    }

    /**
     * Hides every bottom control first, so only those for the status remain. 1 shows save all, 2
     * shows the progress bar, and 3 or 4 show save again. Any other value, null included, shows
     * the tip and the unlock-all button.
     */
    private fun refreshAllStatus(status: Int?) {
        binding.includeTop.tvTip.hide()
        binding.btnTelsaVan.hide()
        binding.btnDownload.hide()
        binding.progressBarDownload.root.hide()
        when (status) {
            1 -> {
                binding.btnDownload.show()
                binding.btnDownload.text = getString(R.string.diy_ins_save_all)
            }
            2 -> {
                binding.progressBarDownload.root.show()
                binding.progressBarDownload.progressText.text = getString(R.string.diy_ins_saving)
            }
            3, 4 -> {
                binding.btnDownload.show()
                binding.btnDownload.text = getString(R.string.highlight_detail_save_again)
            }
            else -> {
                binding.includeTop.tvTip.show()
                binding.btnTelsaVan.show()
                refreshBtnUnlock()
            }
        }
    }

    /**
     * Statuses 2 and 4 also copy their value into the save-all status during a save-all. Status 3
     * instead starts the highlight download for the all-save page. The status is non-null in these
     * branches.
     */
    private fun refreshAvatarStatus(status: Int?) {
        binding.btnAvatarTelsaVan.hide()
        binding.tvAvatarDownload.hide()
        binding.avatarProgressLoading.root.hide()
        when (status) {
            1 -> {
                binding.tvAvatarDownload.show()
                binding.tvAvatarDownload.text = getString(R.string.highlight_save)
            }
            2 -> {
                binding.avatarProgressLoading.root.show()
                binding.avatarProgressLoading.progressText.text = getString(R.string.diy_ins_saving)
                if (avatarViewModel.isDownloadAll()) allViewModel.updateStatus(status!!)
            }
            4 -> {
                binding.tvAvatarDownload.show()
                binding.tvAvatarDownload.text = getString(R.string.highlight_save)
                if (avatarViewModel.isDownloadAll()) allViewModel.updateStatus(status!!)
            }
            3 -> {
                binding.tvAvatarDownload.show()
                binding.tvAvatarDownload.text = getString(R.string.highlight_save)
                if (avatarViewModel.isDownloadAll()) highlightViewModel.onDownloadClick(isAllSavePage = true, false)
            }
            else -> {
                binding.btnAvatarTelsaVan.show()
            }
        }
    }

    /**
     * The bio has no saving state: 1, 3 and 4 show the copy button, and anything else shows its
     * unlock button.
     */
    private fun refreshBioStatus(status: Int?) {
        binding.btnBioTelsaVan.hide()
        binding.tvBioDownload.hide()
        binding.bioProgressLoading.root.hide()
        when (status) {
            1, 3, 4 -> {
                binding.tvBioDownload.show()
                binding.tvBioDownload.text = getString(R.string.diy_ins_bio_copy)
            }
            else -> {
                binding.btnBioTelsaVan.show()
            }
        }
    }

    /**
     * Counts the unlocked sections for the label; 0 uses the plain text, and for example 2 formats
     * the count 2 into the label.
     */
    private fun refreshBtnUnlock() {
        var unlockCount = 0
        if (avatarViewModel.isUnlock()) unlockCount++
        if (bioViewModel.isUnlock()) unlockCount++
        if (highlightViewModel.isUnlock()) unlockCount++

        if (unlockCount == 0) {
            binding.btnTelsaVan.setCenterText(getString(R.string.diy_ins_unlock_all))
        } else {
            binding.btnTelsaVan.setCenterText(String.format(getString(R.string.diy_ins_unlock_all_count), unlockCount))
        }
    }

    private fun refreshCountView(countItems: List<Boolean>) {
        var finishCount = 0
        countItems.forEach {
            if (it) finishCount++
        }
        // leftCount is MAX_UNLOCK_COUNT minus the true entries; for example, if the maximum were
        // 3, one true entry would leave 2 on the button.
        val leftCount = highlightViewModel.MAX_UNLOCK_COUNT - finishCount
        binding.btnHighlightTelsaVan.hide()
        binding.highlightProgressLoading.root.hide()
        binding.tvHighlightDownload.hide()
        // Toggles the same views as refreshHighlightStatus, so whichever of the two runs last
        // decides what the highlight section shows.
        if (leftCount <= 0) {
            binding.tvHighlightDownload.show()
        } else {
            binding.btnHighlightTelsaVan.show()
            binding.btnHighlightTelsaVan.setCenterText(String.format(getString(R.string.diy_ins_highlight_count_title), leftCount))
        }
    }

    /**
     * With isAllSavePage set, status 4 ends the save-all with status 4. Status 3 copies the bio,
     * ends the save-all with 3, and with enterType 1 opens the preview. Both clear
     * isAllDownloadIng.
     */
    private fun refreshHighlightStatus(status: Int?) {
        binding.btnHighlightTelsaVan.hide()
        binding.tvHighlightDownload.hide()
        binding.highlightProgressLoading.root.hide()
        when (status) {
            1 -> {
                binding.tvHighlightDownload.show()
                binding.tvHighlightDownload.text = getString(R.string.highlight_save)
            }
            2 -> {
                binding.highlightProgressLoading.root.show()
                binding.highlightProgressLoading.progressText.text = getString(R.string.diy_ins_saving)
            }
            4 -> {
                binding.tvHighlightDownload.show()
                if (highlightViewModel.isAllSavePage) {
                    allViewModel.updateStatus(status!!)
                    allViewModel.isAllDownloadIng = false
                }
            }
            3 -> {
                binding.tvHighlightDownload.show()
                if (highlightViewModel.isAllSavePage) {
                    bioViewModel.onCopy()
                    allViewModel.updateStatus(status!!)
                    allViewModel.isAllDownloadIng = false
                    if (enterType == 1) goToPreviewResultActivity()
                }
            }
            else -> {
                binding.btnHighlightTelsaVan.show()
            }
        }
    }

    private fun reportGalvedexReward() {
        GalvedexTracker.trackReward(getGalvedexTrackSpec())
    }

    /**
     * An ad that is already loaded is shown at once. Otherwise the loading UI is shown and the ad
     * loads, with the Galvedex timeout as a fallback.
     */
    private fun showRewardAd() {
        // The getter always returns the same UnlockRewardPlacement.
        val adPlacement = unlockRewardAd
        if (adPlacement.isLoaded()) {
            adPlacement.show(requireActivity())
        } else {
            showUnlockTaskLoading()
            adShowPending = true
            adPlacement.loadAdWithCallback(requireActivity())
            startTimeoutGalvedex()
        }

        // Reported on both paths; any currentLock other than 0 or 1 is reported for the highlight
        // section.
        when (allViewModel.currentLock) {
            0 -> avatarViewModel.reportUnlockClick(UnlockType.AD.typeName, DiyInsRepository.bioText)
            1 -> bioViewModel.reportUnlockClick(UnlockType.AD.typeName)
            else -> highlightViewModel.reportUnlockClick(UnlockType.AD.typeName)
        }
    }

    /**
     * Resets all three section spinners, then shows the one for currentLock; the else branch makes
     * the avatar spinner the default for 0 and any other value.
     */
    private fun showUnlockTaskLoading() {
        binding.progressLoading.progressText.text = getString(R.string.diy_ins_loading)
        binding.progressLoading.root.show()
        binding.avatarProgressLoading.root.hide()
        binding.bioProgressLoading.root.hide()
        binding.highlightProgressLoading.root.hide()
        when (allViewModel.currentLock) {
            1 -> {
                binding.bioProgressLoading.root.show()
                binding.bioProgressLoading.progressDownload.progress = 0
                binding.bioProgressLoading.progressText.text = getString(R.string.diy_ins_loading)
            }
            2 -> {
                binding.highlightProgressLoading.root.show()
                binding.highlightProgressLoading.progressDownload.progress = 0
                binding.highlightProgressLoading.progressText.text = getString(R.string.diy_ins_loading)
            }
            else -> {
                binding.avatarProgressLoading.root.show()
                binding.avatarProgressLoading.progressDownload.progress = 0
                binding.avatarProgressLoading.progressText.text = getString(R.string.diy_ins_loading)
            }
        }
    }

    // Opens the Galvedex reward page when the reward ad has not been shown within the timeout.
    private fun startTimeoutGalvedex() {
        // When the reward page is disabled, no fallback timer is started and the ad load has no
        // timeout.
        if (GalvedexRewardManager.isRewardEnabled()) {
            // An active timer is kept rather than restarted, so repeated taps do not extend the
            // wait.
            timeOutTask?.takeIf { it.isActive }?.let { return }

            // Runs in the fragment's lifecycleScope, so the timer is cancelled when the fragment
            // is destroyed.
            timeOutTask = lifecycleScope.launch {
                delay(GalvedexRewardManager.getRewardTimeout())
                val activity = activity ?: return@launch
                // With the screen off, the timer ends without opening the page, and adShowPending
                // stays true, so a later load still shows the ad.
                if (ScreenUtils.isScreenOn(AppContextHolder.getInstance().getContext())) {
                    adShowPending = false
                    GalvedexRewardManager.launchRewardPage(
                        activity,
                        requestLauncher,
                        unlockRewardAd.placementId,
                        getGalvedexTrackSpec()
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the unlock dialog style without a frame.
        setStyle(STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
    }

    override fun registerResultLauncher(): ActivityResultLauncher<Intent> {
        // Only RESULT_OK with data can unlock. A cancelled result ends the unlock; one with no data
        // changes nothing here.
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val data = it.data
                if (data != null) {
                    // A missing extra counts as a failed unlock.
                    val isUnlock = data.getBooleanExtra("galvedex_reward_result", false)
                    if (isUnlock) {
                        onUnlockTaskLoaded()
                        reportGalvedexReward()
                    } else onUnlockTaskFailed()
                }
            } else onUnlockTaskFailed()
        }
    }

    override fun initViews() {
        initParams()
        initControlView()
        initListener()
        // Runs in the lifecycleScope without holding up the view setup above.
        lifecycleScope.launch { GalvedexRewardManager.fetchRewardConfig() }
    }

    override fun initObservers() {
        super.initObservers()
        // Added here and removed in onDestroyView, because the placement object is shared.
        unlockRewardAd.addListener(adListener)
        avatarViewModel.status.observe(this) {
            refreshAvatarStatus(it)
            // Status 1 also reruns initBottomData to recompute the save-all status.
            if (it == 1) initBottomData()
        }
        avatarViewModel.downloadingProgress.observe(this) {
            binding.avatarProgressLoading.progressDownload.progress = it
            // During a save-all, avatar progress 0 resets the overall progress, and any other
            // value only calls updateStep1.
            if (avatarViewModel.isDownloadAll()) {
                if (it == 0) allViewModel.updateDownloadProgress(0)
                else allViewModel.updateStep1()
            }
        }

        bioViewModel.status.observe(this) {
            refreshBioStatus(it)
            if (it == 1) initBottomData()
        }

        highlightViewModel.status.observe(this) {
            refreshHighlightStatus(it)
            if (it == 1) initBottomData()
        }
        highlightViewModel.downloadingProgress.observe(this) {
            binding.progressBarDownload.progressDownload.progress = it
            // Only positive highlight progress is passed on during a save-all, so a reset to 0
            // does not move the overall bar back.
            if (avatarViewModel.isDownloadAll() && it > 0) {
                allViewModel.updateDownloadProgress(it)
            }
        }

        allViewModel.status.observe(this) {
            refreshAllStatus(it)
        }

        highlightViewModel.countItems.observe(this) {
            refreshCountView(it)
        }
        // These EventObserver events are handled once each, so the per-item ad loading and unlock
        // marks are applied once.
        highlightViewModel.showItemAdLoadingEvent.observe(this, EventObserver {
            listAdapter?.showAdLoading(it)
        })
        highlightViewModel.unlockByItemEvent.observe(this, EventObserver {
            listAdapter?.setUnlockItemState(it, true)
        })
        highlightViewModel.selectChildItems.observe(this) { listAdapter?.setData(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.let {
            val behavior = it.behavior
            // Opens fully expanded, and because dragging is off the sheet cannot be dragged
            // closed.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs at most once per fragment: after isVip becomes true, later resumes skip the unlock.
        if (!isVip) {
            if (SubscriptionManager.isSubscribed()) {
                isVip = SubscriptionManager.isSubscribed()
                avatarViewModel.updateUnlockState(true)
                bioViewModel.updateUnlockState(true)
                highlightViewModel.updateUnlockState(true)
                allViewModel.updateUnlockState(true)
            }
        }
    }

    override fun onDestroyView() {
        // Removes the ad listener so that later ad callbacks no longer reach this fragment's
        // views. It then resets the save-all flags kept in the view models, which are scoped to
        // the activity.
        unlockRewardAd.removeListener(adListener)
        allViewModel.isAllDownloadIng = false
        avatarViewModel.isAllClick = false
        highlightViewModel.isAllSavePage = false
        super.onDestroyView()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentUnlockDiyInsAllBinding {
        return FragmentUnlockDiyInsAllBinding.inflate(layoutInflater, container, false)
    }

    /**
     * The track spec for the Galvedex page and its reward report: the page name follows
     * currentLock, enter_type is always reward_video_timeout, and oid is the placement id.
     */
    private fun getGalvedexTrackSpec(): TrackSpec {
        return TrackSpec().also {
            it.pageName = getReportPageName()
            it.putExtra("enter_type", "reward_video_timeout")
            it.putExtra("oid", unlockRewardAd.placementId)
        }
    }

    private val unlockRewardAd: SubscriptionAwareInterstitialAd
        get() = UnlockRewardPlacement

    private fun getReportPageName(): String {
        return when (allViewModel.currentLock) {
            0 -> avatarViewModel.getReportPageName()
            1 -> bioViewModel.reportPageName
            else -> highlightViewModel.getReportPageName()
        }
    }

    private val trackSpec: TrackSpec
        get() {
            // Returns an empty TrackSpec when no highlight is selected.
            val selectItem = highlightViewModel.selectItem.value ?: return TrackSpec()
            return highlightViewModel.buildRsTrackSpec(selectItem)
        }

    /**
     * Built with the fragment, and attached to the placement only while initObservers through
     * onDestroyView are in effect.
     */
    private val adListener: AdLoadReportingAd = object : AdLoadReportingAd() {
        override fun onAdFailed(oid: String, errorMsg: String) {
            // Clears the pending show, so a later load of this placement is not shown, and resets
            // the loading UI.
            adShowPending = false
            onUnlockTaskFailed()
        }

        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            // After the super call, isRewardEarned decides the outcome: a closed ad unlocks the
            // section only if the reward was earned.
            if (isRewardEarned) onUnlockTaskLoaded() else onUnlockTaskFailed()
        }


        override fun onAdLoaded(oid: String) {
            // Loads that showRewardAd did not request, or that arrive after the timeout has opened
            // the Galvedex page, are not shown.
            if (adShowPending) {
                // The ad loaded in time, so the pending Galvedex fallback is cancelled before the
                // ad is shown.
                timeOutTask?.cancel()
                adShowPending = false
                unlockRewardAd.show(requireActivity())
            }
        }
    }

}
