/*
 * Shows a preview of the theme pack item passed in the launching intent and runs its download,
 * unlock and install flow. initViews reads the intent extras into the view model and fields,
 * chooses between a single preview image and a looping lock/home switch view, and finishes when no
 * item is present. initObservers wires the clicks and view-model LiveData so the download button,
 * progress group, install and unlock views swap visibility as a download runs, fails or the item
 * unlocks. hasOpenStyle2Page, set in initViews, selects which detail screen install opens and
 * which event and helper objects are called on enter, exit and resume.
 */
package com.bralerix.app.detail.theme

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.theme.event.PreviewBannerNativeEvent
import app.theme.event.PreviewEnterEvent
import app.theme.event.PreviewExitEvent
import app.graphics.ScreenUtils
import app.util.getParcelableCompat
import app.util.getSource
import app.util.launchActivity
import app.util.putSource
import base.BindingActivity
import base.AppContextHolder
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.app.consts.FeatureFlags
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.theme2.ThemePackDetailActivity2
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.report.ReportDialogFragment
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.ActivityThemePackPreviewBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lockscreen.LockDetailNab
import lockscreen.LockUnlockRw
import supertheme.ActivityResultHelper
import supertheme.attrIdsSetC
import supertheme.attrIdsSetD
import ad.slot.DetailNativeAdSlot
import ad.slot.UnlockRewardAdSlot

class ThemePackPreviewActivity :
    BindingActivity<ActivityThemePackPreviewBinding>() {

    companion object {
        /**
         * Intent extra keys; "res_type" and "has_push_route" are read as plain literals elsewhere
         * in this class.
         */
        private const val KEY_ITEM = "item"
        private const val KEY_FROM_VOUCHER = "from_voucher"

        /**
         * Durations in milliseconds; one full show/wait/hide/wait cycle takes 600 + 2000 + 500 +
         * 2000 = 5100 ms.
         */
        private const val SHOW_DURATION = 600L
        private const val HIDE_DURATION = 500L
        private const val WAIT_HIDE_DURATION = 2000L
        private const val WAIT_SHOW_DURATION = 2000L

        /**
         * Packs the source, item, voucher flag and resType into one intent; a null resType is
         * stored as a null extra, so getStringExtra("res_type") later yields null.
         */
        fun createIntent(
            context: Context,
            source: String,
            item: ThemePackItem,
            fromVoucher: Boolean = false,
            resType: String? = null
        ) = Intent(context, ThemePackPreviewActivity::class.java).apply {
            putSource(source)
            putExtra(KEY_ITEM, item)
            putExtra(KEY_FROM_VOUCHER, fromVoucher)
            putExtra("res_type", resType)
        }

        fun start(
            context: Context,
            item: ThemePackItem,
            source: String = "",
            fromVoucher: Boolean = false,
            resType: String? = null
        ) {
            context.launchActivity(createIntent(context, source, item, fromVoucher, resType).putExtra(KEY_ITEM, item))
        }
    }

    /**
     * Holds themePackItem and resType, which the click handlers, observers and onResume read
     * instead of the intent.
     */
    private val viewModel: ThemePackPreviewViewModel by viewModels()
    private var source: String = ""

    private val viewListener = View.OnClickListener {
        onViewClick(it)
    }
    /**
     * Set from the "has_push_route" extra; when true, initObservers starts the download at once
     * and initViews skips the enter event.
     */
    private var hasPushThemePack = false
    /**
     * True only when the item is a super theme and FeatureFlags.isThemePackStylePlan() also holds.
     */
    private var hasOpenStyle2Page = false
    /**
     * Both animators are built on first use and then reused by every later cycle of the loop.
     */
    private var showAnimator: Animator? = null
    private var hideAnimatorSet: AnimatorSet? = null
    /**
     * Hide distance for the lock preview; on a 2400 px tall screen it slides from translationY 0
     * to -2400.
     */
    private val screenHeight = ScreenUtils.getScreenHeight(AppContextHolder.getInstance().getContext()).toFloat()

    /**
     * Shared by the close button and back press; it calls an exit object chosen by
     * hasOpenStyle2Page before finishing.
     */
    private fun finishActivity() {
        if (hasOpenStyle2Page) {
            ActivityResultHelper.show(this@ThemePackPreviewActivity)
        } else {
            PreviewExitEvent.show(this@ThemePackPreviewActivity)
        }
        finish()
    }

    /**
     * The observers are already registered when this runs, so the checkUnlocked result reaches
     * them; from a voucher, the download button stays unclickable until checkUnlocked emits true.
     */
    private fun initVoucher() {
        val fromVoucher = intent.getBooleanExtra(KEY_FROM_VOUCHER, false)
        if (fromVoucher) {
            binding.btnDownload.isClickable = false
        }
        viewModel.checkIfUnlocked(fromVoucher)
    }

    /**
     * Hides all three action views and shows the progress group before downloading;
     * downloadedEvent or downloadFailedEvent later set the final visibility.
     */
    private fun onDownload() {
        binding.btnDownload.visibility = View.GONE
        binding.tvInstall.visibility = View.GONE
        binding.tvUnlock.visibility = View.GONE
        binding.downloadingGroup.visibility = View.VISIBLE
        viewModel.download(applicationContext)
    }

    /**
     * Clicks on any view other than tvInstall or tvUnlock fall through and do nothing.
     */
    private fun onViewClick(view: View?) {
        when (view?.id) {
            R.id.tvInstall -> {
                // With no item in the view model, the install click does nothing and the screen
                // stays open.
                viewModel.themePackItem?.let { item ->
                    if (hasOpenStyle2Page) {
                        ThemePackDetailActivity2.start(
                            this,
                            item,
                            intent.getSource(),
                            intent?.getStringExtra("res_type")
                        )
                    } else {
                        ThemePackDetailActivity.start(
                            this,
                            item,
                            intent.getSource(),
                            intent?.getStringExtra("res_type")
                        )
                    }
                    // Calls finish() directly rather than finishActivity, so the exit call is
                    // skipped on this path.
                    finish()
                }
            }

            R.id.tvUnlock -> {
                GeneralDialogFragment
                    .setContent(getString(R.string.unlock_with_coupon))
                    .setNegativeText(getString(R.string.exit))
                    .setNegativeClick { true }
                    .setPositiveText(getString(R.string.subscribe_text_continue))
                    .setPositiveColor(R.color.font_create_positive_text_color)
                    .setPositiveClick {
                        // The unlock result comes back through the itemUnlocked observer, which
                        // reports the unlock and starts the download.
                        viewModel.unlockThemePack()
                        true
                    }
                    .build()
                    .showAllowingStateLoss(supportFragmentManager, "theme_pack_unlock")
            }
        }
    }

    /**
     * Fades the lock preview in; its end callback posts startHideAnim after 2000 ms, and hide's
     * end posts this method again, so the two alternate indefinitely.
     */
    private fun startShowAnim() {
        realBinding?.apply {
            if (showAnimator == null) {
                showAnimator = ObjectAnimator.ofFloat(flPreviewLock, "alpha", 0f, 1f).apply {
                    duration = SHOW_DURATION
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // The realBinding null check means no further step is scheduled once
                            // the binding is gone.
                            realBinding?.root?.postDelayed({ startHideAnim() }, WAIT_HIDE_DURATION)
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationStart(animation: Animator) {

                        }

                    })
                }
            }

            // Hide leaves the view at -screenHeight, so it is moved back before each fade-in.
            flPreviewLock.translationY = 0f
            showAnimator?.start()
        }
    }

    /**
     * Fades the lock preview out while sliding it up one screen height, both over 500 ms.
     */
    private fun startHideAnim() {
        realBinding?.apply {
            if (hideAnimatorSet == null) {
                hideAnimatorSet = AnimatorSet().apply {
                    playTogether(
                        ObjectAnimator.ofFloat(flPreviewLock, "alpha", 1f, 0f),
                        ObjectAnimator.ofFloat(flPreviewLock, "translationY", 0f, -screenHeight)
                    )
                    duration = HIDE_DURATION
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            realBinding?.root?.postDelayed({ startShowAnim() }, WAIT_SHOW_DURATION)
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationStart(animation: Animator) {

                        }

                    })
                }
            }

            hideAnimatorSet?.start()
        }
    }

    // Starts the lock/home preview loop after a short delay.
    private fun startSuperThemeAnim() {
        // lifecycleScope cancels the pending delay if the activity is destroyed first; the loop
        // begins with the hide half.
        lifecycleScope.launch {
            delay(500)
            startHideAnim()
        }
    }

    override fun initObservers() {
        super.initObservers()
        binding.tvInstall.setOnClickListener(viewListener)
        binding.tvUnlock.setOnClickListener(viewListener)
        // Toggles infoLayout between visible and gone on each tap.
        binding.infoIV.setOnClickListener {
            binding.infoLayout.visibility =
                if (binding.infoLayout.visibility == View.VISIBLE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }
        binding.reportLayout.setOnClickListener {
            // Without an item the report dialog is not opened; a null key is sent as an empty
            // string.
            val item = viewModel.themePackItem ?: return@setOnClickListener
            ReportDialogFragment.newInstance(ReportDialogFragment.RESOURCE_TYPE_CHARGE_PACK, item.key.orEmpty())
                .show(supportFragmentManager, "report")
        }

        binding.closeIV.setOnClickListener {
            finishActivity()
        }
        // Starts the download before reporting the click with the launching intent.
        binding.btnDownload.setOnClickListener {
            onDownload()
            viewModel.reportThemePriveRixClick(intent)
        }
        viewModel.downloadProgress.observe(this) {
            binding.progressBar.setProgress(it)
        }
        viewModel.downloadedEvent.observe(this) {
            binding.btnDownload.visibility = View.GONE
            binding.downloadingGroup.visibility = View.GONE
            binding.tvInstall.visibility = View.VISIBLE
            binding.tvUnlock.visibility = View.GONE
        }
        viewModel.downloadFailedEvent.observe(this) {
            binding.btnDownload.visibility = View.VISIBLE
            binding.tvInstall.visibility = View.GONE
            binding.downloadingGroup.visibility = View.GONE
            binding.tvUnlock.visibility = View.GONE

        }
        // Unlocking flows straight into a download without another tap.
        viewModel.itemUnlocked.observe(this) {
            viewModel.reportResourceUnlock()
            onDownload()
        }
        // True restores clickability removed by initVoucher; false reveals the unlock option.
        viewModel.checkUnlocked.observe(this) {
            if (it) {
                binding.btnDownload.isClickable = true
            } else {
                ViewVisibility.show(binding.tvUnlock)
            }
        }
        // hasPushThemePack is only set in initViews, so this auto-download depends on initViews
        // having run first.
        if (hasPushThemePack) {
            onDownload()
        }
        // Routes back presses through finishActivity so the same exit call as the close button
        // happens.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
        // Kept after the observer setup so the first checkUnlocked value has a listener.
        initVoucher()
    }

    override fun initViews() {
        super.initViews()
        // Pulls source, the push flag and resType from the intent before reading the item.
        val item = if (intent != null) {
            intent?.apply {
                source = getSource()
                hasPushThemePack = getBooleanExtra("has_push_route", false)
                viewModel.resType = getStringExtra("res_type")
            }
            intent?.getParcelableCompat(KEY_ITEM, ThemePackItem::class.java)
        } else {
            null
        }
        // Without a parsable item the activity finishes and returns, so the code below can rely on
        // a non-null item.
        if (item == null) {
            finish()
            return
        }
        viewModel.themePackItem = item

        hasOpenStyle2Page = item.isSuperTheme && FeatureFlags.isThemePackStylePlan()

        binding.titleTV.text = getString(R.string.theme_pack_title, item.title.orEmpty())
        binding.designerTV.text = getString(R.string.theme_pack_designer, item.author?.name.orEmpty())
        // Switch mode loads lock and wallpaper images into two stacked views and starts the loop;
        // otherwise one preview image is shown.
        if (viewModel.isShowSwitchAnim()) {
            binding.apply {
                ViewVisibility.hide(previewIV)
                ViewVisibility.show(flPreviewSuperTheme)
                Glide.with(this@ThemePackPreviewActivity)
                    .load(item.lockContent?.imageUrl)
                    .placeholder(R.color.bg_common_res_placeholder_color)
                    .into(ivPreviewLock)
                Glide.with(this@ThemePackPreviewActivity)
                    .load(item.wallContent?.imageUrl)
                    .placeholder(R.color.bg_common_res_placeholder_color)
                    .into(ivPreviewHome)
                startSuperThemeAnim()
            }
        } else {
            binding.apply {
                ViewVisibility.show(previewIV)
                ViewVisibility.hide(flPreviewSuperTheme)
                // The thumbnail request fills the view while the full content image is still
                // loading.
                Glide.with(this@ThemePackPreviewActivity)
                    .load(item.content?.imageUrl)
                    .thumbnail(
                        Glide.with(this@ThemePackPreviewActivity)
                            .load(item.thumbUrl)
                    )
                    .placeholder(R.color.bg_common_res_placeholder_color)
                    .into(previewIV)
            }
        }
        // The enter call is made only for launches that did not come from the push route.
        if (!hasPushThemePack) {
            if (hasOpenStyle2Page) {
                attrIdsSetC.show(this)
            } else {
                PreviewEnterEvent.show(this)
            }
        }
        // Reported on every initViews run, including push-route launches.
        viewModel.reportThemePackShow(intent)
    }

    /**
     * Makes the status bar transparent and hides the navigation bar.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this, false).apply {
            transparentStatusBar()
            hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        }.init()
    }

    override fun getViewBinding(): ActivityThemePackPreviewBinding = ActivityThemePackPreviewBinding.inflate(layoutInflater)

    /**
     * Cancels both animators before the binding is released so the show/hide loop stops.
     */
    override fun onDestroy() {
        hideAnimatorSet?.cancel()
        showAnimator?.cancel()
        realBinding?.flPreviewLock?.clearAnimation()
        super.onDestroy()
    }

    /**
     * Runs on each resume, so these show and load calls repeat whenever the screen returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        if (hasOpenStyle2Page) {
            attrIdsSetD.show(binding.adContainer, this)
            attrIdsSetC.loadAd(this)
            ActivityResultHelper.loadAd(this)
        } else {
            PreviewBannerNativeEvent.show(binding.adContainer, this)
            PreviewEnterEvent.loadAd(this)
            PreviewExitEvent.loadAd(this)
        }
        // Lock slots load only when the lock image URL is non-empty; detail slots load only when
        // themeContent is present.
        viewModel.themePackItem?.let { item ->
            item.lockContent?.let { content ->
                if (!content.imageUrl.isNullOrEmpty()) {
                    LockDetailNab.loadAdWithCallback(this)
                    LockUnlockRw.loadAdWithCallback(this)
                }
            }
            if (item.themeContent != null) {
                DetailNativeAdSlot.loadAdWithCallback(this)
                UnlockRewardAdSlot.loadAdWithCallback(this)
            }
        }
    }
}
