/*
 * Shows a finished DIY keyboard theme on a preview keyboard and runs its unlock, save and apply
 * flow through a single action button. The theme comes in through ObjectCache from createIntent
 * and is passed to DiyUnlockSharedViewModel. That view model's themeStateEvent sets the button
 * label, and onActionClick reads the same state to choose between the unlock dialog, a save and an
 * apply. Unlocks and random items come from two rewarded ads whose listeners report back into the
 * shared view model; when an ad is slow, a wait flag and a timeout may open the Galvedex reward
 * page, whose result returns through requestLauncher. DiyCompleteViewModel does the saving and
 * applying, and its progress, completion, failure and apply events drive the button, the progress
 * bar and the close broadcast.
 */
package com.quaberia.diy.theme.complete

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import base.BindingActivity
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.quaberia.diy.theme.complete.model.DiyThemeState
import com.quaberia.diy.theme.complete.model.DiyUnlockItem
import com.quaberia.diy.theme.receiver.DiyFinishReceiver
import com.bralerix.app.ad.AdLoadReportingAd
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.galvedex.GalvedexRewardManager
import com.bralerix.galvedex.GalvedexTracker
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityDiyCompleteBinding
import com.tallatro.util.EventObserver
import ads.diy.DiyDetailNaAd
import ads.diy.DiyRandomRwAd
import ads.diy.DiyUnlockNaAd
import ads.diy.DiyUnlockRwAd
import app.analytics2.AnalyticsEvents
import app.diy.track.DiyTrackReporter
import app.diy.track.DiyResource
import app.list.ObjectCache
import app.util.launch
import app.util.viewModelFactory
import app.tracking.UnlockType
import app.tracking.TrackSpecUtils
import app.graphics.ScreenUtils
import app.utils.showToastRes
import base.AppContextHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyThemeCompleteActivity : BindingActivity<ActivityDiyCompleteBinding>() {

    companion object {
        private const val TAG = "DiyThemeComplete"

        /**
         * The theme travels through ObjectCache under "key_custom_theme", not through Intent
         * extras. initViews reads it back with the same key, so the put must happen before the
         * activity starts.
         */
        fun createIntent(context: Context, complete: DiyCompleteTheme): Intent {
            val intent = Intent(context, DiyThemeCompleteActivity::class.java)
            ObjectCache.put("key_custom_theme", complete)
            return intent
        }
    }

    private val viewModel: DiyCompleteViewModel by viewModels { viewModelFactory(this) }
    /**
     * Holds the theme, the unlock state and the wait flags. The ad listeners, the Galvedex result
     * handler and the observers below all read and change it.
     */
    private val sharedViewModel by viewModels<DiyUnlockSharedViewModel>()

    private var unlockDialogFragment: DiyUnlockDialogFragment? = null
    /**
     * Kept so that a loaded-ad callback can cancel the pending timeout, and so that a second wait
     * does not start another timer while one is still active.
     */
    private var saveTimeOutTask: Job? = null
    private var randomTimeOutTask: Job? = null
    private val trackSpec = TrackSpec()
    /**
     * Builds a new TrackSpec on each call. Opening the Galvedex page and reporting its reward
     * therefore carry the same oid and enter_type.
     */
    private fun getGalvedexTrackSpec(oid: String): TrackSpec {
        return TrackSpec().apply { 
            pageName = DiyTrackReporter.currentPageName()
            putExtra("enter_type", "reward_video_timeout")
            putExtra("oid", oid)
        }
    }
    /**
     * Registered in a field initializer so that it exists before the activity reaches STARTED,
     * which the Activity Result API requires.
     */
    private val requestLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onRequestResult(result)
    }

    /**
     * Listener for the unlock rewarded ad. On failure it clears the item spinner only if an unlock
     * was waiting. It then always closes the wait, so a later load callback cannot show the ad
     * without a request.
     */
    private val adListener = object : AdLoadReportingAd() {
        override fun onAdFailed(oid: String, errorMsg: String) {
            super.onAdFailed(oid, errorMsg)
            if (sharedViewModel.getHasWaitUnlock()) {
                sharedViewModel.currentUnlockItem?.let {
                    sharedViewModel.showOrHideItemLoading(it.type, false)
                }
            }
            sharedViewModel.closeWaitUnlock()
        }

        override fun onAdRewarded(oid: String) {
            super.onAdRewarded(oid)
            // isRewardEarned comes from AdLoadReportingAd. onUnlockedTheme handles both outcomes,
            // so a reward that was not earned still ends the wait.
            onUnlockedTheme(isRewardEarned)
        }

        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onRewardAdLoaded()
        }
    }

    /**
     * Mirrors adListener for the random-item ad. A reward adds a random item only when
     * isRewardEarned is true.
     */
    private val randomListener = object : AdLoadReportingAd() {
        override fun onAdFailed(oid: String, errorMsg: String) {
            super.onAdFailed(oid, errorMsg)
            if (sharedViewModel.getHasWaitRandomAd()) {
                sharedViewModel.currentRandomItem?.let {
                    sharedViewModel.showOrHideItemLoading(it.type, false)
                }
            }
            sharedViewModel.closeWaitRandomAd()
        }

        override fun onAdRewarded(oid: String) {
            super.onAdRewarded(oid)
            sharedViewModel.closeWaitRandomAd()
            if (isRewardEarned) {
                sharedViewModel.addRandomItem()
            }
        }

        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onRandomRewardAdLoaded()
        }
    }

    private val finishReceiver = object : DiyFinishReceiver() {
        override fun onFinish() {
            // Guards against a second finish() when a close broadcast arrives while the activity
            // is already closing.
            if (!isFinishing) {
                finish()
            }
        }
    }

    private val viewClickListener = View.OnClickListener { onViewClick(it) }

    override fun getViewBinding(): ActivityDiyCompleteBinding {
        return ActivityDiyCompleteBinding.inflate(layoutInflater, null, false)
    }

    override fun initObservers() {
        super.initObservers()
        // These registrations are undone in onDestroy, so any listener added here needs a matching
        // removal there.
        DiyUnlockRwAd.addListener(adListener)
        DiyRandomRwAd.addListener(randomListener)
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(finishReceiver, finishReceiver.createFinishFilter())

        setViewClickListeners()
        initDataObservers()
        // Routes system back through onBack, so it takes the same path as the ivBack button.
        onBackPressedDispatcher.addCallback {
            onBack()
        }
    }

    private fun setViewClickListeners() {
        binding.ivBack.setOnClickListener(viewClickListener)
        binding.btnAction.setOnClickListener(viewClickListener)
    }

    private fun initDataObservers() {
        viewModel.downloadProgress.observe(this) { progress ->
            binding.progressBar.progressDownload.progress = progress
            // Progress goes both to the inline bar and to the shared view model.
            sharedViewModel.updateProgress(progress)
        }
        viewModel.downloadComplete.observe(this) {
            onSaveThemeSuccessful()
        }
        viewModel.saveThemeFailedEvent.observe(this) {
            onSaveThemeFailed()
        }
        viewModel.createThemeEvent.observe(this) {
            // Besides marking the resource ready, this event's stored value later tells onBack
            // whether to send the close broadcast.
            DiyResource.markReady()
        }
        viewModel.applyThemeEvent.observe(this) {
            onApplyThemeResult()
        }

        sharedViewModel.themeStateEvent.observe(this) {
            setActionState(it)
        }
        sharedViewModel.unlockByItemEvent.observe(this, EventObserver {
            startUnlockTheme(it)
        })
        sharedViewModel.applyResourceEvent.observe(this) {
            onApplyTheme()
        }
        // A subscription change saves with save = true, which shows the download dialog.
        sharedViewModel.subscribeChangedEvent.observe(this) {
            saveCustomTheme(true)
        }
        sharedViewModel.clickSubscribeEvent.observe(this, EventObserver {
            DiyTrackReporter.reportUnlockItemClick(null, 0, UnlockType.VIP, sharedViewModel.unlockedArrays)
        })
        sharedViewModel.savePartEvent.observe(this, EventObserver {
            saveCustomTheme(true)
        })
        sharedViewModel.themeChangeEvent.observe(this, EventObserver {
            // Only true redraws the preview and reapplies key borders; false is ignored.
            if (it) {
                initThemeView()
                binding.keyboardView.applyKeyBordersIfSet(sharedViewModel.customTheme2)
            }
        })
        sharedViewModel.randomByItemEvent.observe(this, EventObserver {
            startRandomItem(it)
        })
    }

    private fun onViewClick(view: View) {
        when (view.id) {
            R.id.ivBack -> {
                onBack()
            }
            R.id.btnAction -> {
                onActionClick()
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // The default is null when nothing is cached. In that case the track copy receives null
        // and initThemeView returns early, so the preview stays unstyled.
        val completeTheme =
            ObjectCache.getOrDefault<DiyCompleteTheme?>("key_custom_theme", null, false)
        TrackSpecUtils.copyFrom(trackSpec, completeTheme?.track)
        initUnlockView()
        sharedViewModel.setCurrentCustomTheme(applicationContext, completeTheme)
        initThemeView()
        lifecycleScope.launch {
            GalvedexRewardManager.fetchRewardConfig()
        }
    }

    private fun initUnlockView() {
        binding.progressBar.progressText.text =
            getString(R.string.diy_save_theme_progress_text)
        binding.progressBar.root.hide()
    }

    private fun initThemeView() {
        val completeTheme = sharedViewModel.diyComplete
        // Without a theme, no background, text colour or font is set.
        val theme = completeTheme?.theme ?: return

        // The adjusted bitmap wins whenever one exists. For example, with both an adjusted and an
        // original image, the adjusted one is shown.
        val background =
            if (completeTheme.adjustImageBitmap != null) completeTheme.adjustImageBitmap else completeTheme.imageBitmap
        binding.keyboardView.type = 1
        binding.keyboardView.setKbBackground(background)
        binding.keyboardView.setKbTextColor(theme)
        binding.keyboardView.setKbTextFont(theme)
    }

    override fun onResume() {
        super.onResume()
        // Borders are reapplied and all four ads are loaded on every resume. An ad that finishes
        // loading later can then satisfy a pending wait through its onAdLoaded callback.
        binding.keyboardView.applyKeyBordersIfSet(sharedViewModel.customTheme2)
        DiyDetailNaAd.show(binding.adContainer, this)
        DiyDetailNaAd.loadAd(this)
        DiyUnlockRwAd.loadAd(this)
        DiyUnlockNaAd.loadAd(this)
        DiyRandomRwAd.loadAd(this)
    }

    private fun onBack() {
        // Caches the unlock set for the reporter before leaving, including when the user backs out
        // without saving.
        DiyTrackReporter.setCachedUnlockSet(sharedViewModel.unlockedArrays)
        // A non-null value means a theme was created during this visit. Only then is the close
        // broadcast sent; otherwise only this activity finishes.
        if (viewModel.createThemeEvent.value != null) {
            sendCloseBroadcast()
        }
        finish()
    }

    override fun onDestroy() {
        DiyUnlockRwAd.removeListener(adListener)
        DiyRandomRwAd.removeListener(randomListener)
        LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    /**
     * Save the current theme
     *
     */
    private fun saveCustomTheme(save: Boolean) {
        // Recomputed on every save: subscribed gives VIP, otherwise AD. Later reports read this
        // value.
        sharedViewModel.unlockType = if (Subscribe2.isSubscribed()) {
            UnlockType.VIP
        } else {
            UnlockType.AD
        }

        // save is true for subscription changes and savePartEvent, which show the download dialog
        // and log the font-save event for AD only. The action button passes false and skips both.
        if (save) {
            showDownloadDialog()
            if (sharedViewModel.unlockType == UnlockType.AD) {
                AnalyticsEvents.trackDiyFontSave()
            }
        }
        binding.btnAction.hide()
        binding.progressBar.root.show()
        // post defers the capture until the keyboard view has been drawn. If realBinding is
        // already null, nothing is posted and no save starts.
        realBinding?.keyboardView?.post {
            viewModel.updateSaveCustomProgress(10)
            val bitmap = realBinding?.keyboardView?.getViewBitmap()
            // A missing bitmap goes down the same path as a failed save: toast, progress hidden,
            // button restored.
            if (bitmap == null) {
                onSaveThemeFailed()
                return@post
            }
            viewModel.saveCustomTheme(
                sharedViewModel.customTheme2,
                bitmap,
                sharedViewModel.diyComplete,
                sharedViewModel.unlockedArrays,
            )
        }
    }

    private fun sendCloseBroadcast() {
        val intent = Intent("action_finish_diy_event")
        LocalBroadcastManager.getInstance(applicationContext)
            .sendBroadcast(intent)
    }

    private fun setActionState(state: DiyThemeState) {
        // Types 1 and 3 show Save, 2 shows Apply, and 0 shows Unlock. Any other type leaves the
        // label unchanged.
        when (state.type) {
            1, 3 -> {
                binding.btnAction.text = getString(R.string.custom_save)
            }
            2 -> {
                binding.btnAction.text = getString(R.string.action_apply_title)
            }
            0 -> {
                binding.btnAction.text = getString(R.string.unlock)
            }
            else -> {
            }
        }
    }

    private fun onActionClick() {
        // With no state yet, type 0 is used, so the first click opens the unlock dialog. Type 3
        // also opens the dialog even though its label reads Save, and types outside 0 to 3 do
        // nothing.
        val state = sharedViewModel.themeStateEvent.value ?: DiyThemeState(0)
        when (state.type) {
            0 -> {
                showUnlockDialog()
                DiyTrackReporter.reportUnlockClick()
            }
            1 -> {
                saveCustomTheme(false)
            }
            2 -> {
                onApplyTheme()
                DiyTrackReporter.reportUnlockApply(sharedViewModel.unlockType, sharedViewModel.unlockedArrays)
            }
            3 -> {
                showUnlockDialog()
            }
        }
    }

    private fun onSaveThemeFailed() {
        sharedViewModel.updateDownloadFailed()
        showToastRes(R.string.error_custom_theme_save)
        realBinding?.run {
            // The label goes back to Save when the user is subscribed or hasCanSaveTheme() is
            // true, and otherwise to Unlock.
            val text = if (Subscribe2.isSubscribed() || sharedViewModel.hasCanSaveTheme()) {
                getString(R.string.custom_save)
            } else {
                getString(R.string.unlock)
            }
            progressBar.root.hide()
            btnAction.text = text
            btnAction.show()
        }
    }

    private fun onSaveThemeSuccessful() {
        // State 2 switches the label to Apply, so the next click applies the saved theme.
        sharedViewModel.updateThemeState(2)
        binding.progressBar.root.hide()
        binding.btnAction.show()
        sharedViewModel.updateDownloadSuccessful()
        DiyTrackReporter.reportUnlock(sharedViewModel.unlockType)
    }

    private fun onApplyTheme() {
        viewModel.applyTheme()
    }

    private fun onApplyThemeResult() {
        // After applying, the dialog is dismissed, the tryout keyboard opens, the other listeners
        // are told to close, and this activity finishes.
        unlockDialogFragment?.dismiss()
        DiyTrackReporter.reportApply(sharedViewModel.unlockType)
        AnalyticsEvents.trackDiyThemeApply()
        launch(
            TryoutKeyboardActivity.newKeyboardThemeIntent(this, "", null),
        )
        sendCloseBroadcast()
        finish()
    }

    private fun showUnlockDialog() {
        // Each call creates a new fragment and replaces the stored reference; the previous
        // fragment is not dismissed here.
        unlockDialogFragment = DiyUnlockDialogFragment.forUnlock()
        unlockDialogFragment?.showAllowingStateLoss(supportFragmentManager, "UnlockDialog")
    }

    private fun showDownloadDialog() {
        // The download dialog replaces the stored one only when an unlock dialog exists and is not
        // showing. If no dialog was ever created, none opens, but sendStartDownload is always
        // called.
        unlockDialogFragment?.run {
            if (!isDialogShowing()) {
                unlockDialogFragment = DiyUnlockDialogFragment.forDownload()
                unlockDialogFragment?.showAllowingStateLoss(supportFragmentManager, "DownloadDialog")
            }
        }
        sharedViewModel.sendStartDownload()
    }

    private fun startUnlockTheme(item: DiyUnlockItem) {
        // When the ad is ready it is shown at once. Otherwise the item waits, and onRewardAdLoaded
        // shows the ad when it arrives, unless the Galvedex timeout fires first.
        if (DiyUnlockRwAd.isLoaded()) {
            DiyUnlockRwAd.show(this)
        } else {
            sharedViewModel.waitUnlock()
            DiyUnlockRwAd.loadAd(this)
            sharedViewModel.showOrHideItemLoading(item.type, true)
            startSaveTimeoutGalvedex()
        }
        // The click is reported as an AD unlock with count 1, whether the ad showed at once or is
        // still loading.
        DiyTrackReporter.reportUnlockItemClick(item, 1, UnlockType.AD, sharedViewModel.unlockedArrays)
    }

    private fun startRandomItem(item: DiyUnlockItem) {
        // Same wait-or-show logic as startUnlockTheme, applied to the random-item ad, with no
        // click report.
        val ad = DiyRandomRwAd
        if (ad.isLoaded()) {
            ad.show(this)
        } else {
            sharedViewModel.waitRandomAd()
            ad.loadAd(this)
            sharedViewModel.showOrHideItemLoading(item.type, true)
            startRandomTimeoutGalvedex()
        }
    }

    // If the rewarded ad has not shown after the timeout, open the Galvedex reward page instead
    private fun startSaveTimeoutGalvedex() {
        if (GalvedexRewardManager.isRewardEnabled()) {
            // An active timer is neither restarted nor duplicated, so repeated taps keep the first
            // deadline. When rewards are disabled, the item waits only for the ad.
            if (saveTimeOutTask?.isActive == true) return
            saveTimeOutTask = lifecycleScope.launch {
                delay(GalvedexRewardManager.getRewardTimeout())
                // The Galvedex page opens only on tablets. On other devices the timer ends without
                // action and the item keeps waiting for the rewarded ad to load.
                if (ScreenUtils.isTablet(AppContextHolder.get().context)) {
                    sharedViewModel.closeWaitUnlock()
                    val oid = DiyUnlockRwAd.placementId
                    GalvedexRewardManager.launchRewardPage(this@DiyThemeCompleteActivity, requestLauncher, oid, getGalvedexTrackSpec(oid))
                }
            }
        }
    }

    private fun startRandomTimeoutGalvedex() {
        // Mirrors startSaveTimeoutGalvedex, using randomTimeOutTask and the random placement.
        if (GalvedexRewardManager.isRewardEnabled()) {
            if (randomTimeOutTask?.isActive == true) return
            randomTimeOutTask = lifecycleScope.launch {
                delay(GalvedexRewardManager.getRewardTimeout())
                if (ScreenUtils.isTablet(AppContextHolder.get().context)) {
                    sharedViewModel.closeWaitRandomAd()
                    val oid = DiyRandomRwAd.placementId
                    GalvedexRewardManager.launchRewardPage(this@DiyThemeCompleteActivity, requestLauncher, oid, getGalvedexTrackSpec(oid))
                }
            }
        }
    }

    private fun onRequestResult(result: ActivityResult) {
        // Only an OK result with data is handled. Any other result leaves the wait and spinner as
        // the listeners left them.
        if (result.resultCode != RESULT_OK) {return}
        val data = result.data ?: return
        val rewarded = data.getBooleanExtra("galvedex_reward_result", false)
        val oid = data.getStringExtra("oid")
        // The returned oid decides which flow the result belongs to. For example, rewarded = true
        // with the unlock placement calls onUnlockedTheme(true) and then reports the reward; an
        // oid matching neither placement changes nothing but can still be reported.
        if (oid == DiyRandomRwAd.placementId) {
            if (rewarded) {
                sharedViewModel.addRandomItem()
            } else {
                sharedViewModel.currentRandomItem?.let {
                    sharedViewModel.showOrHideItemLoading(it.type, false)
                }
                sharedViewModel.closeWaitRandomAd()
            }
        } else if (oid == DiyUnlockRwAd.placementId) {
            // onUnlockedTheme already closes the wait; a result that was not rewarded also needs
            // its item spinner cleared.
            onUnlockedTheme(rewarded)
            if (!rewarded) {
                sharedViewModel.currentUnlockItem?.let {
                    sharedViewModel.showOrHideItemLoading(it.type, false)
                }
                sharedViewModel.closeWaitUnlock()
            }
        }
        // A reward is reported only with a non-null oid, because the track spec needs it.
        if (rewarded && oid != null) {
            reportGalvedexReward(oid)
        }
    }

    private fun reportGalvedexReward(oid: String) {
        GalvedexTracker.trackReward(getGalvedexTrackSpec(oid))
    }

    private fun onRewardAdLoaded() {
        // A load callback can arrive while the activity is closing; returning keeps the ad from
        // showing on top of a finishing screen.
        if (isFinishing) return
        if (sharedViewModel.getHasWaitUnlock()) {
            // Cancelling the timeout stops the Galvedex page from opening after the ad is already
            // on screen. Closing the wait before show() keeps a later load callback from showing
            // the ad a second time.
            saveTimeOutTask?.cancel()
            sharedViewModel.closeWaitUnlock()
            DiyUnlockRwAd.show(this)
        }
    }

    private fun onRandomRewardAdLoaded() {
        if (isFinishing) return
        if (sharedViewModel.getHasWaitRandomAd()) {
            // Same ordering as onRewardAdLoaded: cancel the timeout, close the wait, then show the
            // ad.
            randomTimeOutTask?.cancel()
            sharedViewModel.closeWaitRandomAd()
            DiyRandomRwAd.show(this)
        }
    }

    private fun onUnlockedTheme(rewardEarned: Boolean) {
        // Closing the wait first means a late load callback cannot show the unlock ad again. The
        // per-item result is set only when currentUnlockItem is non-null.
        sharedViewModel.closeWaitUnlock()
        sharedViewModel.onAdRewardResult(rewardEarned)
        sharedViewModel.currentUnlockItem?.let {
            sharedViewModel.setItemUnlockResult(it.type, rewardEarned)
        }
    }
}
