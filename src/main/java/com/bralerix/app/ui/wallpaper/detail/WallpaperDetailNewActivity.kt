/*
 * Shows one wallpaper passed in the launch intent, plays its preview, and takes the user through
 * unlocking with a rewarded ad, downloading and applying it. The view model drives the screen
 * through LiveData: wallpaperStatus picks the visible button, unlockEvent starts the ad flow and
 * downloadProgress feeds the bar. When the ad is not ready, the screen waits, loads it and starts
 * a timeout that can open a Galvedex reward page through requestLauncher. The ad listener and that
 * page's result both end in onUnlockEnd, which asks the view model to unlock on reward. Applying
 * opens WallpaperSetAsFragment, whose "wallpaper_set" result reports the choice, may flag a rating
 * prompt and finishes the screen.
 */
package com.bralerix.app.ui.wallpaper.detail

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.ad.placements.WallpaperDetailEnter
import app.ad.placements.WallpaperDetailExit
import app.ad.placements.WallpaperPreviewBoNab
import app.ad.placements.WallpaperUnlockRewarded
import base.AppContextHolder
import app.converter.WallpaperConverter
import app.state.AppState
import app.tracking.ResType
import com.bralerix.app.tracking.applyLock
import app.util.intentViewModelFactory
import app.utils.clickWithTrigger
import app.utils.runWhenActive
import base.BindingActivity
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.app.ad.AdLoadReportingAd
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.main.mine.rate.RateTracker
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.wallpaper.WallpaperTrackReporter
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bralerix.app.ui.wallpaper.set.WallpaperSetAsFragment
import com.bralerix.galvedex.GalvedexRewardManager
import com.bralerix.galvedex.GalvedexTracker
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityWallpaperDetailNewBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WallpaperDetailNewActivity : BindingActivity<ActivityWallpaperDetailNewBinding>() {
    /**
     * Pending Galvedex timeout; onUnloadAdLoaded cancels it, and startTimeoutGalvedex will not
     * start a second one while it is active.
     */
    private var timeOutTask: Job? = null
    private val viewModel: WallpaperDetailNewViewModel by viewModels { intentViewModelFactory() }
    /**
     * Set by the fragment result listener before finish(), so finish() can skip the exit ad when
     * the rate screen is about to open.
     */
    private var showRate = false

    /**
     * A reward counts only for RESULT_OK with data whose "galvedex_reward_result" is true; a
     * cancelled result or missing data ends the unlock as not rewarded.
     */
    private val requestLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                result.data?.let {
                    val reward = it.getBooleanExtra("galvedex_reward_result", false)
                    if (reward) {
                        // The reward is tracked before onUnlockEnd switches the buttons and
                        // triggers the unlock.
                        reportGalvedexReward()
                    }
                    onUnlockEnd(reward)
                }
            } else {
                onUnlockEnd(false)
            }
        }

    override fun getViewBinding(): ActivityWallpaperDetailNewBinding {
        return ActivityWallpaperDetailNewBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        binding.ivClose.clickWithTrigger(300) {
            finish()
        }
        binding.btnUnlock.clickWithTrigger(300) {
            viewModel.doUnlockOrDownload()
        }
        binding.btnApply.clickWithTrigger(300) {
            showSetupDialogFragment()
        }
        binding.progressBar.progressText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
        // The enter ad is shown once per creation; its exit counterpart is shown from finish().
        WallpaperDetailEnter.show(this)
        WallpaperTrackReporter.reportShow(intent.getParcelableExtra(EXTRA_WALLPAPER))
        // Runs in lifecycleScope, so the fetch is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            GalvedexRewardManager.fetchRewardConfig()
        }
    }

    override fun initObservers() {
        // Registered here and removed in onDestroy; the two calls must stay paired.
        WallpaperUnlockRewarded.addListener(adListener)
        viewModel.initializing.observe(this@WallpaperDetailNewActivity) { isInitializing ->
            binding.statusView.setLoadingVisible(isInitializing)
        }

        viewModel.isError.observe(this@WallpaperDetailNewActivity) { isError ->
            binding.statusView.setErrorVisible(isError)
            // Retry re-reads the wallpaper from the intent through initWallpaper.
            binding.statusView.setRetryListener {
                initWallpaper()
            }
        }

        viewModel.profileWallpaper.observe(this@WallpaperDetailNewActivity) { wallpaper ->
            Glide.with(binding.ivPreview)
                .load(wallpaper.content.imageUrl)
                .thumbnail(Glide.with(binding.ivPreview).load(wallpaper.thumbUrl))
                .centerCrop()
                .into(binding.ivPreview)
        }

        viewModel.previewWallpaper.observe(this@WallpaperDetailNewActivity) { content ->
            binding.wallpaperLayout.setData(content)
            // 加载完成视频预览展示，简单处理延迟隐藏封面
            binding.ivPreview.postDelayed({
                binding.ivPreview.setVisibility(View.GONE)
            }, 300)
        }

        // All three controls are hidden first, so each status leaves at most one visible; free and
        // locked both show the unlock button and differ only in its label, e.g. status 2 gives the
        // unlock-ad label with its drawable.
        viewModel.wallpaperStatus.observe(this@WallpaperDetailNewActivity) { status ->
            binding.btnApply.visibility = View.GONE
            binding.btnUnlock.visibility = View.GONE
            binding.progressBar.root.visibility = View.GONE
            when (status) {
                STATUS_FREE -> binding.btnUnlock.visibility = View.VISIBLE
                STATUS_LOCK -> binding.btnUnlock.visibility = View.VISIBLE
                STATUS_DOWNLOADING -> setDownloadingStatusView()
                STATUS_DOWNLOADED -> binding.btnApply.visibility = View.VISIBLE
            }
            updateUnlockButton(status != STATUS_LOCK)
        }

        viewModel.unlockEvent.observe(this@WallpaperDetailNewActivity) {
            onStartUnlock()
        }

        viewModel.downloadProgress.observe(this@WallpaperDetailNewActivity) { progress ->
            updateDownloadProgress(progress)
        }

        // The rate decision is taken before finish() so that finish() already sees showRate when
        // deciding on the exit ad.
        supportFragmentManager.setFragmentResultListener(
            "wallpaper_set", this@WallpaperDetailNewActivity
        ) { _, bundle ->
            val entrance = bundle.getString("target")
            viewModel.reportDetailApply(entrance)
            val instance = RateTracker
            if (instance.shouldShowRate(this)) {
                showRate = true
            }
            finish()
            if (showRate) {
                // The rate screen is launched after finish(), using the wallpaper resource type
                // name.
                instance.launchRateActivity(this, ResType.WALLPAPER.typeName)
            }
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
    }

    override fun onPause() {
        super.onPause()
        // Preview playback is stopped here and restarted in onResume, so it runs only while the
        // screen is in front.
        binding.wallpaperLayout.stopContent()
    }

    override fun onResume() {
        super.onResume()
        // Each resume preloads the rewarded ad and shows the banner again.
        WallpaperUnlockRewarded.loadAd(this)
        WallpaperPreviewBoNab.show(binding.adContainer, this)
        // Initialization runs only while no wallpaper resource is held, so returning to the screen
        // does not reload it.
        if (viewModel.wallpaperRes == null) {
            initWallpaper()
        }
        binding.wallpaperLayout.startContent()
    }

    override fun onDestroy() {
        // Content is released before the superclass tears the activity down.
        binding.wallpaperLayout.releaseContent()
        WallpaperUnlockRewarded.removeListener(adListener)
        super.onDestroy()
    }

    override fun finish() {
        if (!showRate) {
            WallpaperDetailExit.show(this)
        }
        super.finish()
    }

    /**
     * Maps rewarded-ad callbacks onto the unlock flow; onRewardEarned passes on the inherited
     * isRewardEarned flag.
     */
    private val adListener = object : AdLoadReportingAd() {
        override fun onLoadError(oid: String, errorMsg: String) {
            super.onLoadError(oid, errorMsg)
            onUnlockError()
        }

        override fun onRewardEarned(oid: String) {
            super.onRewardEarned(oid)
            onUnlockEnd(isRewardEarned)
        }

        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onUnloadAdLoaded()
        }
    }

    /**
     * Free wallpapers get the download label without the drawable; locked ones get the unlock-ad
     * label with it.
     */
    private fun updateUnlockButton(isFree: Boolean) {
        binding.btnUnlock.content =
            getString(
                if (isFree) R.string.download else R.string.theme_pack_wallpaper_unlock_ad
            )
        binding.btnUnlock.setDrawableVisible(!isFree)
    }

    /**
     * If the ad is already loaded it shows at once. Otherwise the view model is marked as waiting,
     * so onUnloadAdLoaded shows the ad when it arrives, or the timeout hands over to Galvedex.
     */
    private fun onStartUnlock() {
        val rewarded = WallpaperUnlockRewarded
        if (rewarded.isLoaded()) {
            rewarded.show(this)
        } else {
            binding.btnUnlock.hide()
            binding.progressBar.progressText.setText(getString(R.string.loading))
            binding.progressBar.root.show()
            viewModel.waitTelsaVan()
            rewarded.loadAd(this)
            startTimeoutGalvedex()
        }
    }

    /**
     * The binding is read null-safely, so the views are skipped when realBinding is null, but the
     * waiting state is still cleared and the unlock still requested on reward.
     */
    private fun onUnlockEnd(isReward: Boolean) {
        realBinding?.apply {
            btnUnlock.isVisible = !isReward
            btnApply.isVisible = isReward
            progressBar.root.hide()
        }
        viewModel.closeWaitTelsaVan()
        if (isReward) {
            viewModel.unlock()
        }
    }

    /**
     * Load errors matter only while the user waits; an error from the onResume preload leaves the
     * buttons unchanged.
     */
    private fun onUnlockError() {
        if (viewModel.hasWaitAd) {
            realBinding?.apply {
                btnUnlock.show()
                btnApply.hide()
                progressBar.root.hide()
            }
            viewModel.closeWaitTelsaVan()
        }
    }

    private fun onUnloadAdLoaded() {
        runWhenActive {
            if (viewModel.hasWaitAd) {
                // The rewarded ad arrived while the user was waiting, so the pending timeout is
                // cancelled. Otherwise the Galvedex page would still open on top of the ad.
                timeOutTask?.cancel()
                // show reports whether the ad actually appeared; if not, the loading bar gives way
                // to the unlock button so the user can try again.
                val isShow = WallpaperUnlockRewarded.show(this)
                if (!isShow) {
                    binding.apply {
                        progressBar.root.hide()
                        btnUnlock.show()
                    }
                }
            }
            // The waiting state is cleared whether or not the user was waiting.
            viewModel.closeWaitTelsaVan()
        }
    }

    private fun updateDownloadProgress(progress: Int) {
        binding.progressBar.progressDownload.setProgress(progress)
    }

    private fun initWallpaper() {
        // Without the extra the view model is never initialized and the screen stays as it is.
        val wallpaper = intent.getParcelableExtra<Wallpaper?>(EXTRA_WALLPAPER) ?: return
        viewModel.initialize(wallpaper)
    }

    private fun setDownloadingStatusView() {
        binding.progressBar.progressText.setText(getString(R.string.keyboards_downloading))
        binding.progressBar.root.visibility = View.VISIBLE
    }

    /**
     * The apply click is reported even when the sheet cannot open; it opens only when both the
     * resource and its converted content are non-null, with Lock.DEFAULT when the resource has no
     * lock.
     */
    private fun showSetupDialogFragment() {
        viewModel.reportDetailApplyClick()
        val wallpaperRes = viewModel.wallpaperRes
        if (wallpaperRes != null) {
            val content = WallpaperConverter.toWallContent(wallpaperRes)
            if (content != null) {
                val spec = viewModel.buildWallpaperParams(intent, content)
                val lock = viewModel.wallpaperRes?.lock ?: Lock.DEFAULT
                spec.applyLock(lock)
                val fragment = WallpaperSetAsFragment.newInstance(content, spec)
                fragment.showAllowingStateLoss(
                    supportFragmentManager,
                    "set_as"
                )
            }
        }
    }

    /**
     * 开始超时
     */
    private fun startTimeoutGalvedex() {
        // 判断开启
        if (GalvedexRewardManager.isRewardEnabled()) {
            // A second unlock tap while a timeout is pending keeps the first timer instead of
            // stacking another.
            if (timeOutTask?.isActive == true) {
                return;
            }
            timeOutTask = lifecycleScope.launch {
                // The delay comes from the fetched reward config when the timer starts.
                val timeout = GalvedexRewardManager.getRewardTimeout()
                delay(timeout)
                // Checked after the delay, so the reward page opens only if the app is still
                // active at that moment.
                if (AppState.isActive(AppContextHolder.getInstance().getContext())) {
                    // 关闭广告页面
                    viewModel.closeWaitTelsaVan()
                    // 打开appluck
                    GalvedexRewardManager.launchRewardPage(
                        this@WallpaperDetailNewActivity,
                        requestLauncher,
                        WallpaperUnlockRewarded.placementId,
                        getGalvedexTrackSpec()
                    )
                }
            }
        }
    }

    /**
     * Built fresh for both the page launch and the reward report, so both carry the same page
     * name, enter type and placement id.
     */
    private fun getGalvedexTrackSpec(): TrackSpec {
        val gifSpec = TrackSpec()
        gifSpec.pageName = "wp_feed_page"
        gifSpec.putExtra("enter_type", "reward_video_timeout")
        gifSpec.putExtra("oid", WallpaperUnlockRewarded.placementId)
        return gifSpec
    }

    private fun reportGalvedexReward() {
        val gifSpec = getGalvedexTrackSpec()
        GalvedexTracker.trackReward(gifSpec)
    }

    /**
     * The status values are matched by the wallpaperStatus observer; the wallpaper extra is read
     * by initViews and initWallpaper, while "key_source" is not read in this class.
     */
    companion object IntentBuilder {
        const val STATUS_FREE = 1
        const val STATUS_LOCK = 2
        const val STATUS_DOWNLOADING = 3
        const val STATUS_DOWNLOADED = 4
        private const val EXTRA_WALLPAPER = "extra_wallpaper"

        fun createIntent(context: Context, wallpaper: Wallpaper, sourceFrom: String?): Intent {
            val intent = Intent(context, WallpaperDetailNewActivity::class.java)
            intent.putExtra(EXTRA_WALLPAPER, wallpaper)
            intent.putExtra("key_source", sourceFrom)
            return intent
        }
    }
}
