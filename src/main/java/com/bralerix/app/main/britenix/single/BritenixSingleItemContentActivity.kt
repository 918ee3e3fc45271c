/*
 * Shows one text piece from a britenix collection item on its own page, with unlock, download and
 * apply buttons driven by the view model's unlock status. `createIntent` packs the item and the
 * tapped piece's text into extras. `initViews` reads them, attaches the view model and shows the
 * matching piece, while `initObservers` registers the reward-ad listener and switches buttons on
 * each status change. Tapping unlock either shows a loaded reward ad or loads one and sets
 * `requestShowAd`, so the listener shows the ad once it arrives. A reward then triggers
 * `downloadResource`.
 */
package com.bralerix.app.main.britenix.single

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import app.emoji.anim.DetailEnterAnimation
import app.emoji.anim.DetailExitAnimation
import app.emoji.anim.DetailNaAnimation
import app.emoji.anim.RewardAdManager
import app.emoji.anim.SetBannerAnimation
import app.emoji.anim.UnlockNaAnimation
import app.util.ActivityLauncher
import app.util.getPageName
import app.util.putPageName
import app.util.getParcelableCompat
import app.util.hasShownSplashAd
import base.BindingActivity
import com.bralerix.app.ad.AdLoadReportingAd
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.utils.ShareHelper
import com.synovik.inputmethod.databinding.ActivityBritenixSingleItemContentBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import britenix.CategoryType

class BritenixSingleItemContentActivity :
    BindingActivity<ActivityBritenixSingleItemContentBinding>(),
    View.OnClickListener {

    companion object {
        private const val EXTRA_RES_TYPE = "res_type"
        private const val EXTRA_RES_KEY = "res_key"
        private const val EXTRA_RES_ITEM = "res_item"
        private const val EXTRA_RES_ITEM_KEY = "res_item_key"

        /**
         * Opens one piece [content] of the britenix [item] (type [resType]) on its own page.
         */
        fun createIntent(context: Context, item: BritenixViewItem, resType: Int, content: String, pageName: String?): Intent {
            // The item's key travels both as its own extra and inside the parcelable item, and
            // `content` is the piece's text that `initViews` matches against.
            return Intent(context, BritenixSingleItemContentActivity::class.java).apply {
                putExtra(EXTRA_RES_TYPE, resType)
                putExtra(EXTRA_RES_KEY, item.key)
                putExtra(EXTRA_RES_ITEM, item)
                putExtra(EXTRA_RES_ITEM_KEY, content)
                pageName?.let { putPageName(it) }
            }
        }
    }

    private val viewModel by viewModels<TalleTorSingleViewModel>()

    /**
     * Set only when unlock is tapped before the ad has loaded. `onAdLoaded` shows the ad and
     * clears the flag, and a load failure also clears it, so a later load does not pop up an ad
     * unasked.
     */
    private var requestShowAd = false

    private var resType = CategoryType.TEXT_ART.value

    private var reportPageName = ""

    /**
     * A reward starts the download, and the new state reaches the buttons through `unlockStatus`.
     */
    private val rewardAdListener = object : AdLoadReportingAd() {
        override fun onRewarded(oid: String) {
            super.onRewarded(oid)
            viewModel.downloadResource()
        }

        override fun onAdLoaded(oid: String) {
            if (requestShowAd) {
                requestShowAd = false
                rewardAd.show(this@BritenixSingleItemContentActivity)
            }
        }

        override fun onAdLoadFailed(oid: String, errorMsg: String?) {
            requestShowAd = false
        }
    }

    /**
     * Evaluated on every access, so the manager returned depends on `resType` at that moment.
     * Adding and removing the listener therefore act on whichever type is current.
     */
    private val rewardAd: RewardAdManager
        get() = RewardAdManager.forType(type = resType)

    private fun loadData() {
    }

    override fun getViewBinding(): ActivityBritenixSingleItemContentBinding {
        return ActivityBritenixSingleItemContentBinding.inflate(layoutInflater, null, false)
    }

    override fun initObservers() {
        rewardAd.addListener(rewardAdListener)
        // Back presses go through `finishActivity` so the exit animation shows, as with the close
        // button.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
        // The `!!` throws if the LiveData ever posts null.
        viewModel.unlockStatus.observe(this) { type ->
            setResourceStatus(type!!)
        }
        LimitUnlockManager.statusLiveData.observe(this) {
        }
        loadData()
    }

    override fun initViews() {
        intent?.run {
            // A missing extra falls back to `TEXT_ART`, which also picks the ad managers used
            // below.
            resType = getIntExtra(EXTRA_RES_TYPE, CategoryType.TEXT_ART.value)
            reportPageName = intent.getPageName()
            val resKey = getStringExtra(EXTRA_RES_KEY)
            val resItem = getParcelableCompat(EXTRA_RES_ITEM, BritenixViewItem::class.java)
            val resItemKey = getStringExtra(EXTRA_RES_ITEM_KEY)
            // A missing key is passed to the view model as an empty string.
            viewModel.attach(resItem, resKey ?: "", reportPageName)
            // The extra holds the text of the piece tapped on the collection's page.
            setKaoMjiViewData(resItem?.content?.firstOrNull { it.content == resItemKey })
        }
        binding.viewDetailStatus.setRetryListener {
            loadData()
        }
        binding.ivClose.setOnClickListener(this)
        binding.ivShare.setOnClickListener(this)
        binding.btnUnlock.setOnClickListener(this)
        binding.btnApply.setOnClickListener(this)
        binding.btnDownload.setOnClickListener(this)
        // The enter animation is skipped only when the intent says a splash ad was already shown.
        if (!intent.hasShownSplashAd()) {
            DetailEnterAnimation.forType(resType).show(this)
        }
    }

    override fun onClick(v: View?) {
        // A null view or an unlisted id matches no branch and does nothing.
        when (val id = v?.id) {
            R.id.ivClose -> {
                finishActivity()
            }

            R.id.btnApply -> {
                onApplyClick()
                viewModel.reportApplyClick()
            }

            R.id.btnUnlock -> {
                onUnlockClick()
                viewModel.reportUnlockClick()
            }

            // Download is reported through the same unlock-click report as `btnUnlock`.
            R.id.btnDownload -> {
                viewModel.downloadResource()
                viewModel.reportUnlockClick()
            }

            R.id.ivShare -> {
                ShareHelper.shareText(this, getString(R.string.kao_moji_share_content))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so each ad type is loaded again and the native
        // ad is shown again in `adContainer`.
        rewardAd.loadAd(this)
        DetailNaAnimation.forType(resType).show(binding.adContainer, this)
        SetBannerAnimation.forType(resType).loadAd(this)
        UnlockNaAnimation.forType(resType).loadAd(this)
        DetailExitAnimation.forType(resType).loadAd(this)
        DetailEnterAnimation.forType(resType).loadAd(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardAd.removeListener(rewardAdListener)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The listener is removed before `initViews` may change `resType`, then added again to the
        // manager for the new type.
        rewardAd.removeListener(rewardAdListener)
        this.intent = intent
        initViews()
        rewardAd.addListener(rewardAdListener)
        loadData()
    }

    private fun finishActivity() {
        DetailExitAnimation.forType(resType).show(this)
        finish()
    }

    private fun setKaoMjiViewData(content: BritenixContent?) {
        // When no piece's text matches the extra, the card is hidden and no detail-show report is
        // sent.
        binding.cardContent.isVisible = content != null
        content ?: return
        binding.tvContent.text = content.content
        viewModel.reportDetailShow()
    }

    // 1 shows the unlock button, 2 shows the download button, 3 (downloaded) shows the apply button
    private fun setResourceStatus(status: Int) {
        // Every button and the ad spinner is hidden first, so exactly one button shows per known
        // status. For example, status 2 shows only download, and an unknown status leaves all of
        // them hidden.
        binding.btnApply.isVisible = false
        binding.btnUnlock.isVisible = false
        binding.btnDownload.isVisible = false
        binding.adLoading.isVisible = false
        when (status) {
            1 -> {
                binding.btnUnlock.isVisible = true
            }
            2 -> {
                binding.btnDownload.isVisible = true
            }
            3 -> {
                binding.btnApply.isVisible = true
            }
            else -> {
            }
        }
    }

    private fun onUnlockClick() {
        val telsaVan = rewardAd
        // If the ad is not ready, the listener shows it from `onAdLoaded` once `loadAd` succeeds.
        if (telsaVan.isLoaded()) {
            telsaVan.show(this)
        } else {
            requestShowAd = true
            telsaVan.loadAd(this)
        }
    }

    private fun onApplyClick() {
        // Maps the resource type to a tryout type: `BRITENIX` gives 16, `TEXT_ART` gives 17,
        // `QUOTE` gives 18, and any other type gives 15.
        val applyType = if (resType == CategoryType.BRITENIX.value) {
            16
        } else if (resType == CategoryType.TEXT_ART.value) {
            17
        } else if (resType == CategoryType.QUOTE.value) {
            18
        } else {
            15
        }
        TryoutKeyboardActivity.newTryoutIntentWithSpec(
            this,
            applyType,
            "",
            viewModel.buildBritenixParams()
        ).apply {
            // The group key is null when the view model has no `britenixItem`.
            putExtra(
                "extra_britenix_group_key",
                viewModel.britenixItem?.kbGroupKey
            )
            ActivityLauncher.launch(this@BritenixSingleItemContentActivity, this)
        }
        viewModel.reportApplied()
        // Closes with a plain `finish`, without the exit animation that `finishActivity` shows.
        finish()
    }
}
