/*
 * Shows the detail screen for one BRITENIX resource. It reads a key from the launching intent,
 * asks the view model to fetch the detail, and renders the title, a two-column preview grid and a
 * status-dependent action button from the view model's LiveData. Unlock clicks open a bottom sheet
 * in download or unlock mode, and the sheet calls back through the UnlockController methods,
 * receiving download progress through the listener it registers. Tapping a preview opens a child
 * screen for result, and a reported completed unlock makes the view model refresh unlock status.
 * Ad helpers picked by the fixed resource type are preloaded on resume and shown on entry, exit
 * and in an ad container.
 */
package com.bralerix.app.detail.britenix

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import app.emoji.anim.DetailEnterAnimation
import app.emoji.anim.DetailExitAnimation
import app.emoji.anim.DetailNaAnimation
import app.emoji.anim.RewardAdManager
import app.emoji.anim.SetBannerAnimation
import app.emoji.anim.UnlockNaAnimation
import app.util.ActivityLauncher
import app.util.getPageName
import app.util.hasShownSplashAd
import base.BindingActivity
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.detail.britenix.adapter.BriteNixPreviewAdapter
import com.bralerix.app.main.britenix.single.BritenixSingleItemContentActivity as BriteNixChildActivity
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.main.keyboard.unlock.UnlockController
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.utils.ShareHelper
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityBritenixContentBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import britenix.CategoryType

class BriteNixContentActivity : BindingActivity<ActivityBritenixContentBinding>(), UnlockController {

    companion object {
        private const val SPAN_COUNT = 2
    }

    private val viewModel: BritenixDetailViewModel by viewModels()
    /**
     * Registered as a field initializer, so the launcher exists before the activity starts;
     * results from the child screen go to onBackActivityResult.
     */
    private val openChildLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onBackActivityResult(it) }

    /**
     * Always the BRITENIX category value; every ad helper lookup and the apply type mapping key
     * off it.
     */
    private val resType: Int = CategoryType.BRITENIX.value

    /**
     * Filled from the intent in initViews and handed to the child screen; stays empty until then.
     */
    private var reportPageName: String = ""

    private val clickListener: View.OnClickListener = View.OnClickListener {
        onViewClick(it)
    }

    /**
     * Closes the screen when another component sends the finish action through the local broadcast
     * manager; the isFinishing check keeps a repeated broadcast from calling finish again.
     */
    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (!isFinishing && intent?.action == "action_finish_britenix_content") {
                finish()
            }
        }
    }

    private var listAdapter: BriteNixPreviewAdapter? = null

    private var resKey: String? = null

    /**
     * Set by the unlock sheet through setResourceListener; while null, download start, progress
     * and completion events are dropped.
     */
    private var resourceDownloadListener: UnlockDownloadListener? = null

    /**
     * Shows the exit ad for the type before finishing; both the close button and the back callback
     * go through here.
     */
    private fun finishActivity() {
        DetailExitAnimation.forType(resType).show(this)
        finish()
    }

    /**
     * Only an OK result whose has_complete_unlock extra is true triggers a refresh; a cancelled
     * result or a missing extra leaves the status as it is.
     */
    private fun onBackActivityResult(result: ActivityResult?) {
        if (result?.resultCode == Activity.RESULT_OK) {
            if (result.data?.getBooleanExtra("has_complete_unlock", false) == true) {
                viewModel.refreshItemUnlockStatus()
            }
        }
    }

    private fun onViewClick(view: View?) {
        when (view?.id) {
            R.id.ivClose -> {
                finishActivity()
            }

            R.id.ivShare -> {
                ShareHelper.shareText(this, getString(R.string.kao_moji_share_content))
            }

            // Free resources skip the unlock step: the sheet opens in download mode and the unlock
            // starts at once. Otherwise the sheet opens in unlock mode. The click is reported in
            // both cases.
            R.id.btnUnlock -> {
                if (viewModel.isResFreeUnlock()) {
                    showDownloadDialog()
                    viewModel.unlockResource()
                } else {
                    showUnlockDialog()
                }
                viewModel.reportUnlockClick(intent)
            }

            // applyResource calls finish, but the report on the next line still runs because
            // finish only schedules destruction.
            R.id.btnApply -> {
                applyResource()
                viewModel.reportApplyClick(intent)
            }
        }
    }

    private fun loadData() {
        viewModel.fetchDetail(resKey, resType)
    }

    private fun openChildPageActivity(content: String) {
        // Without a loaded detail item there is nothing to pass to the child screen, so the tap is
        // ignored.
        val target = viewModel.detailItem.value ?: return
        val intent = BriteNixChildActivity.createIntent(
            this,
            target,
            resType,
            content,
            reportPageName
        )
        ActivityLauncher.launch(openChildLauncher, intent)
    }

    /**
     * A null item hides the card and stops here; otherwise the title, preview list and button
     * label are refreshed, and a detail-shown event is reported on every non-null emission.
     */
    private fun setBriteNixViewData(item: BritenixViewItem?) {
        binding.cardContent.isGone = item == null
        if (item == null) return
        binding.tvTitle.text = item.title

        val previewItems = viewModel.getPreviewItems()
        listAdapter?.setList(previewItems)

        updateUnlockButton(viewModel.isResFreeUnlock())
        viewModel.reportDetailShow(intent)
    }

    /**
     * All three controls are hidden first, so at most one shows: unlock for 1, the downloading
     * label for 2, apply for 3, none for any other value. Status 2 also tells the registered sheet
     * that downloading began, and status 3 reports the unlocked state.
     */
    private fun setResourceStatus(status: Int) {
        binding.btnApply.hide()
        binding.btnUnlock.hide()
        binding.tvDownloading.hide()
        when (status) {
            1 -> {
                binding.btnUnlock.show()
            }

            2 -> {
                binding.tvDownloading.show()
                resourceDownloadListener?.onStartDownload()
            }

            3 -> {
                binding.btnApply.show()
                viewModel.reportUnlocked(intent)
            }
        }
    }

    private fun setViewListeners() {
        binding.ivClose.setOnClickListener(clickListener)
        binding.ivShare.setOnClickListener(clickListener)
        binding.btnUnlock.setOnClickListener(clickListener)
        binding.btnApply.setOnClickListener(clickListener)
    }

    /**
     * Opens the sheet in mode 1, the path used for free resources, with tracking parameters built
     * from the launching intent; showUnlockDialog differs only in using mode 0.
     */
    private fun showDownloadDialog() {
        val param = viewModel.buildBritenixParams(intent)
        val fragment = UnlockBottomSheetFragment.setMode(1)
            .putTrackSpec(param)
            .createWithExtras(this)
        UnlockBottomSheetFragment.show(fragment, supportFragmentManager)
    }

    private fun showUnlockDialog() {
        val param = viewModel.buildBritenixParams(intent)
        val fragment = UnlockBottomSheetFragment.setMode(0)
            .putTrackSpec(param)
            .createWithExtras(this)
        UnlockBottomSheetFragment.show(fragment, supportFragmentManager)
    }

    /**
     * Free resources read "download", others "unlock"; called on detail load, on resume and on
     * limit status changes, so the label follows the free-unlock state.
     */
    private fun updateUnlockButton(isResFreeUnlock: Boolean) {
        binding.btnUnlock.text = if (isResFreeUnlock) {
            getString(R.string.download)
        } else {
            getString(R.string.keyboards_unlock)
        }
    }

    /**
     * Supplies the UnlockController caller with the native ad helper for the fixed type.
     */
    override fun getEmbeddedAd(): SubscriptionAwareAd {
        return UnlockNaAnimation.forType(resType)
    }

    override fun getViewBinding(): ActivityBritenixContentBinding {
        return ActivityBritenixContentBinding.inflate(layoutInflater, null, false)
    }

    fun getResourcePage(): FragmentActivity {
        return this
    }

    /**
     * Supplies the UnlockController caller with the reward ad helper for the fixed type.
     */
    override fun getTelsaVan(): SubscriptionAwareInterstitialAd {
        return RewardAdManager.forType(resType)
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_successfully)
    }

    override fun initObservers() {
        super.initObservers()
        // The receiver is registered on the application context's manager, and onDestroy
        // unregisters it from the same manager. Only the "action_finish_britenix_content" action
        // reaches it.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            finishReceiver,
            IntentFilter("action_finish_britenix_content")
        )
        setViewListeners()

        // While loading, the card is made invisible rather than gone, so it keeps its space in the
        // layout.
        viewModel.loading.observe(this) {
            binding.viewDetailStatus.setLoadingVisible(it)
            binding.cardContent.isInvisible = it
        }
        // Any error emission hides the card, whatever value is passed on to setErrorVisible.
        viewModel.error.observe(this) {
            binding.cardContent.visibility = View.INVISIBLE
            binding.viewDetailStatus.setErrorVisible(it)
        }
        viewModel.detailItem.observe(this) {
            setBriteNixViewData(it)
        }

        viewModel.resStatus.observe(this) {
            setResourceStatus(it)
        }

        // Progress is forwarded unchanged; completion is signalled only when the value equals
        // exactly 100.
        viewModel.downloadProgress.observe(this) {
            resourceDownloadListener?.onProgress(it)
            if (it == 100) {
                resourceDownloadListener?.onDownloaded()
            }
        }
        // When peek yields null the emission is skipped. Mode 1 always refreshes the button label,
        // mode 3 refreshes it only once the view model reports the limit time is over, and other
        // modes are ignored.
        LimitUnlockManager.statusLiveData.observe(this) {
            val status = it.peek() ?: return@observe
            when (status.mode) {
                1 -> {
                    updateUnlockButton(viewModel.isResFreeUnlock())
                }

                3 -> {
                    if (viewModel.isLimitOverTime()) {
                        updateUnlockButton(viewModel.isResFreeUnlock())
                    }
                }
            }
        }
        // Back presses take the same exit path as the close button, so the exit ad is shown there
        // too.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
        // The fetch starts only after every observer is attached, so no emission from it is
        // missed.
        loadData()
    }

    override fun initViews() {
        // res_key may be absent, in which case fetchDetail receives null.
        resKey = intent?.getStringExtra("res_key")
        reportPageName = intent.getPageName()

        // A new adapter and click listener are created on each call, so onNewIntent swaps in fresh
        // ones.
        listAdapter = BriteNixPreviewAdapter(this)
        listAdapter?.itemStateListener = (object : ItemStateListener {
            override fun onItemClick(content: String, position: Int) {
                openChildPageActivity(content)
            }
        })
        val layoutManager = GridLayoutManager(this, SPAN_COUNT)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // View type 1 is a header and spans both columns. With SPAN_COUNT 2, a header
                // fills its own row and previews sit two per row.
                val isHeader = listAdapter?.getItemViewType(position) == 1
                return if (isHeader) SPAN_COUNT else 1
            }
        }
        binding.recyclerList.apply {
            this.layoutManager = layoutManager
            setHasFixedSize(true)
            adapter = listAdapter
        }
        // Retry refetches with whatever resKey is current.
        binding.viewDetailStatus.setRetryListener {
            loadData()
        }

        // The entry ad is skipped when the intent says a splash ad was already shown.
        if (!intent.hasShownSplashAd()) {
            DetailEnterAnimation.forType(resType).show(this)
        }
    }

    override fun onDestroy() {
        // Unregisters from the same application-context manager used in initObservers.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent runs first so that initViews and later report calls read the new intent; the
        // views and adapter are rebuilt and the detail is fetched again for the new key.
        setIntent(intent)
        initViews()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        // Each resume refreshes the label, shows the detail native ad in adContainer and preloads
        // the other ad helpers for the type.
        updateUnlockButton(viewModel.isResFreeUnlock())
        DetailNaAnimation.forType(resType).show(binding.adContainer, this)
        SetBannerAnimation.forType(resType).loadAd(this)
        UnlockNaAnimation.forType(resType).loadAd(this)
        RewardAdManager.forType(resType).loadAd(this)
        DetailExitAnimation.forType(resType).loadAd(this)
        DetailEnterAnimation.forType(resType).loadAd(this)
    }

    override fun setResourceListener(listener: UnlockDownloadListener?) {
        resourceDownloadListener = listener
    }

    override fun unlockResource() {
        // Called from the unlock sheet; it does the same as the free-unlock branch of the unlock
        // button.
        viewModel.unlockResource()
    }

    override fun applyResource() {
        // resType is fixed to BRITENIX in this class, so this yields 16.
        val type = when (resType) {
            CategoryType.BRITENIX.value -> 16
            CategoryType.TEXT_ART.value -> 17
            CategoryType.QUOTE.value -> 18
            else -> 15
        }
        val intent = TryoutKeyboardActivity.newTryoutIntent(this, type, "")
        val data = viewModel.detailItem.value
        // kbGroupKey is null when no detail has loaded, and the extra is then put as null.
        intent.putExtra("extra_britenix_group_key", data?.kbGroupKey)
        ActivityLauncher.start(this, intent)
        // getIntent() is needed because the local intent shadows the activity's own; the apply
        // event is reported against the launching intent, and then the screen closes.
        viewModel.reportApplied(getIntent())
        finish()
    }
}
