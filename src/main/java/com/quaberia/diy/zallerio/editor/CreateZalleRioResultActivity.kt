/*
 * Shows the result of a user-built font entry, identified by the key from the launching intent, as
 * a list of parts that can be added or edited, and gates the try-now action behind an unlock when
 * the view model reports one. initViews reads the key, part type and tracking spec from the intent
 * and attaches both view models; initObservers wires the clicks and LiveData. Add and edit reopen
 * the editor and finish this page. An unlock either shows a loaded rewarded ad at once or marks
 * the shared view model as waiting, starts a load and arms a timeout that can fall back to the
 * Galvedex reward page. The ad listener, the timeout path and the Galvedex activity result all end
 * in onUnlockedFont.
 */
package com.quaberia.diy.zallerio.editor

import android.app.Activity
import android.graphics.Rect
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.diy.config.DiyResultExitInterstitialConfig
import app.diy.config.DiyResultNativeConfig
import app.diy.config.DiyUnlockRewardedConfig
import app.analytics2.AnalyticsEvents
import base.AppContextHolder
import base.BindingActivity
import com.bralerix.app.ad.AdLoadReportingAd
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.galvedex.GalvedexRewardManager
import com.bralerix.galvedex.GalvedexTracker
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.handwriting.editor.ItemListener
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.utils.StatusBarHelper
import com.synovik.inputmethod.databinding.ActivityZalleRioResultBinding
import com.tallatro.util.EventObserver
import zallerio.ZalleRioNavigator
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig
import app.brinovik.ZalleRioPartTypes
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.graphics.ScreenUtils
import app.tracking.DiyFontTrack
import app.tracking.TrackSpecUtils
import ad.events.UnlockNative
import app.util.ActivityLauncher
import app.util.applicationViewModelFactory

class CreateZalleRioResultActivity :
    BindingActivity<ActivityZalleRioResultBinding>() {

    companion object {
        /**
         * Log tag, used only when DebugConfig.isDebug is set.
         */
        private const val TAG = "CCF/CreateCFResult"
    }

    /**
     * Created through applicationViewModelFactory and attached to this page's key and report track
     * in initViews; its hasUnlock flag decides whether quitting or trying needs the unlock flow.
     */
    private val viewModel: ZalleRioEditorViewModel by viewModels { applicationViewModelFactory() }
    /**
     * Scoped to this activity; carries the wait-for-ad flag, the loading state and the
     * start-unlock, apply and subscription events this page observes.
     */
    private val sharedViewModel: DiyZalleRioUnlockSharedViewModel by viewModels()
    private lateinit var listAdapter: ZalleRioEditorListAdapter
    /**
     * Read from key_cool_font_id in initViews and stays empty if the extra is missing; it is
     * passed to attach and to every editor launch.
     */
    private var coolKey = ""
    /**
     * Part type from the intent, 0 when absent; used only to attach the report track.
     */
    private var characterPartType = 0
    /**
     * Page tracking spec filled from the intent; buildOriginDiyTrack copies it whole, while
     * getGalvedexTrackSpec takes only its page name.
     */
    private val track = TrackSpec()
    /**
     * Pending Galvedex fallback; it is cancelled when the rewarded ad loads in time.
     */
    private var timeOutTask: Job? = null

    /**
     * Routes list clicks: an add-button click opens the editor to add that part, and a group click
     * opens it to edit.
     */
    private val itemListener: ItemListener = object : ItemListener {
        override fun onAddItemClick(partType: Int) {
            onItemAdd(partType)
        }

        override fun onGroupClick(partType: Int) {
            onItemEditor(partType)
        }
    }

    /**
     * This builds a fresh spec so the page's own track is left unchanged. The per-character extras
     * are dropped because the editor receives the part through partType instead.
     */
    private fun buildOriginDiyTrack(source: String): TrackSpec {
        return TrackSpec().also {
            TrackSpecUtils.copyFrom(it, track)
            it.pageName = "diy_cfresult_page"
            TrackSpecUtils.putSource(it, source).putExtra("diy_type", "cool_font")
            it.removeExtras(
                "current_word_code",
                "lowercase_letter",
                "uppercase_letter",
                "number",
                "special_characters"
            )
        }
    }

    /**
     * Shows the exit interstitial before finishing; it is used on a back with no pending unlock
     * and after the entry is deleted.
     */
    private fun finishCurrentActivity() {
        DiyResultExitInterstitialConfig.show(this)
        finish()
    }

    /**
     * Holds only the page name and two extras, none of the page track's source or other extras; it
     * is used both for the fallback launch and for the reward report.
     */
    private fun getGalvedexTrackSpec(): TrackSpec {
        return TrackSpec().apply {
            pageName = track.pageName
            putExtra("enter_type", "reward_video_timeout")
            putExtra("oid", DiyUnlockRewardedConfig.placementId)
        }
    }

    private fun initEditorView() {
        listAdapter = ZalleRioEditorListAdapter(this, itemListener)
        binding.recyclerList.apply {
            val firstMarginPx =
                resources.getDimensionPixelSize(R.dimen.font_create_item_first_margin_space)
            val middleMarginPx =
                resources.getDimensionPixelSize(R.dimen.font_create_item_margin_space)
            // The first rect has the first margin on top and the middle margin below, the end rect
            // has the reverse, and the plain rect has the middle margin on both sides.
            val firstItemRect =
                Rect(0, firstMarginPx, 0, middleMarginPx)
            val endItemRect =
                Rect(0, middleMarginPx, 0, firstMarginPx)
            val itemRect =
                Rect(0, middleMarginPx, 0, middleMarginPx)
            addItemDecoration(MarginRectItemDecoration(firstItemRect, endItemRect, itemRect))
            adapter = listAdapter
            // Tells the RecyclerView that adapter changes do not change its own size.
            setHasFixedSize(true)
        }
    }

    /**
     * With a pending unlock, the quit dialog either deletes the entry, after which the
     * deleteResult observer finishes the page rather than this method, or leads to the unlock
     * dialog; otherwise the page closes directly.
     */
    private fun onFinishActivity() {
        if (viewModel.hasUnlock) {
            showQuitDialogFragment {
                viewModel.deleteItem()
            }
        } else {
            finishCurrentActivity()
        }
    }

    /**
     * Opens the editor on this key for the chosen part, reports the add click with the part's
     * type, then finishes so that the editor replaces this page.
     */
    private fun onItemAdd(partType: Int) {
        ZalleRioNavigator.openCreateZalleRioWithKey(
            this,
            coolKey,
            partType,
            buildOriginDiyTrack("diy_cf_add")
        )
        viewModel.buildReportTrackSpec().apply {
            this.type = ZalleRioPartTypes.typeOf(partType)
            this.pageName = "diy_cfresult_page"
        }.also {
            DiyFontTrack.trackAddClick(it)
        }
        finish()
    }

    /**
     * Same as onItemAdd but tagged as an edit, with source diy_cf_edit and the edit-result event.
     */
    private fun onItemEditor(partType: Int) {
        ZalleRioNavigator.openCreateZalleRioWithKey(
            this,
            coolKey,
            partType,
            buildOriginDiyTrack("diy_cf_edit")
        )
        viewModel.buildReportTrackSpec().apply {
            this.type = ZalleRioPartTypes.typeOf(partType)
            this.pageName = "diy_cfresult_page"
        }.also {
            DiyFontTrack.trackEditResult(it)
        }
        finish()
    }

    /**
     * The status bar is instead made transparent in initViews.
     */
    override fun getHasDefaultStatusBar(): Boolean
        = false

    /**
     * Added in initObservers and removed in onDestroy; each callback calls super before acting.
     */
    private val rewardAdListener = object : AdLoadReportingAd() {
        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onRewardAdLoaded()
        }

        override fun onRewarded(oid: String) {
            super.onRewarded(oid)
            // The unlock follows the base class's isRewardEarned flag, not the callback alone.
            onUnlockedFont(isRewardEarned)
        }

        override fun onAdFailed(oid: String, errorMsg: String) {
            super.onAdFailed(oid, errorMsg)
            // A failed load clears the pending unlock, so a later successful preload does not pop
            // up the ad unasked, and ends the loading state of an unlock that was waiting for it.
            if (sharedViewModel.hasWaitUnlock) sharedViewModel.showAdLoadingEvent(false)
            sharedViewModel.closeWaitUnlock()
        }
    }

    /**
     * This acts only while an unlock waits and the page is not finishing, so preloads started in
     * onResume do nothing here.
     */
    private fun onRewardAdLoaded() {
        if (DebugConfig.isDebug) Log.d(TAG, "onRewardAdLoaded: ${sharedViewModel.hasWaitUnlock}")
        if (!isFinishing && sharedViewModel.hasWaitUnlock) {
            // The ad arrived in time, so the pending fallback is cancelled and the user is not
            // sent to the Galvedex page as well.
            timeOutTask?.cancel()
            DiyUnlockRewardedConfig.show(this)
            sharedViewModel.showAdLoadingEvent(false)
        }
    }

    /**
     * The intent fields must be read before attach and attachReportTrack, which receive them.
     */
    override fun initViews() {
        super.initViews()
        StatusBarHelper.setTransparentStatusBarNoFit(this)
        intent?.let {
            coolKey = it.getStringExtra("key_cool_font_id") ?: ""
            characterPartType =
                it.getIntExtra("font_character_part_type", 0)
            TrackSpecUtils.copyFrom(track, TrackSpecUtils.getSpecFromIntent(it))
        }
        initEditorView()
        viewModel.attach(ZalleRioEditorViewModel.TYPE_RESULT, coolKey)
        viewModel.attachReportTrack(track, characterPartType)
        sharedViewModel.reportPageName = track.pageName
        sharedViewModel.reportSource = TrackSpecUtils.getSource(track)
        // Runs in lifecycleScope, so the fetch is cancelled if the page is destroyed first.
        lifecycleScope.launch { GalvedexRewardManager.fetchRewardConfig() }
    }

    /**
     * Applies the entry, opens the tryout keyboard with the report spec, records the try click and
     * the save, then finishes.
     */
    private fun onTryNow() {
        viewModel.applyDiyZalleRio(applicationContext)
        val trackSpec = viewModel.buildReportTrackSpec(true)
        ActivityLauncher.launch(
            this,
            TryoutKeyboardActivity.newTryoutIntentWithSpec(
                this,
                22,
                "",
                trackSpec
            )
        )
        DiyFontTrack.trackTryFontClick(
            viewModel.buildReportTrackSpec(true)
        )
        AnalyticsEvents.trackDiyFontSave()
        finish()
    }

    /**
     * The negative button runs onQuit, and the positive button opens the unlock dialog instead of
     * quitting.
     */
    private fun showQuitDialogFragment(onQuit: () -> Unit) {
        GeneralDialogFragment.setContent(getString(R.string.font_result_quit_dialog_text))
            .setNegativeText(getString(R.string.font_result_quit_dialog_exit))
            .setNegativeColor(R.color.font_create_not_finish_text_color)
            .setNegativeClick {
                onQuit()
                true
            }
            .setPositiveText(getString(R.string.font_result_quit_dialog_continue))
            .setPositiveColor(R.color.font_create_positive_text_color)
            .setPositiveClick {
                showUnlockDialogFragment()
                true
            }
            .build()
            .showAllowingStateLoss(supportFragmentManager, "QuitDialog")
    }

    private fun showUnlockDialogFragment() {
        DiyZalleRioUnlockDialogFragment.newInstance()
            .showAllowingStateLoss(supportFragmentManager, "UnlockDialog")
    }

    override fun initObservers() {
        super.initObservers()
        // The listener is registered here, before any start-unlock event can be handled.
        DiyUnlockRewardedConfig.addListener(rewardAdListener)
        binding.ivBack.setOnClickListener {
            onFinishActivity()
        }
        binding.tvTryNow.setOnClickListener {
            if (viewModel.hasUnlock) {
                showUnlockDialogFragment()
            } else {
                onTryNow()
            }
        }
        viewModel.items.observe(this) {
            setFontList(it)
        }
        viewModel.zalleRio.observe(this) {
            DiyFontTrack.trackResultShow(
                viewModel.buildReportTrackSpec(true)
            )
        }
        viewModel.deleteResult.observe(this) {
            finishCurrentActivity()
        }
        sharedViewModel.clickSubscribeEvent.observe(this, EventObserver { tag ->
        })
        sharedViewModel.applyResourceEvent.observe(this, EventObserver {
            onTryNow()
        })
        // A loaded ad is shown directly, with no wait state or timeout. Otherwise the wait flag is
        // set before loadAd so that onRewardAdLoaded shows the ad when it arrives, and the loading
        // state and timeout begin.
        sharedViewModel.startUnlockEvent.observe(this, EventObserver {
            val adHolder = DiyUnlockRewardedConfig
            if (adHolder.isLoaded()) {
                adHolder.show(this@CreateZalleRioResultActivity)
            } else {
                sharedViewModel.waitUnlock()
                adHolder.loadAd(this@CreateZalleRioResultActivity)
                sharedViewModel.showAdLoadingEvent(true)
                startTimeoutGalvedex()
            }
        })
        // A subscription change runs the same unlock path as a rewarded ad, with its Boolean as
        // the outcome.
        sharedViewModel.subscribeChangedEvent.observe(this) {
            onUnlockedFont(it)
        }
        // Back presses take the same path as the back icon.
        onBackPressedDispatcher.addCallback {
            onFinishActivity()
        }
    }

    /**
     * Clears the wait flag first so that a later ad load is not shown. Only a true outcome unlocks
     * the entry and reports it. For example, an ad closed without reward passes false, so only
     * onAdRewardResult(false) runs.
     */
    private fun onUnlockedFont(isUnlocked: Boolean) {
        sharedViewModel.closeWaitUnlock()
        sharedViewModel.onAdRewardResult(isUnlocked)
        if (isUnlocked) {
            viewModel.onUnlockedZalleRio()
            DiyFontTrack.trackResultUnlock(
                viewModel.buildReportTrackSpec(true)
            )
        }
    }

    private fun setFontList(list: List<Item>) {
        listAdapter.setData(list)
    }

    // If the rewarded ad has not loaded after the timeout, fall back to the Galvedex reward page.
    private fun startTimeoutGalvedex() {
        if (GalvedexRewardManager.isRewardEnabled()) {
            // A second start while one is pending keeps the first deadline.
            if (timeOutTask?.isActive == true) return
            timeOutTask = lifecycleScope.launch {
                delay(GalvedexRewardManager.getRewardTimeout())
                // If the app is in the background when the delay ends, nothing happens and the
                // wait flag stays set, so a later ad load can still show the ad.
                if (!ScreenUtils.isForeground(AppContextHolder.get().context)) return@launch
                // The wait flag is cleared before the page opens, so an ad that loads afterwards
                // is not shown on top of it.
                sharedViewModel.closeWaitUnlock()
                GalvedexRewardManager.launchRewardPage(
                    this@CreateZalleRioResultActivity,
                    requestLauncher,
                    DiyUnlockRewardedConfig.placementId,
                    getGalvedexTrackSpec()
                )
            }
        }
    }

    /**
     * Registered as a field initializer, because activity-result registration must happen before
     * the activity is started.
     */
    private val requestLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A result without data unlocks nothing. A missing reward flag counts as not
                // earned.
                result.data?.let { data ->
                    val galvedexReward = data.getBooleanExtra("galvedex_reward_result", false)
                    // The reward is reported whenever data is present, even when the flag is
                    // false.
                    reportGalvedexReward()
                    onUnlockedFont(galvedexReward)
                }
            } else {
                // A cancelled result unlocks nothing and ends the loading state.
                sharedViewModel.showAdLoadingEvent(false)
            }
        }

    private fun reportGalvedexReward() {
        val trackSpec = getGalvedexTrackSpec()
        GalvedexTracker.trackReward(trackSpec)
    }

    override fun onResume() {
        super.onResume()
        // Every resume shows the native ad and preloads the rewarded, exit interstitial and unlock
        // native ads, so the rewarded listener can also fire while no unlock waits.
        DiyResultNativeConfig.show(binding.adContainer, this)
        DiyUnlockRewardedConfig.loadAd(this)
        DiyResultExitInterstitialConfig.loadAd(this)
        UnlockNative.loadAd(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in initObservers, so that ad callbacks stop reaching this
        // page after it is destroyed.
        DiyUnlockRewardedConfig.removeListener(rewardAdListener)
    }

    override fun getViewBinding(): ActivityZalleRioResultBinding {
        return ActivityZalleRioResultBinding.inflate(layoutInflater, null, false)
    }
}
