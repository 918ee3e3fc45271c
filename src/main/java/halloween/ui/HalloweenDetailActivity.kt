package halloween.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import ads.DetailNativeAd
import ads.PrimaryInterstitialAd
import ads.SecondaryInterstitialAd
import ads.SecondaryRewardAd
import ads.UnlockRewardAd
import base.AppContextHolder
import base.BindingActivity
import com.bralerix.app.ad.AdLoadReportingAd
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.galvedex.GalvedexRewardManager
import com.bralerix.galvedex.GalvedexTracker
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.utils.StatusBarHelper
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityHalloweenDetailBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.event2.EventMessage
import app.graphics.ScreenUtils
import halloween.data.module.FestivalViewItem
import halloween.viewmodel.HalloweenViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.util.ActivityLauncher

/**
 * Festival item detail screen that unlocks the item through the shared UnlockRewardAd, with a
 * Galvedex reward page as a timed fallback when no ad is ready.
 */
class HalloweenDetailActivity :
    BindingActivity<ActivityHalloweenDetailBinding>(),
    View.OnClickListener {

    private val mViewModel by viewModels<HalloweenViewModel>()
    /**
     * telsaVan is the UnlockRewardAd object itself, so listener, load and show calls here hit the
     * same shared ad that preloadAds also loads.
     */
    private val telsaVan = UnlockRewardAd

    /**
     * Holds the fallback countdown so that a later tap cannot start a second one and onAdLoaded
     * can cancel it when the ad arrives first.
     */
    private var timeOutTask: Job? = null
    /**
     * Set only when a tap found no loaded ad. onAdLoaded shows the ad only while this is true, so
     * an ad loaded by preloadAds alone never pops up.
     */
    private var adShowPending = false
    /**
     * Set by onUnlockTaskLoaded after a reward. onAdClosed reads it and clears it.
     */
    private var adClosePending = false

    private fun finishActivity() {
        finish()
    }

    override fun initObservers() {
        super.initObservers()
        // Paired with removeListener in onDestroy, so callbacks from the shared ad object stop
        // reaching a destroyed activity.
        telsaVan.addListener(adListener)
        mViewModel.resItem.observe(this) { item ->
            setContent(item)
        }
        mViewModel.status.observe(this) { status ->
            updateStatus(status)
        }
        // Back press takes the same exit path as the close button.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
    }

    override fun initViews() {
        super.initViews()
        val views = arrayOf(binding.closeIV, binding.btnUnlock, binding.llVip)
        views.forEach { it.setOnClickListener(this) }
        // Launched in lifecycleScope, so the config fetch is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            GalvedexRewardManager.fetchRewardConfig()
        }
    }

    private fun setContent(item: FestivalViewItem) {
        binding.nameTV.text = item.content
    }

    // 1: unlocking, 2: unlocked, anything else: still locked
    private fun updateStatus(status: Int) {
        // For example, status 1 only shows the overlay and leaves the button text as it was, while
        // 2 turns the button into apply, drops its drawable and hides the overlay.
        when (status) {
            2 -> {
                binding.btnUnlock.setCenterText(binding.root.context.getString(R.string.apply))
                binding.btnUnlock.setDrawableVisible(false)
                binding.tvTips.text = binding.root.context.getString(R.string.festival_detail_unlock_success_tips)
                hideUnlockTaskLoading()
            }

            1 -> {
                showUnlockTaskLoading()
            }

            else -> {
                binding.btnUnlock.setCenterText(binding.root.context.getString(R.string.unlock_for_free))
                binding.btnUnlock.setDrawableVisible(true)
                binding.tvTips.text = binding.root.context.getString(R.string.festival_detail_tips)
                hideUnlockTaskLoading()
            }
        }
    }

    // Falls back to the Galvedex reward page when the rewarded ad has not been shown in time
    private fun startTimeoutGalvedex() {
        val manager = GalvedexRewardManager
        // With the fallback disabled, no countdown runs and the overlay stays until the ad loads
        // or fails.
        if (!manager.isRewardEnabled()) {
            return
        }
        // A tap while a countdown is active keeps the original deadline rather than restarting it.
        if (timeOutTask != null && timeOutTask!!.isActive) {
            return
        }
        // delay takes milliseconds, so a timeout of 5000 opens the reward page five seconds after
        // the tap unless onAdLoaded cancels this job first.
        timeOutTask = lifecycleScope.launch {
            delay(manager.getRewardTimeout())
            // With the screen off nothing is launched and adShowPending stays true, so an ad that
            // loads later is still shown.
            if (ScreenUtils.isScreenOn(AppContextHolder.getInstance().getContext())) {
                // Clearing the flag stops an ad that loads late from also appearing over the
                // reward page.
                adShowPending = false
                manager.launchRewardPage(
                    this@HalloweenDetailActivity,
                    requestLauncher,
                    telsaVan.placementId,
                    getGalvedexTrackSpec()
                )
            }
        }
    }

    /**
     * Built fresh on each call, so the page launch and the reward report carry the same page name,
     * enter_type and placement id.
     */
    private fun getGalvedexTrackSpec(): TrackSpec {
        val trackSpec = TrackSpec()
        trackSpec.pageName = mViewModel.pageName
        trackSpec.putExtra("enter_type", "reward_video_timeout")
        trackSpec.putExtra("oid", telsaVan.placementId)
        return trackSpec
    }

    private fun showUnlockTaskLoading() {
        val progressBar = binding.progressBar
        progressBar.progressText.text = getString(R.string.loading)
        progressBar.root.show()
    }

    private fun hideUnlockTaskLoading() {
        val progressBar = binding.progressBar
        progressBar.root.hide()
    }

    private fun onActionVipClick() {
        val trackSpec = mViewModel.getLockTrackSpec()
        val intent = SubscribeActivity.newIntent(this, trackSpec, 0)
        ActivityLauncher.start(this, intent)
    }

    private fun onActionUnlock() {
        if (mViewModel.isEnableUser()) {
            goToSuccessAct()
            return
        }
        val progressBar = binding.progressBar
        // A visible overlay means an unlock is already in progress, so repeated taps are ignored.
        if (progressBar.root.isVisible) return
        mViewModel.reportUnlockClick()
        // A ready ad is shown at once, with no overlay and no fallback countdown.
        if (telsaVan.isLoaded()) {
            telsaVan.show(this)
            return
        }
        // No ad is ready, so the overlay is shown, the tap is recorded for onAdLoaded, and the
        // Galvedex fallback countdown starts.
        showUnlockTaskLoading()
        adShowPending = true
        telsaVan.loadAd(this)
        startTimeoutGalvedex()
    }

    private fun goToSuccessAct() {
        mViewModel.reportApplyClick()
        // finish only marks the activity to close, so this context can still start the tryout
        // screen on the next lines.
        finish()
        val intent = TryoutKeyboardActivity.newTryoutIntentWithSpec(
            context = this, 
            tryoutType = 21,
            source = mViewModel.pageName, 
            trackSpec = mViewModel.getLockTrackSpec()
        )
        startActivity(intent)
        mViewModel.reportApplied()
    }

    /**
     * Registered as a field initializer, that is, before the activity starts, as the Activity
     * Result API requires.
     */
    private val requestLauncher = registerForActivityResult<Intent, ActivityResult>(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val intent = result.data
            // A RESULT_OK with no data intent is handled like a failure and only hides the
            // overlay.
            if (intent == null) {
                onRewardedAdFailedToLoad()
                return@registerForActivityResult
            }
            // A missing extra counts as not rewarded, and so does any result other than RESULT_OK.
            val isRewarded = intent.getBooleanExtra("galvedex_reward_result", false)
            if (isRewarded) {
                // The fallback page unlocks through the same path as a rewarded ad, then reports
                // the Galvedex reward separately.
                onUnlockTaskLoaded()
                reportGalvedexReward()
            } else {
                onRewardedAdFailedToLoad()
            }
        } else {
            onRewardedAdFailedToLoad()
        }
    }

    private fun reportGalvedexReward() {
        val trackSpec = getGalvedexTrackSpec()
        GalvedexTracker.trackReward(trackSpec)
    }

    private fun onUnlockTaskLoaded() {
        // Shared by the ad reward callback and the fallback page result.
        mViewModel.unlockedResource()
        adClosePending = true
        mViewModel.reportUnlocked()
    }

    private fun onRewardedAdFailedToLoad() {
        // Failure only hides the overlay. Status and button text are left alone, so the user can
        // tap unlock again.
        hideUnlockTaskLoading()
    }

    private val adListener = object : AdLoadReportingAd() {
        override fun onAdFailed(oid: String, errorMsg: String) {
            // The countdown is not cancelled here, so after a load failure the Galvedex page can
            // still open when it expires.
            adShowPending = false
            onRewardedAdFailedToLoad()
        }

        override fun onRewardEarned(oid: String) {
            super.onRewardEarned(oid)
            onUnlockTaskLoaded()
        }

        // Trace: a reward followed by a close with isRewardEarned true clears the flag and leaves
        // the overlay for the status update to hide. A close with no reward hides the overlay
        // immediately.
        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            // adClosePending is set only once a reward has arrived. Closing the ad without one, or
            // without isRewardEarned, hides the overlay.
            if (adClosePending) {
                adClosePending = false
                if (!isRewardEarned) {
                    onRewardedAdFailedToLoad()
                }
            } else {
                onRewardedAdFailedToLoad()
            }
        }

        override fun onAdLoaded(oid: String) {
            // Trace: tap with no ad ready, the overlay and countdown start, then this callback
            // cancels the countdown and shows the ad.
            if (adShowPending) {
                adShowPending = false
                timeOutTask?.cancel()
                telsaVan.show(this@HalloweenDetailActivity)
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view or any other id matches no branch and does nothing.
        when (v?.id) {
            R.id.closeIV -> finishActivity()
            R.id.btnUnlock -> onActionUnlock()
            R.id.ll_vip -> onActionVipClick()
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is locked in code only below API 26, which is why the lint warning is
        // suppressed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Hands the launching intent, whose extras newIntent fills, to the view model before the
        // observers react.
        mViewModel.attach(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        telsaVan.removeListener(adListener)
        // Removes the sticky event posted in onResume so that later subscribers do not receive a
        // stale value.
        val event = EventBus.getDefault()
            .getStickyEvent(EventMessage::class.java)
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    override fun onPause() {
        super.onPause()
        // This false event is posted non-sticky, so only current subscribers see it. The true
        // event in onResume is sticky and also reaches later subscribers.
        EventBus.getDefault().post(
            EventMessage(EventMessage.EventType.REMOVE_AD_EVENT, false)
        )
    }

    override fun onResume() {
        super.onResume()
        // The native ad is requested again on every resume.
        DetailNativeAd.show(binding.adContainer, this)
        updateSubscribeView()
        preloadAds()
        EventBus.getDefault().postSticky(
            EventMessage(EventMessage.EventType.REMOVE_AD_EVENT, true)
        )
    }

    private fun updateSubscribeView() {
        // Refreshed on each resume, so returning from SubscribeActivity after a purchase hides the
        // VIP row.
        mViewModel.refreshSubscribeStatus()
        if (mViewModel.isVipUser()) {
            binding.llVip.visibility = View.GONE
        } else {
            binding.llVip.visibility = View.VISIBLE
        }
    }

    override fun initStatusBar() {
        StatusBarHelper.setTransparentStatusBarNoFit(this)
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, resource: FestivalViewItem, key: String?): Intent {
            // Delegates with a null source.
            return newIntent(context, resource, key, null)
        }

        @JvmStatic
        fun newIntent(
            context: Context,
            resource: FestivalViewItem,
            key: String?,
            source: String?,
        ): Intent {
            return Intent(context, HalloweenDetailActivity::class.java).apply {
                // putExtra only compiles here if FestivalViewItem is Parcelable or Serializable.
                putExtra("key_resource", resource)
                putExtra("key", key)
                putExtra("key_source", source)
            }
        }
    }

    private fun preloadAds() {
        // VIP users skip all four loads. Other users trigger them on every resume.
        if (mViewModel.isVipUser()) return
        UnlockRewardAd.loadAd(this@HalloweenDetailActivity)
        SecondaryRewardAd.loadAd(this@HalloweenDetailActivity)
        PrimaryInterstitialAd.loadAd(this@HalloweenDetailActivity)
        SecondaryInterstitialAd.loadAd(this@HalloweenDetailActivity)
    }

    /**
     * Inflated with no parent and without attaching, which leaves it to the base class to use the
     * root view.
     */
    override fun getViewBinding(): ActivityHalloweenDetailBinding =
        ActivityHalloweenDetailBinding.inflate(layoutInflater, null, false)

}
