/*
 * A detail screen that reads a resource key and type from its launch intent and asks the view
 * model to fetch that item. LiveData observers then render the result into a title, a preview list
 * and one status control. The type read at startup picks every ad placement and the preview mode
 * used when applying. initObservers registers a local broadcast receiver that can close the
 * screen, and onDestroy removes it. Unlock and apply run from the screen's own buttons and from
 * the UnlockController overrides, and any listener passed to setResourceListener receives download
 * progress.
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
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.bralerix.app.detail.britenix.adapter.KaoMjiQTPreviewAdapter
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
import com.synovik.inputmethod.databinding.ActivityQtContentBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import britenix.CategoryType

/**
 * Detail page for one britenix-style resource. It shows preview lines, unlock or apply controls and
 * ads chosen by resource type.
 */
class KaoMjiQTContentActivity : BindingActivity<ActivityQtContentBinding>(), UnlockController {

    private val viewModel by viewModels<BritenixDetailViewModel>()

    /**
     * Stays null when there is no intent or no key extra, and is then passed unchanged to
     * fetchDetail.
     */
    private var resKey: String? = null
    private var resType = CategoryType.BRITENIX.value
    private var resourceDownloadListener: UnlockDownloadListener? = null
    private var listAdapter: KaoMjiQTPreviewAdapter? = null
    /**
     * Starts as an empty string, is replaced from the intent in initViews, and is forwarded to the
     * child page.
     */
    private var reportPageName: String? = ""

    /**
     * Lets other code close this page by sending a local broadcast with this action. It is ignored
     * while the page is already finishing, so finish is not requested twice.
     */
    private val finishReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (this@KaoMjiQTContentActivity.isFinishing) return
            val action = intent?.action
            if (action == "action_finish_britenix_content") {
                finish()
            }
        }
    }

    override fun getViewBinding(): ActivityQtContentBinding {
        return ActivityQtContentBinding.inflate(layoutInflater, null, false)
    }

    /**
     * The ad is picked by the current resType, so a call made before initViews reads the intent
     * gets the britenix default.
     */
    override fun getEmbeddedAd(): SubscriptionAwareAd {
        return UnlockNaAnimation.forType(resType)
    }

    override fun getTelsaVan(): SubscriptionAwareInterstitialAd {
        return RewardAdManager.forType(resType)
    }

    override fun getUnlockedTitle(): String = getString(R.string.unlock_successfully)

    /**
     * onNewIntent also calls this, which re-reads the extras, builds a fresh adapter and resets
     * the retry listener.
     */
    override fun initViews() {
        if (intent != null) {
            resKey = intent.getStringExtra(EXTRA_RES_KEY)
            // Falls back to britenix when no type is passed. Every ad lookup and the preview
            // mapping depend on this value.
            resType = intent.getIntExtra("res_type", CategoryType.BRITENIX.value)
            reportPageName = intent.getPageName()
        }
        listAdapter = KaoMjiQTPreviewAdapter(this)
        // Tapping a preview line opens the child page with that line's text.
        listAdapter?.itemStateListener = (object : ItemStateListener {
            override fun onItemClick(content: String, position: Int) {
                openChildPageActivity(content)
            }
        })
        with(binding.recyclerList) {
            layoutManager = LinearLayoutManager(this@KaoMjiQTContentActivity,
                LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            adapter = listAdapter
        }
        binding.viewDetailStatus.setRetryListener {
            loadData()
        }
        // Skips the enter interstitial when the launching intent reports that a splash ad was
        // already shown.
        if (!intent.hasShownSplashAd()) {
            DetailEnterAnimation.forType(resType).show(this)
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    /**
     * Order matters here: the receiver and click listeners are set and every observer is attached
     * before loadData, so the first results reach the UI.
     */
    override fun initObservers() {
        super.initObservers()
        val intentFilter = IntentFilter("action_finish_britenix_content")
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            finishReceiver,
            intentFilter
        )
        setViewListeners()
        viewModel.loading.observe(this, Observer { loading ->
            binding.viewDetailStatus.setLoadingVisible(loading)
            // INVISIBLE rather than GONE keeps the card's layout space while loading.
            binding.cardContent.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        })
        // Any error emission hides the content whatever its value, and setErrorVisible decides
        // what the status view shows.
        viewModel.error.observe(this, Observer { error ->
            binding.cardContent.visibility = View.INVISIBLE
            binding.viewDetailStatus.setErrorVisible(error)
        })
        viewModel.detailItem.observe(this, Observer { britenixViewItem ->
            setKaoMjiViewData(britenixViewItem)
        })
        viewModel.resStatus.observe(this, Observer { resStatus ->
            setResourceStatus(resStatus!!)
        })
        // With no listener set, progress is dropped. At 100 the listener gets onProgress(100)
        // first and then onDownloaded.
        viewModel.downloadProgress.observe(this, Observer { progress ->
            resourceDownloadListener?.onProgress(progress!!)
            if (progress == 100) resourceDownloadListener?.onDownloaded()
        })
        // Only modes 1 and 3 refresh the button label, and mode 3 only when the view model reports
        // the limit as over time. Other modes leave the label alone.
        LimitUnlockManager.statusLiveData.observe(this, Observer { statusEvent ->
            statusEvent.peek()?.let { status ->
                if (status.mode == 1) {
                    updateUnlockButton(viewModel.isResFreeUnlock())
                } else if (status.mode == 3 &&
                    viewModel.isLimitOverTime()
                ) {
                    updateUnlockButton(viewModel.isResFreeUnlock())
                }
            }
        })
        // Back presses go through finishActivity, so the exit ad gets its chance to show before
        // the page closes.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
        loadData()
    }

    /**
     * setIntent has to come before initViews, otherwise initViews and loadData would still read
     * the old key and type.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        initViews()
        loadData()
    }

    /**
     * The label is refreshed on every resume because the unlock state may change while another
     * page is in front. The native ad is then shown and the other placements for resType are
     * preloaded.
     */
    override fun onResume() {
        super.onResume()
        updateUnlockButton(viewModel.isResFreeUnlock())
        // loadAd
        DetailNaAnimation.forType(resType).show(binding.adContainer, this)
        SetBannerAnimation.forType(resType).loadAd(this)
        UnlockNaAnimation.forType(resType).loadAd(this)
        RewardAdManager.forType(resType).loadAd(this)
        DetailExitAnimation.forType(resType).loadAd(this)
        DetailEnterAnimation.forType(resType).loadAd(this)
    }

    private fun finishActivity() {
        DetailExitAnimation.forType(resType).show(this)
        finish()
    }

    private fun loadData() {
        viewModel.fetchDetail(resKey, resType)
    }

    /**
     * Registered as a property so it exists during construction, before the activity is started,
     * as registerForActivityResult requires.
     */
    private val openChildLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onBackActivityResult(result) }

    /**
     * Only a RESULT_OK reply with data and has_complete_unlock set to true refreshes the unlock
     * status. A cancel or a reply without data changes nothing.
     */
    private fun onBackActivityResult(result: ActivityResult?) {
        if (result?.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        val hasCompleteUnlock = data.getBooleanExtra("has_complete_unlock", false)
        if (hasCompleteUnlock) {
            viewModel.refreshItemUnlockStatus()
        }
    }

    private fun openChildPageActivity(content: String) {
        // Does nothing until a detail item has loaded.
        val britenix = viewModel.detailItem.value ?: return
        val intent =
            BriteNixChildActivity.createIntent(this, britenix, resType, content, reportPageName)
        ActivityLauncher.launch(openChildLauncher, intent)
    }

    private fun setKaoMjiViewData(item: BritenixViewItem?) {
        // A null item uses GONE, unlike the INVISIBLE used while loading, so the card takes no
        // space.
        binding.cardContent.visibility = if (item == null) View.GONE else View.VISIBLE
        if (item == null) return
        binding.tvTitle.text = item.title
        val itemList = viewModel.getPreviewItems()
        listAdapter?.setList(itemList)
        updateUnlockButton(viewModel.isResFreeUnlock())
        viewModel.reportDetailShow(intent)
    }

    /**
     * All three controls are hidden first, so at most one is visible afterwards. Status 3 shows
     * Apply and reports the unlock, 1 shows Unlock, and 2 shows the downloading text and tells the
     * listener. Any other value leaves all three hidden; for example, status 2 leaves only
     * tvDownloading visible.
     */
    private fun setResourceStatus(resStatus: Int) {
        binding.btnApply.hide()
        binding.btnUnlock.hide()
        binding.tvDownloading.hide()
        when (resStatus) {
            3 -> {
                binding.btnApply.show()
                viewModel.reportUnlocked(intent)
            }
            1 -> {
                binding.btnUnlock.show()
            }
            2 -> {
                binding.tvDownloading.show()
                resourceDownloadListener?.onStartDownload()
            }
            else -> {}
        }
    }

    private fun setViewListeners() {
        binding.ivClose.setOnClickListener(clickListener)
        binding.ivShare.setOnClickListener(clickListener)
        binding.btnUnlock.setOnClickListener(clickListener)
        binding.btnApply.setOnClickListener(clickListener)
    }

    private val clickListener = View.OnClickListener { view ->
        onViewClick(view)
    }

    /**
     * For Unlock, a free resource opens the mode 1 sheet and starts unlocking at once, while any
     * other resource opens the mode 0 sheet. The click is reported in both cases.
     */
    private fun onViewClick(view: View?) {
        when (view?.id) {
            R.id.ivClose -> finishActivity()
            R.id.ivShare -> ShareHelper.shareText(this, getString(R.string.kao_moji_share_content))
            R.id.btnUnlock -> {
                if (viewModel.isResFreeUnlock()) {
                    showDownloadDialog()
                    viewModel.unlockResource()
                } else {
                    showUnlockDialog()
                }
                viewModel.reportUnlockClick(intent)
            }
            R.id.btnApply -> {
                applyResource()
                viewModel.reportApplyClick(intent)
            }
            else -> {}
        }
    }

    private fun showDownloadDialog() {
        val params = viewModel.buildBritenixParams(intent)
        val fragment = UnlockBottomSheetFragment.setMode(1)
            .putTrackSpec(params)
            .createWithExtras(this)
        UnlockBottomSheetFragment.show(fragment, supportFragmentManager)
    }

    private fun showUnlockDialog() {
        val params = viewModel.buildBritenixParams(intent)
        val fragment = UnlockBottomSheetFragment.setMode(0)
            .putTrackSpec(params)
            .createWithExtras(this)
        UnlockBottomSheetFragment.show(fragment, supportFragmentManager)
    }

    fun getResourcePage(): FragmentActivity = this

    override fun setResourceListener(downloadListener: UnlockDownloadListener?) {
        resourceDownloadListener = downloadListener
    }

    /**
     * Makes the same view model call as the screen's free-unlock path.
     */
    override fun unlockResource() {
        viewModel.unlockResource()
    }

    /**
     * Maps the type to a preview mode and opens the tryout keyboard with it. Britenix gives 16,
     * text art 17, quote 18 and any other type 15, so a QUOTE resource opens mode 18. The group
     * key extra is null if no detail has loaded. This page finishes right after launching the
     * tryout.
     */
    override fun applyResource() {
        val previewType = when (resType) {
            CategoryType.BRITENIX.value -> {
                16
            }
            CategoryType.TEXT_ART.value -> {
                17
            }
            CategoryType.QUOTE.value -> {
                18
            }
            else -> {
                15
            }
        }
        val tryoutIntent = TryoutKeyboardActivity.newTryoutIntent(this, previewType, "")
        val item = viewModel.detailItem.value
        tryoutIntent.putExtra("extra_britenix_group_key", item?.kbGroupKey)
        ActivityLauncher.startActivity(this, tryoutIntent)
        viewModel.reportApplied(intent)
        finish()
    }

    /**
     * A free resource shows the download label, and any other resource shows the unlock label.
     */
    private fun updateUnlockButton(isFreeUnlock: Boolean) {
        val updateRes = if (isFreeUnlock) R.string.download else R.string.keyboards_unlock
        binding.btnUnlock.text = getString(updateRes)
    }

    companion object {
        private const val EXTRA_RES_KEY = "res_key"
    }
}
