/*
 * Shows the detail page of one resource and drives its lock, download and apply flow; the
 * resource's key and category type come from the launching intent. initViews reads the extras,
 * builds the adapter for the category and wires the buttons. initObservers then binds the view
 * model's LiveData to the views and issues the fetch. Paid unlocks go through the
 * BritenixDetailUnlockHandler sheet, which also gets status and progress updates.
 */
package com.bralerix.app.main.britenix.detail

import android.content.Intent
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import app.emoji.anim.DetailEnterAnimation
import app.emoji.anim.DetailExitAnimation
import app.emoji.anim.DetailNaAnimation
import app.emoji.anim.RewardAdManager
import app.emoji.anim.SetBannerAnimation
import app.emoji.anim.UnlockNaAnimation
import app.util.ActivityLauncher
import app.util.hasShownSplashAd
import base.BindingActivity
import com.bralerix.app.detail.britenix.BritenixDetailViewModel
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.utils.ShareHelper
import com.bralerix.utils.StatusBarHelper
import com.synovik.inputmethod.databinding.ActivityBritenixDetailBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import britenix.CategoryType

class BritenixDetailActivity : BindingActivity<ActivityBritenixDetailBinding>() {

    private var resKey: String? = null
    /**
     * Read-only outside the class; it selects the adapter layout, the tryout keyboard type and
     * every per-type helper used in onResume.
     */
    var resType: Int = CategoryType.BRITENIX.value
        private set
    private var listAdapter: BritenixDetailListAdapter? = null

    private val detailViewModel: BritenixDetailViewModel by viewModels()

    private val resourcePage = BritenixDetailUnlockHandler(this)

    override fun getViewBinding(): ActivityBritenixDetailBinding {
        return ActivityBritenixDetailBinding.inflate(layoutInflater, null, false)
    }

    override fun initStatusBar() {
        StatusBarHelper.setTransparentStatusBarNoFit(this)
    }

    override fun initViews() {
        resKey = intent?.getStringExtra(EXTRA_RES_KEY)
        // A missing extra or a null intent both fall back to BRITENIX, so resType is never unset.
        resType = intent?.getIntExtra(EXTRA_RES_TYPE, CategoryType.BRITENIX.value) ?: CategoryType.BRITENIX.value
        // The adapter's layout is fixed when it is built, so the layout manager must come from the
        // same adapter to match its holders.
        listAdapter = BritenixDetailListAdapter(resType)
        binding?.rvResList?.layoutManager = listAdapter?.createLayoutManager(this)
        binding?.rvResList?.adapter = listAdapter
        binding?.imgBack?.setOnClickListener {
            finishActivity()
        }
        binding?.btnUnlock?.setOnClickListener {
            // A free unlock goes straight to the view model; otherwise the sheet opens with
            // parameters built from the intent. The click is reported either way.
            if (detailViewModel.isResFreeUnlock()) {
                detailViewModel.unlockResource()
            } else {
                val params = detailViewModel.buildBritenixParams(intent)
                resourcePage.showUnlockSheet(params)
            }
            detailViewModel.reportUnlockClick(intent)
        }
        binding?.btnApply?.setOnClickListener {
            applyResource()
            detailViewModel.reportApplyClick(intent)
        }
        binding?.viewDetailStatus?.setRetryListener {
            detailViewModel.fetchDetail(resKey, resType)
        }
        binding?.imgShare?.setOnClickListener {
          ShareHelper.shareText(this, getString(R.string.theme_share_content))
        }
        if (!intent.hasShownSplashAd()) {
            DetailEnterAnimation.forType(resType).show(this)
        }
    }

    override fun initObservers() {
        detailViewModel.loading.observe(this) {
            binding?.viewDetailStatus?.setLoadingVisible(it)
            binding?.flContentLayout?.visibility = if (it) View.INVISIBLE else View.VISIBLE
        }
        detailViewModel.error.observe(this) {
            binding?.flContentLayout?.visibility = View.INVISIBLE
            binding?.viewDetailStatus?.setErrorVisible(it)
        }
        detailViewModel.detailItem.observe(this) { item ->
            binding?.flContentLayout?.visibility = if (item != null) View.VISIBLE else View.GONE
            // A null detail hides the content and stops here. A null content list is submitted as
            // null, which empties the list.
            if (item == null) return@observe
            binding?.tvResTitle?.text = item.title
            val contents = item.content?.map { BritenixContentViewItem(it) }
            listAdapter?.submitList(contents)
            updateUnlockButton(detailViewModel.isResFreeUnlock())
            detailViewModel.reportDetailShow(intent)
        }
        // All three controls are hidden first, so at most one is visible; any status other than 1,
        // 2 or 3 leaves all of them hidden.
        detailViewModel.resStatus.observe(this) { status ->
            binding?.btnApply?.visibility = View.GONE
            binding?.btnUnlock?.visibility = View.GONE
            binding?.progressBar?.root?.visibility = View.GONE
            // 1: locked, 3: unlocked, 2: downloading
            when (status) {
                1 -> {
                    binding?.btnUnlock?.visibility = View.VISIBLE
                }
                3 -> {
                    binding?.btnApply?.visibility = View.VISIBLE
                    detailViewModel.reportUnlocked(intent)
                }
                2 -> {
                    binding?.progressBar?.root?.visibility = View.VISIBLE
                    resourcePage.notifyStartDownload()
                }
            }
        }
        detailViewModel.downloadProgress.observe(this) {
            binding?.progressBar?.progressDownload?.progress = it
            resourcePage.notifyProgress(it)
            // At 100 the handler is also told the download finished, after it has received the
            // progress update for 100 itself.
            if (it == 100) {
                resourcePage.notifyDownloaded()
            }
        }
        detailViewModel.fetchDetail(resKey, resType)

        // Refresh the unlock button label when the limit status changes
        LimitUnlockManager.statusLiveData.observe(this) { event ->
            event.peek()?.let { status ->
                if (status.mode == 1) {
                    updateUnlockButton(detailViewModel.isResFreeUnlock())
                } else if (status.mode == 3) {
                    // Mode 1 always refreshes the label; mode 3 refreshes it only when the view
                    // model reports the limit is over time, and other modes are ignored.
                    if (detailViewModel.isLimitOverTime()) {
                        updateUnlockButton(detailViewModel.isResFreeUnlock())
                    }
                }
            }
        }

        // Back presses go through finishActivity, so they get the same exit step as the back
        // button.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent replaces the old one before initViews reruns, so the key, type, adapter
        // and listeners are rebuilt from it; observers are not registered again.
        this.intent = intent
        initViews()
        detailViewModel.fetchDetail(resKey, resType)
    }

    override fun onResume() {
        super.onResume()
        // On every resume the unlock label is recomputed, the native view is shown into
        // adContainer and each per-type helper for resType is asked to load.
        updateUnlockButton(detailViewModel.isResFreeUnlock())
        DetailNaAnimation.forType(resType).show(binding.adContainer, this)
        SetBannerAnimation.forType(resType).loadAd(this)
        UnlockNaAnimation.forType(resType).loadAd(this)
        RewardAdManager.forType(resType).loadAd(this)
        DetailExitAnimation.forType(resType).loadAd(this)
        DetailEnterAnimation.forType(resType).loadAd(this)
    }

    private fun updateUnlockButton(isDownload: Boolean) {
        binding?.btnUnlock?.text =  getString(if (isDownload) R.string.download else R.string.keyboards_unlock)
    }

    private fun finishActivity() {
        // The exit step runs before finish, so every close path except applyResource goes through
        // it.
        DetailExitAnimation.forType(resType).show(this)
        finish()
    }

    fun applyResource() {
        // Tryout keyboard type for each resource category
        val keyboardType = when (resType) {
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
                // Any unlisted category falls back to 15; for example a TEXT_ART resource yields
                // 17.
                15
            }
        }
        val newIntent = TryoutKeyboardActivity.newTryoutIntent(this, keyboardType, "")
        // The group key comes from the loaded detail and is null if no detail has arrived yet.
        newIntent.putExtra("extra_britenix_group_key",detailViewModel.detailItem.value?.kbGroupKey)
        ActivityLauncher.launch(this, newIntent)
        detailViewModel.reportApplied(intent)
        finish()
    }

    /**
     * Public entry that only delegates to the view model; unlike the unlock button it neither
     * checks for a free unlock nor reports a click.
     */
    fun unlockResource() {
        detailViewModel.unlockResource()
    }

    companion object {
        private const val EXTRA_RES_KEY = "res_key"
        private const val EXTRA_RES_TYPE = "res_type"
    }
}
