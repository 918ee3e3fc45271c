/*
 * Shows the detail page for one ZalleRio resource and previews a letter string in it. The
 * resource, letter, source and position come from the intent that newIntent builds. The view model
 * holds the status and the download progress: observers turn the status into the action button's
 * text, pass progress to the unlock sheet's listener, and open the tryout page when an apply event
 * arrives. A click on the action button goes, by status, to the unlock sheet, to the download
 * sheet plus a download, or to apply. As UnlockController, this page lets the bottom sheet call
 * applyResource and unlockResource and register its listener.
 */
package com.bralerix.zallerio

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ads.ActivityFinisher
import ads.AdBannerHolder
import spec.AdPreloader
import ads.AdSpecGroupFour
import ads.AdSpecGroupTwo
import base.BindingActivity
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.main.keyboard.unlock.UnlockController
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.tryout.TryoutZalleRioActivity
import com.bralerix.zallerio.ui.viewmodel.ZalleRioLetterViewModel
import com.bralerix.utils.ShareHelper
import com.synovik.inputmethod.databinding.ActivityZalleRioLetterBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.image.DeviceInfo
import app.util.ActivityLauncher
import app.analytics2.AnalyticsEvents
import status.CoolFontStatus
import app.tracking.ZalleRioTrack
import app.tracking.LetterDetailTrack
import app.tracking.ResType

/**
 * 炫字单个字母详情页
 */
class ZalleRioLetterActivity : BindingActivity<ActivityZalleRioLetterBinding>(), UnlockController {

    /**
     * Replaced in initViews by the key_letter extra, or kept as DEFAULT_PREVIEW when that extra is
     * null.
     */
    private var previewLetter = DEFAULT_PREVIEW
    private var reportPageName = ""
    /**
     * Set to true by each path that opens the unlock sheet, starts a download or applies the
     * resource.
     */
    private var hasAddRefreshFlag = false
    /**
     * Registered by the bottom sheet through setResourceListener and null until then; every call
     * uses ?., so progress that arrives with no listener is dropped.
     */
    private var resourceDownloadListener: UnlockDownloadListener? = null

    private val viewModel: ZalleRioLetterViewModel by viewModels()

    override fun onResume() {
        super.onResume()
        AdBannerHolder.show(binding.adContainer, this)
        // Runs on each resume, so the status is checked again for a subscription after the page
        // returns to the front.
        viewModel.updateStatusIfSubscribed()
        preloadAds()
    }

    @SuppressLint("RestrictedApi")
    override fun initViews() {
        // The resource is required: if it is missing, the page finishes and returns before the
        // view model is attached, so none of the later setup runs.
        val resource = intent.getSerializableExtra("key_resource") as ZalleRioResouce?
        previewLetter = intent.getStringExtra("key_letter") ?: DEFAULT_PREVIEW
        reportPageName = intent.getStringExtra("key_source") ?: ""
        if (resource == null) {
            finish()
            return
        }

        viewModel.attachResource(resource)
        AdPreloader.show(this)

        // Only position 26 shrinks the text for long letters, with 9 characters kept at full size:
        // a letter of 18 characters gives multiple 2 and 25dp, and 9 or fewer characters keep
        // 50dp.
        if ((intent?.getIntExtra("extra_position", 0) ?: 0) == 26) {
            val multiple = previewLetter.length / 9f
            var withDecoLetterTextSize =
                if (multiple > 1) DeviceInfo.dpToPxInt((50 / multiple).toInt()) else DeviceInfo.dpToPxInt(50)

            // A 50-character letter gives 50 / 5.56, which truncates to 8dp and is below the 10dp
            // floor, so the size becomes 11dp; Android's uniform autosize rejects a maximum that
            // is not greater than the minimum.
            val minTextSize = DeviceInfo.dpToPxInt(10)
            if (minTextSize >= withDecoLetterTextSize) withDecoLetterTextSize = DeviceInfo.dpToPxInt(1) + minTextSize

            binding.tvZalleRioLetter.setTextSize(TypedValue.COMPLEX_UNIT_PX, withDecoLetterTextSize.toFloat())
            // Autosize steps in 1px between the 10dp floor and the computed size.
            binding.tvZalleRioLetter.setAutoSizeTextTypeUniformWithConfiguration(
                minTextSize,
                withDecoLetterTextSize,
                1,
                TypedValue.COMPLEX_UNIT_PX
            )
        }
        binding.tvZalleRioLetter.text = previewLetter
        LetterDetailTrack.trackShow(ZalleRioTrack.createSpec(reportPageName, resource))
        AnalyticsEvents.trackLetterDetailShow()
    }

    @SuppressLint("SetTextI18n")
    override fun initObservers() {
        super.initObservers()

        viewModel.downloadingProgress.observe(this) {
            // 100 counts both as progress and as finished; values above 100 only signal finished,
            // and negative values are ignored.
            if (it in 0..100) {
                resourceDownloadListener?.onProgress(it)
            }
            if (it >= 100) {
                resourceDownloadListener?.onDownloaded()
            }
        }

        // The else branch covers APPLY and any other status, so every status other than LOCKED,
        // ADD and DOWNLOADING shows the apply text.
        viewModel.zalleRioStatus.observe(this) { status ->
            when (status) {
                CoolFontStatus.LOCKED -> binding.tvAction.text = getText(R.string.unlock_all_letters)
                CoolFontStatus.ADD -> binding.tvAction.text = getText(R.string.download_all_letters)
                CoolFontStatus.DOWNLOADING -> binding.tvAction.text = getText(R.string.downloading)
                else -> binding.tvAction.text = getText(R.string.apply_all_letters)
            }
        }

        // Each apply event from the view model leads to onApplySuccessful, which leaves this page.
        viewModel.zalleRioApplied.observe(
            this,
            EventObserver { onApplySuccessful() }
        )

        LimitUnlockManager.statusLiveData.observe(this) { limitLockedStatus ->
            limitLockedStatus.peek()?.run {
                if (mode == 1) {
                    viewModel.updateStatusIfLimitLocked()
                } else if (mode == 3) {
                    viewModel.updateStatusIfLimitOverTime()
                }
            }
        }

        binding.ivClose.setOnClickListener {
            LetterDetailTrack.trackCloseClick(ZalleRioTrack.createSpec(reportPageName, viewModel.getZalleRioResource()))
            finishActivity()
        }

        binding.ivShare.setOnClickListener {
            ShareHelper.shareText(this, getString(R.string.cool_font_share_content))
            LetterDetailTrack.trackShareClick(ZalleRioTrack.createSpec(reportPageName, viewModel.getZalleRioResource()))
        }

        binding.tvAction.setOnClickListener { onClickAction() }

        // Back goes through finishActivity like the close button, so both show the
        // ActivityFinisher ad before finishing.
        onBackPressedDispatcher.addCallback { finishActivity() }
    }

    private fun finishActivity() {
        ActivityFinisher.show(this)
        finish()
    }

    /**
     * Opens the tryout page with this page's source, reports the apply, tells other cool-font
     * screens to close, then finishes this one.
     */
    private fun onApplySuccessful() {
        val resource = viewModel.getZalleRioResource()
        val tryoutIntent = TryoutZalleRioActivity.createIntent(this, TrackSpec().apply { pageName = reportPageName })
        ActivityLauncher.launchActivity(this, tryoutIntent)
        LetterDetailTrack.trackApply(ZalleRioTrack.createSpec(reportPageName, resource))
        sendCloseBroadcast()
        finish()
    }

    private fun onClickAction() {
        // A status that is not yet set is treated as APPLY, so the click goes to applyResource.
        when (viewModel.zalleRioStatus.value ?: CoolFontStatus.APPLY) {
            CoolFontStatus.LOCKED -> {
                hasAddRefreshFlag = true
                val trackSpec = ZalleRioTrack.createSpec(reportPageName, viewModel.getZalleRioResource())
                // Mode 0 opens the sheet for unlocking; showDownloadDialog uses mode 1 for
                // downloading.
                val fragment = UnlockBottomSheetFragment
                    .setMode(0)
                    .putTrackSpec(trackSpec)
                    .createWithExtras(this)
                UnlockBottomSheetFragment.show(fragment, supportFragmentManager)
                LetterDetailTrack.trackUnlockClick(ZalleRioTrack.createSpec(reportPageName, viewModel.getZalleRioResource()))
            }
            CoolFontStatus.ADD -> showDownloadDialog()
            CoolFontStatus.DOWNLOADING -> {
                // A download is already running
            }
            else -> applyResource()
        }
    }

    private fun preloadAds() {
        AdPreloader.loadAd(this)
        ActivityFinisher.loadAd(this)
    }

    private fun sendCloseBroadcast() {
        // Sent through LocalBroadcastManager, so only receivers in this app's process registered
        // for this action get it.
        val intent = Intent("action_finish_cool_font_content")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    private fun showDownloadDialog() {
        hasAddRefreshFlag = true
        val trackSpec = ZalleRioTrack.createSpec(reportPageName, viewModel.getZalleRioResource())
        // The sheet is shown before the download starts; the progress observer reaches the sheet
        // only after it has registered through setResourceListener.
        val fragment = UnlockBottomSheetFragment
            .setMode(1)
            .putTrackSpec(trackSpec)
            .createWithExtras(this)
        UnlockBottomSheetFragment.show(fragment, supportFragmentManager)
        viewModel.downloadZalleRio()

        LetterDetailTrack.trackUnlock(ZalleRioTrack.createSpec(reportPageName, viewModel.getZalleRioResource()))

    }

    /**
     * Called by this page's apply branch and by the unlock sheet through UnlockController; success
     * comes back as the zalleRioApplied event.
     */
    override fun applyResource() {
        hasAddRefreshFlag = true
        viewModel.applyCurrentZalleRio()
        LetterDetailTrack.trackApplyClick(ZalleRioTrack.createSpec(reportPageName, viewModel.getZalleRioResource()))
    }

    override fun setResourceListener(listener: UnlockDownloadListener?) {
        resourceDownloadListener = listener
    }

    /**
     * Called by the sheet: it starts the unlock in the view model and tells the listener that the
     * download has begun.
     */
    override fun unlockResource() {
        viewModel.unlockZalleRio()
        resourceDownloadListener?.onStartDownload()
        LetterDetailTrack.trackUnlock(ZalleRioTrack.createSpec(reportPageName, viewModel.getZalleRioResource()))
    }

    override fun getViewBinding(): ActivityZalleRioLetterBinding {
        return ActivityZalleRioLetterBinding.inflate(layoutInflater)
    }

    /**
     * Gives this page as a FragmentActivity to callers that need a host page.
     */
    fun getResourcePage(): FragmentActivity = this

    /**
     * These ad specs are handed to the unlock flow through UnlockController.
     */
    override fun getEmbeddedAd(): SubscriptionAwareAd {
        return AdSpecGroupFour
    }

    override fun getTelsaVan(): SubscriptionAwareInterstitialAd {
        return AdSpecGroupTwo
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_successfully)
    }

    companion object {
        private const val DEFAULT_PREVIEW = "Aa"

        /**
         * JvmOverloads creates Java overloads for the default values. A null source is stored as
         * the COOL_FONT type name, and position 0 leaves the letter's text size unchanged. A
         * letter passed explicitly as null still shows DEFAULT_PREVIEW, because initViews falls
         * back to it.
         */
        @JvmStatic
        @JvmOverloads
        fun newIntent(
            context: Context,
            zalleRioResource: ZalleRioResouce,
            source: String? = null,
            letter: String? = DEFAULT_PREVIEW,
            position: Int = 0
        ): Intent = Intent(context, ZalleRioLetterActivity::class.java).apply {
            putExtra("key_resource", zalleRioResource)
            putExtra("key_letter", letter)
            putExtra("key_source", source ?: ResType.COOL_FONT.typeName)
            putExtra("extra_position", position)
        }
    }

}
