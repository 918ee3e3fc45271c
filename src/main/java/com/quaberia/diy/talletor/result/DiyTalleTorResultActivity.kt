/*
 * Shows one DIY text-art result, chosen by an id from the intent, and lets the user unlock it
 * through a rewarded ad or apply it in the keyboard tryout screen. The view model's status and
 * content LiveData decide which button shows and what text is displayed. An unlock either shows a
 * ready ad at once or enters a waiting state, starts a load and, when rewards are enabled, arms a
 * timeout that opens the Galvedex reward page through requestLauncher. Ad callbacks, the page
 * result and the timeout all end in onUnlockEnd or onUnlockEnd's error twin, which reset the
 * buttons and close the wait.
 */
package com.quaberia.diy.talletor.result

import android.app.Activity
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import base.BindingActivity

import app.ad.placement.BannerPlacement
import app.ad.placement.ExitInterstitialPlacement
import app.ad.placement.ResultExitInterstitialPlacement
import app.ad.placement.ResultNativePlacement
import app.ad.placement.UnlockRewardedPlacement

import base.AppContextHolder

import com.quaberia.diy.talletor.model.create.DiyTalleTorContent
import com.bralerix.app.ad.AdLoadReportingAd
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.galvedex.GalvedexRewardManager
import com.bralerix.galvedex.GalvedexTracker
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.utils.StatusBarHelper
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityTalleTorResultBinding

import status.CoolFontStatus

import app.util.ActivityLauncher

import app.talletor.TalleTorTracker

import app.tracking.TrackSpecUtils

import app.utils.runWhenActive

import device.isAppInForeground

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyTalleTorResultActivity : BindingActivity<ActivityTalleTorResultBinding>() {

    private val viewModel: DiyTalleTorResultViewModel by viewModels()
    /**
     * Pending timeout coroutine: startTimeoutGalvedex starts one only when none is active, and
     * onUnloadAdLoaded cancels it once an awaited ad arrives so the reward page is not opened as
     * well.
     */
    private var timeOutTask: Job? = null

    private val clickListener = View.OnClickListener { onViewClick(it) }

    /**
     * Registered as a field initializer, since activity-result launchers must be registered before
     * the activity reaches STARTED.
     */
    private val requestLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // The reward result is read only from an OK result that carries data; any other
                // return ends the unlock without a reward.
                it.data?.let { data ->
                    val result = data.getBooleanExtra("galvedex_reward_result", false)
                    if (result) {
                        // The reward is tracked before onUnlockEnd so the event is sent even if
                        // the unlock handling below changes views or state.
                        reportGalvedexReward()
                    }
                    onUnlockEnd(result)
                } ?: onUnlockEnd(false)
            } else {
                onUnlockEnd(false)
            }
        }

    /**
     * One listener shared with UnlockRewardedPlacement; added in initObservers and removed in
     * onDestroy, so it must not outlive this activity.
     */
    private val adListener = object : AdLoadReportingAd() {
        override fun onAdFailed(oid: String, errorMsg: String) {
            super.onAdFailed(oid, errorMsg)
            onUnlockError()
        }

        override fun onRewardEarned(oid: String) {
            super.onRewardEarned(oid)
            // Passes the base class's isRewardEarned flag, so a reward callback can still end the
            // unlock as failed when that flag is false.
            onUnlockEnd(isRewardEarned)
        }

        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onUnloadAdLoaded()
        }
    }

    private val trackSpec: TrackSpec = TrackSpec()

    override fun getHasDefaultStatusBar(): Boolean
        = false

    override fun getViewBinding(): ActivityTalleTorResultBinding
        = ActivityTalleTorResultBinding.inflate(layoutInflater, null, false)

    override fun initViews() {
        super.initViews()
        StatusBarHelper.setTransparentStatusBarNoFit(this)
        // A missing extra becomes an empty string rather than null before it reaches the view
        // model.
        val id = intent.getStringExtra("key_text_art_id").orEmpty()
        val spec = TrackSpecUtils.getSpecOrEmpty(intent)
        // The intent's spec is copied into this activity's trackSpec so every result-page event
        // below carries the same page data.
        TrackSpecUtils.copyFrom(trackSpec, spec)
        viewModel.attach(id)
        TalleTorTracker.trackResultShow(trackSpec)
    }

    override fun initObservers() {
        super.initObservers()
        UnlockRewardedPlacement.addListener(adListener)
        setViewListeners()
        viewModel.status.observe(this) {
            setActionStatus(status = it)
        }
        viewModel.talleTorContent.observe(this) {
            setTalleTorContent(it)
        }
        viewModel.deleteResult.observe(this) {
            finishCurrentActivity()
        }
        // Back presses go through the same path as the back icon, so an unlocked result also asks
        // before leaving.
        onBackPressedDispatcher.addCallback(this) {
            onFinishActivity()
        }
        lifecycleScope.launch {
            GalvedexRewardManager.fetchRewardConfig()
        }
    }

    /**
     * Runs on every return to the foreground, including after an ad or the reward page closes, so
     * each placement is reloaded for the next use.
     */
    override fun onResume() {
        super.onResume()
        ResultNativePlacement.show(binding.adContainer, this)
        BannerPlacement.loadAd(this)
        UnlockRewardedPlacement.loadAd(this)
        ExitInterstitialPlacement.loadAd(this)
        ResultExitInterstitialPlacement.loadAd(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        UnlockRewardedPlacement.removeListener(adListener)
    }

    private fun setTalleTorContent(content: DiyTalleTorContent?) {
        binding.tvContent.text = content?.content.orEmpty()
    }

    private fun setViewListeners() {
        binding.ivBack.setOnClickListener(clickListener)
        binding.tvUnlock.setOnClickListener(clickListener)
        binding.tvApply.setOnClickListener(clickListener)
    }

    /**
     * APPLY shows the apply button; every other status shows unlock, and the loading bar is hidden
     * in both cases.
     */
    private fun setActionStatus(status: CoolFontStatus) {
        binding.loadingBar.hide()
        if (status == CoolFontStatus.APPLY) {
            binding.tvUnlock.hide()
            binding.tvApply.show()
        } else {
            binding.tvApply.hide()
            binding.tvUnlock.show()
        }
    }

    private fun onViewClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> onFinishActivity().also {
                TalleTorTracker.trackResultQuit(trackSpec)
            }
            R.id.tvUnlock -> onStartUnlock()
            R.id.tvApply -> onApply()
        }
    }

    /**
     * realBinding is nullable, so a callback arriving when no binding is held skips the view
     * update but still closes the wait and records the unlock.
     */
    private fun onUnlockEnd(result: Boolean) {
        realBinding?.apply {
            tvUnlock.isVisible = !result
            tvApply.isVisible = result
            loadingBar.hide()
        }
        viewModel.closeWaitTelsaVan()
        if (result) {
            viewModel.unlocked()
            TalleTorTracker.trackResultUnlock(trackSpec)
        }
    }

    private fun reportGalvedexReward() {
        val rewardSpec = getGalvedexTrackSpec()
        GalvedexTracker.trackReward(rewardSpec)
    }

    private fun onUnlockError() {
        // Only acts while the user is waiting, so a failed background load, such as the one
        // started in onResume, leaves the buttons alone.
        if (viewModel.hasWaitAd) {
            realBinding?.apply {
                tvUnlock.show()
                tvApply.hide()
                loadingBar.hide()
            }
            viewModel.closeWaitTelsaVan()
        }
    }

    private fun onStartUnlock() {
        // A ready ad is shown directly; otherwise the unlock button is swapped for the loading bar
        // until an ad callback, the timeout or an error ends the wait.
        if (UnlockRewardedPlacement.isLoaded()) {
            UnlockRewardedPlacement.show(this)
        } else {
            binding.tvUnlock.hide()
            binding.loadingBar.show()
            viewModel.waitTelsaVan()
            val loading = UnlockRewardedPlacement.loadAd(this)
            startTimeoutGalvedex()
            // With no load started and no partner page to fall back on, no callback would end the wait.
            if (!loading && !GalvedexRewardManager.isRewardEnabled()) onUnlockError()
        }
        // The click is tracked in both branches, whether the ad was ready or not.
        TalleTorTracker.trackResultUnlockClick(trackSpec)
    }

    private fun getGalvedexTrackSpec(): TrackSpec {
        return TrackSpec().apply {
            pageName = trackSpec.pageName
            putExtra("enter_type", "reward_video_timeout")
            putExtra("oid", UnlockRewardedPlacement.placementId)
        }
    }

    private fun onUnloadAdLoaded() {
        runWhenActive {
            if (viewModel.hasWaitAd) {
                timeOutTask?.cancel()
                // When show reports false, the loading state is undone so the user can tap unlock
                // again.
                val result = UnlockRewardedPlacement.show(this)
                if (!result) {
                    binding.loadingBar.hide()
                    binding.tvUnlock.show()
                }
            }
            // The wait is closed even when no wait was active, so later loads are not treated as
            // awaited.
            viewModel.closeWaitTelsaVan()
        }
    }

    private fun onFinishActivity() {
        // Once unlocked, leaving needs confirmation: the exit button deletes the item, and the
        // observed deleteResult then finishes the activity; continue only closes the dialog.
        if (viewModel.hasUnlock) {
            showQuitDialogFragment {
                viewModel.deleteItem()
            }
        } else {
            finishCurrentActivity()
        }
    }

    private fun finishCurrentActivity() {
        // The exit interstitial is requested just before finishing, so it appears over whatever
        // screen follows.
        ResultExitInterstitialPlacement.show(this)
        finish()
    }

    /**
     * A fresh TrackSpec is passed to the tryout screen, not this page's trackSpec, and this screen
     * finishes without the exit interstitial.
     */
    private fun onApply() {
        val spec = TrackSpec()
        ActivityLauncher.launch(
            this,
            TryoutKeyboardActivity.newTryoutIntentWithSpec(this, 23, "", spec)
        )
        TalleTorTracker.trackResultApply(trackSpec)
        finish()
    }

    private fun showQuitDialogFragment(onConfirm: () -> Unit) {
        GeneralDialogFragment.setContent(getString(R.string.diy_text_art_result_quit_dialog_text))
            .setNegativeText(getString(R.string.font_result_quit_dialog_exit))
            .setNegativeColor(R.color.font_create_not_finish_text_color)
            .setNegativeClick {
                onConfirm()
                true
            }
            .setPositiveText(getString(R.string.font_result_quit_dialog_continue))
            .setPositiveColor(R.color.font_create_positive_text_color)
            .setPositiveClick { true }
            .build()
            .showAllowingStateLoss(
                supportFragmentManager,
                "QuitDialog"
            )
    }

    // If the rewarded ad is still not shown after the timeout, open the Galvedex reward page instead.
    private fun startTimeoutGalvedex() {
        // Without reward support no timer is armed, and the wait ends only through an ad callback.
        if (GalvedexRewardManager.isRewardEnabled()) {
            // Repeated unlock taps while a timer is running do not start a second one.
            if (timeOutTask == null || timeOutTask?.isActive == false) {
                timeOutTask = lifecycleScope.launch {
                    val time = GalvedexRewardManager.getRewardTimeout()
                    delay(time)
                    // When the app is not in the foreground at expiry, nothing runs, and the
                    // loading state stays until an ad callback ends it.
                    if (isAppInForeground(AppContextHolder.getInstance().context)) {
                        viewModel.closeWaitTelsaVan()
                        GalvedexRewardManager.launchRewardPage(
                            this@DiyTalleTorResultActivity, requestLauncher,
                            UnlockRewardedPlacement.placementId,
                            getGalvedexTrackSpec()
                        )
                    }
                }
            }
        }
    }
}
