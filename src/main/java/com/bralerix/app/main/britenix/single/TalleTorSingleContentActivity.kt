/*
 * Shows one text-art item on its own page and lets the user unlock, download or apply it.
 * initViews reads the item or key from the launch intent and passes it to the ViewModel, and
 * initObservers binds the ViewModel's LiveData for loading, error, unlock status, item and
 * download progress to the views. The unlock and download buttons open UnlockBottomSheetFragment
 * built with this activity. As an UnlockController, the activity takes a download listener through
 * setResourceListener and forwards the ViewModel's progress and completion to it. Ads keyed by
 * resType are shown or preloaded on resume, and an exit ad is shown before the page closes.
 */
package com.bralerix.app.main.britenix.single

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import base.BindingActivity
import com.kk.valtara.ext.util.AdCoverManager
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import britenix.CategoryType
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.main.keyboard.unlock.UnlockController
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import app.emoji.anim.DetailEnterAnimation
import app.emoji.anim.DetailExitAnimation
import app.emoji.anim.DetailNaAnimation
import app.emoji.anim.RewardAdManager
import app.emoji.anim.SetBannerAnimation
import app.emoji.anim.UnlockNaAnimation
import com.bralerix.app.ui.subscribe.Subscribe2
import app.util.ActivityLauncher
import app.util.getParcelableExtraCompat
import app.util.getSource
import app.util.hasShownSplashAd
import app.util.putPageName
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.hide
import com.bralerix.widget.invisible
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivitySingleTalleTorBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import androidx.fragment.app.FragmentActivity

class TalleTorSingleContentActivity : BindingActivity<ActivitySingleTalleTorBinding>(),
    View.OnClickListener, UnlockController {

    private val viewModel by viewModels<TalleTorSingleViewModel>()
    /**
     * Fixed to the text-art category; every forType ad lookup in this class is keyed by this
     * value.
     */
    private val resType: Int = CategoryType.TEXT_ART.value

    /**
     * Stays null until setResourceListener is called; because each use goes through ?., progress
     * and completion events are dropped while no listener is set.
     */
    private var resourceDownloadListener: UnlockDownloadListener? = null

    /** 关闭或返回键时，拦截返回操作优先展示广告 */
    private fun finishActivity() {
        // The exit ad is requested while the activity is still alive, and finish is then called
        // straight away without waiting for it.
        DetailExitAnimation.forType(resType).show(this)
        finish()
    }

    override fun getViewBinding(): ActivitySingleTalleTorBinding {
        return ActivitySingleTalleTorBinding.inflate(layoutInflater, null, false)
    }

    /**
     * The apply button and the controller's applyResource both end here, so applying always
     * reports to the ViewModel and closes this page.
     */
    private fun onApplyClick() {
        val intent = TryoutKeyboardActivity.newTryoutIntentWithSpec(
            this, 17, "", viewModel.buildBritenixParams()
        )
        intent.putExtra(
            "extra_britenix_group_key",
            "switch_text_art_single_tab"
        )
        ActivityLauncher.launch(this, intent)
        viewModel.reportApplied()
        finish()
    }

    private fun setItemView(item: BritenixViewItem?) {
        // A null item is ignored, so the previous title and preview stay on screen.
        item ?: return
        binding.tvTitle.text = item.title ?: ""
        // Only the first content entry is previewed; a null or empty list shows empty text.
        binding.tvPreview.text = item.content?.firstOrNull()?.content ?: ""
    }

    /**
     * Status 1 shows only the unlock button, 2 only download and 3 only apply; any other value
     * leaves the current visibility untouched.
     */
    private fun setResourceStatus(status: Int) {
        when (status) {
            2 -> {
                binding.tvUnlock.hide()
                binding.tvApply.hide()
                binding.tvDownload.show()
            }
            1 -> {
                binding.tvApply.hide()
                binding.tvDownload.hide()
                binding.tvUnlock.show()
            }
            3 -> {
                binding.tvUnlock.hide()
                binding.tvDownload.hide()
                binding.tvApply.show()
            }
        }
    }

    override fun applyResource() {
        onApplyClick()
    }

    override fun getEmbeddedAd(): SubscriptionAwareAd {
        return UnlockNaAnimation.forType(resType)
    }

    fun getResourcePage(): FragmentActivity {
        return this
    }

    override fun getTelsaVan(): SubscriptionAwareInterstitialAd? {
        return RewardAdManager.forType(resType)
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_successfully)
    }

    override fun initObservers() {
        super.initObservers()
        arrayOf(binding.ivClose, binding.tvUnlock, binding.tvApply, binding.tvDownload)
            .forEach { it.setOnClickListener(this) }
        viewModel.loading.observe(this) {
            binding.statusView.setLoadingVisible(it)
        }
        viewModel.error.observe(this) {
            binding.statusView.setErrorVisible(it)
        }
        viewModel.unlockStatus.observe(this) {
            setResourceStatus(it)
        }
        viewModel.item.observe(this) {
            setItemView(it)
        }
        viewModel.downloadProgress.observe(this) {
            // toInt truncates a fractional value, so a progress of 42.7 reaches the listener as
            // 42.
            this.resourceDownloadListener?.onProgress(it.toInt())
        }
        viewModel.downloadComplete.observe(this) {
            this.resourceDownloadListener?.onDownloaded()
        }
        // Any change in subscription state makes the ViewModel recompute the status, so the
        // buttons follow a purchase or an expiry.
        Subscribe2.subscribeStateLiveData.observe(this) {
            viewModel.refreshStatus()
        }
        // The ad container is hidden while a cover is showing and comes back on hide only for
        // users who are not subscribed.
        AdCoverManager.registerObserver(this, object : AdCoverManager.CoverObserver {
            override fun onCoverShown() {
                realBinding?.adContainer?.invisible()
            }

            override fun onCoverHidden() {
                if (Subscribe2.isSubscribed().not()) {
                    realBinding?.adContainer?.show()
                }
            }
        })
        // Back presses go through finishActivity, so the exit ad is tried before closing, as with
        // the close button.
        onBackPressedDispatcher.addCallback { finishActivity() }
    }

    /**
     * Also called from onNewIntent, so it must cope with being run again on the same instance.
     */
    override fun initViews() {
        var group: BritenixViewItem? = null
        var key = ""
        var source = ""
        // Callers set either the item or the key; the one that is missing stays null or empty when
        // passed to attach.
        intent?.let {
            group = it.getParcelableExtraCompat(REQUEST_ITEM, BritenixViewItem::class.java)
            key = it.getStringExtra(REQUEST_KEY) ?: ""
            source = it.getSource()
        }
        // If a splash ad was already shown for this launch, the enter ad is skipped.
        if (intent.hasShownSplashAd().not()) {
            DetailEnterAnimation.forType(resType).show(this)
        }
        viewModel.attach(group, key, source)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivClose -> finishActivity()
            R.id.tvUnlock -> {
                // Unlock opens the sheet in mode 0 and only reports the click; download opens it
                // in mode 1 and also starts the download at once.
                with(UnlockBottomSheetFragment) {
                    setMode(0)
                        .putTrackSpec(viewModel.buildBritenixParams())
                        .createWithExtras(this@TalleTorSingleContentActivity)
                        .show(supportFragmentManager)
                }
                viewModel.reportUnlockClick()
            }
            R.id.tvApply -> {
                onApplyClick()
                viewModel.reportApplyClick()
            }
            R.id.tvDownload -> {
                with(UnlockBottomSheetFragment) {
                    setMode(1)
                        .putTrackSpec(viewModel.buildBritenixParams())
                        .createWithExtras(this@TalleTorSingleContentActivity)
                        .show(supportFragmentManager)
                }
                viewModel.downloadResource()
                viewModel.reportUnlockClick()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is locked only below Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent first makes initViews read the new extras instead of those
        // from the first launch.
        setIntent(intent)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // 加载广告
        DetailNaAnimation.forType(resType).show(binding.adContainer, this)
        SetBannerAnimation.forType(resType).loadAd(this)
        UnlockNaAnimation.forType(resType).loadAd(this)
        DetailExitAnimation.forType(resType).loadAd(this)
    }

    override fun setResourceListener(resourceListener: UnlockDownloadListener?) {
        this.resourceDownloadListener = resourceListener
    }

    /**
     * The listener is told the download started before the ViewModel begins it, then the unlock is
     * reported.
     */
    override fun unlockResource() {
        this.resourceDownloadListener?.onStartDownload()
        viewModel.downloadResource()
        viewModel.reportUnlocked()
    }

    /**
     * 颜文字单个详情页 Activity IntentBuilder
     */
    companion object {

        private const val TAG = "TalleTorSingleContentAct"
        private const val REQUEST_KEY = "britenix_key"
        private const val REQUEST_ITEM = "britenix_item"

        /**
         * Puts only the item extra; initViews then reads the key as empty.
         */
        fun createItemIntent(context: Context, item: BritenixViewItem?, pageName: String): Intent {
            return Intent(context, TalleTorSingleContentActivity::class.java).apply {
                putExtra(REQUEST_ITEM, item)
                putPageName(pageName)
            }
        }

        /**
         * Puts only the key extra, leaving the item null for the ViewModel to resolve from the
         * key.
         */
        fun createKeyIntent(context: Context, requestKey: String, pageName: String): Intent {
            return Intent(context, TalleTorSingleContentActivity::class.java).apply {
                putExtra(REQUEST_KEY, requestKey)
                putPageName(pageName)
            }
        }
    }
}
