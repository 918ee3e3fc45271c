/*
 * Shows the detail screen for a letter-style font resource: a tab strip of sibling resources above
 * a paged preview banner, with one action button whose label and click behaviour follow the view
 * model's status. initViews reads the chosen resource, the source name and a category key from the
 * intent, plus a cached resource list, and finishes at once if any of them is missing. Tabs and
 * banner drive each other: swiping past the banner's edge selects the neighbouring tab, and
 * selecting a tab tells the view model and redraws the banner. Unlock and download progress
 * reaches the unlock bottom sheet through the listener it registers via UnlockController, while
 * ads are shown on entry, exit, resume and page or tab switches.
 */
package com.bralerix.zallerio

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import base.BindingActivity
import com.google.android.material.tabs.TabLayout
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.data.model.limit.LimitLockedStatus
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.main.keyboard.unlock.UnlockController
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.tryout.TryoutZalleRioActivity
import com.bralerix.zallerio.ui.LetterPreviewAdapter
import com.bralerix.zallerio.ui.viewmodel.ZalleRioLetterNewViewModel
import com.bralerix.modularization.ZalleRio
import com.bralerix.utils.ShareHelper
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.ActivityZalleRioLetterNewBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import adunits.LetterEmbeddedAd
import adunits.LetterEnterAd
import adunits.LetterExitAd
import adunits.LetterNativeAd
import adunits.LetterUnlockAd
import app.analytics2.AnalyticsEvents
import banner.OnBannerPageChangeListener
import banner.OnScrollLimitListener
import app.list.ObjectCache
import app.util.ActivityLauncher
import app.graphics.RemoteConfig
import status.CoolFontStatus
import app.tracking.ZalleRioTrack
import app.tracking.LetterDetailTrack
import app.tracking.ResType
import app.graphics.ScreenUtils

class ZalleRioLetterNewActivity :
    BindingActivity<ActivityZalleRioLetterNewBinding>(),
    UnlockController {
    /**
     * Holds the current resource, its status and the tab items; callbacks read the current
     * resource from here rather than from the intent, so they follow tab changes.
     */
    private val viewModel by viewModels<ZalleRioLetterNewViewModel>()

    /**
     * Source name passed into every tracking spec; stays empty when the intent has no source.
     */
    private var reportPageName: String = ""

    /**
     * Registered by the unlock sheet through setResourceListener; while it is null, progress and
     * start events are dropped.
     */
    private var resourceDownloadListener: UnlockDownloadListener? = null

    private val bannerAdapter = LetterPreviewAdapter()

    /**
     * Counter for native-ad switch chances, compared against the remote-config interval in
     * switchNativeAd.
     */
    private var tabSwitchTimes = 0

    /**
     * True while a tab change comes from the banner's scroll-limit callbacks, so
     * updateLetterZalleRio skips its fake drag; it is reset at the end of every update.
     */
    private var isTabSelectedByDrag = false

    override fun initViews() {
        val zalleRioResource =
            intent.getSerializableExtra(EXTRA_FONT_RESOURCE) as ZalleRioResouce?
        val fromSource = intent.getStringExtra(EXTRA_FONT_FROM)
        reportPageName = if (fromSource.isNullOrEmpty()) "" else fromSource
        val zalleRioResources: List<ZalleRioResouce> =
            ObjectCache.getList("kv_cool_font_list", consume = false)
        val categoryKey = intent.getStringExtra(EXTRA_COOL_FONT_CATEGORY_KEY)

        // All three inputs are required; without them nothing is attached and the screen closes.
        if (zalleRioResource != null &&
            zalleRioResources.isNotEmpty() &&
            !categoryKey.isNullOrEmpty()
        ) {
            val offset = intent.getIntExtra(EXTRA_COOL_FONT_OFFSET, 0)
            val isMix = intent.getBooleanExtra(EXTRA_IS_MIX, false)
            // Must run before initTabLayout and initLetterBanner, because tab selection looks
            // resources up by position in the view model and the banner takes its letters from it.
            viewModel.attachResource(zalleRioResource, categoryKey, zalleRioResources, offset, isMix)
            initTabLayout(zalleRioResource, zalleRioResources)
            initLetterBanner(zalleRioResource)
            LetterEnterAd.show(this)
            LetterDetailTrack.trackShow(ZalleRioTrack.createSpec(reportPageName, zalleRioResource))
            AnalyticsEvents.trackLetterDetailShow()
        } else {
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initObservers() {
        super.initObservers()
        // Values from 0 to 100 are forwarded as progress and values of 100 or more also signal
        // completion, so 100 triggers both onProgress(100) and onDownloaded(); negative values are
        // ignored.
        viewModel.downloadingProgress.observe(this) { progress ->
            if (progress in 0..100) {
                resourceDownloadListener?.onProgress(progress)
            }
            if (progress >= 100) {
                resourceDownloadListener?.onDownloaded()
            }
        }

        // Every status other than LOCKED, ADD and DOWNLOADING shows the apply label, matching the
        // else branch of onClickAction.
        viewModel.zalleRioStatus.observe(this) { status ->
            when (status) {
                CoolFontStatus.LOCKED -> binding.tvAction.text = getText(R.string.unlock_all_letters)
                CoolFontStatus.ADD -> binding.tvAction.text = getText(R.string.download_all_letters)
                CoolFontStatus.DOWNLOADING -> binding.tvAction.text = getText(R.string.downloading)
                else -> binding.tvAction.text = getText(R.string.apply_all_letters)
            }
        }

        // Appends one tab per emitted item after any tabs already present.
        viewModel.items.observe(this) {
            addTabView(viewModel.zalleRioResource, it)
        }

        viewModel.zalleRioApplied.observe(this, EventObserver {
            onApplySuccessful()
        })

        // Hitting the banner's scroll limit moves one tab instead: with tab 2 of 5 selected, left
        // selects tab 3 and right selects tab 1; at either end nothing changes.
        binding.bannerView.addOnScrollLimitListener(object : OnScrollLimitListener {
            override fun left() {
                val index = binding.tabLayout.selectedTabPosition + 1
                if (index < binding.tabLayout.tabCount) {
                    isTabSelectedByDrag = true
                    binding.tabLayout.getTabAt(index)?.select()
                }
            }

            override fun right() {
                val index = binding.tabLayout.selectedTabPosition - 1
                if (index >= 0) {
                    isTabSelectedByDrag = true
                    binding.tabLayout.getTabAt(index)?.select()
                }
            }
        })

        LimitUnlockManager.statusLiveData.observe(this) {
            val status: LimitLockedStatus? = it.peek()
            if (status != null) {
                if (status.mode == 1) {
                    // 次数解锁
                    viewModel.updateStatusIfLimitLocked()
                } else if (status.mode == 3) {
                    // 倒计时到期
                    viewModel.updateStatusIfLimitOverTime()
                }
            }
        }

        binding.ivClose.setOnClickListener {
            LetterDetailTrack.trackCloseClick(ZalleRioTrack.createSpec(reportPageName, viewModel.zalleRioResource))
            finishActivity()
        }
        binding.ivShare.setOnClickListener {
            ShareHelper.shareText(this, getString(R.string.cool_font_share_content))
            LetterDetailTrack.trackShareClick(ZalleRioTrack.createSpec(reportPageName, viewModel.zalleRioResource))
        }
        binding.tvAction.setOnClickListener {
            onClickAction()
        }

        // Back goes through finishActivity like the close button, so the exit ad is shown.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
    }

    /**
     * Runs on every return to the screen, so the native ad is refreshed and the status is
     * rechecked against the subscription state.
     */
    override fun onResume() {
        super.onResume()
        LetterNativeAd.show(binding.adContainer, this)
        viewModel.updateStatusIfSubscribed()
        preloadAds()
    }

    private fun preloadAds() {
        LetterEnterAd.loadAd(this)
        LetterExitAd.loadAd(this)
    }

    /**
     * Used by close and back; onApplySuccessful finishes without showing this exit ad.
     */
    private fun finishActivity() {
        LetterExitAd.show(this)
        finish()
    }

    val resourcePage: FragmentActivity
        get() = this

    override fun getEmbeddedAd(): SubscriptionAwareAd =
        LetterEmbeddedAd

    override fun getTelsaVan(): SubscriptionAwareInterstitialAd =
        LetterUnlockAd

    override fun setResourceListener(listener: UnlockDownloadListener?) {
        this.resourceDownloadListener = listener
    }

    /**
     * Starts the unlock in the view model, then tells the sheet a download began; further progress
     * arrives through the downloadingProgress observer.
     */
    override fun unlockResource() {
        viewModel.unlockZalleRio()
        resourceDownloadListener?.onStartDownload()
        LetterDetailTrack.trackUnlock(ZalleRioTrack.createSpec(reportPageName, viewModel.zalleRioResource))
    }

    override fun applyResource() {
        viewModel.applyCurrentZalleRio()
        LetterDetailTrack.trackApplyClick(ZalleRioTrack.createSpec(reportPageName, viewModel.zalleRioResource))
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_successfully)
    }

    /**
     * A tab is added already selected when its mPreview equals the current resource's, and
     * TabLayout then reports that selection to the listener set in initTabLayout.
     */
    private fun addTabView(current: ZalleRioResouce?, items: List<ZalleRioResouce>) {
        for (item in items) {
            val tab = binding.tabLayout.newTab()
            tab.setCustomView(R.layout.tab_letter_zallerio_item)
            tab.text = ZalleRio.getInstance().getZalleRioString(item.preview, item)
            val selected = item.mPreview == current?.mPreview
            binding.tabLayout.addTab(tab, selected)
        }
    }

    /**
     * Sets up the preview pager with three offscreen pages and gallery margins of 30, 30 and 40
     * dp, then loads the letters from the view model.
     */
    private fun initLetterBanner(resource: ZalleRioResouce) {
        binding.bannerView.apply {
            bannerAdapter.zalleRioResource = resource
            setAdapter(this@ZalleRioLetterNewActivity.bannerAdapter)
            viewPager2.offscreenPageLimit = 3
            setBannerGalleryEffect(
                ScreenUtils.intDpToPx(30).toInt(),
                ScreenUtils.intDpToPx(30).toInt(),
                ScreenUtils.intDpToPx(40).toInt(),
                1f, false
            )
            addOnPageChangeListener(object : OnBannerPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Each page change counts as one chance toward the native-ad interval.
                override fun onPageSelected(position: Int) {
                    switchNativeAd()
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
        }
        val items = viewModel.getZalleRioLetters()
        val position = intent.getIntExtra(EXTRA_LETTER_POSITION, 0)
        bannerAdapter.setList(items)

        // Posted so the jump happens after the pager is laid out; the intent's position is shifted
        // by one, and the safe calls make the posted work a no-op when realBinding is null.
        binding.bannerView.viewPager2.post {
            realBinding?.bannerView?.setCurrentItem(position + 1, false)
        }
    }

    /**
     * The listener is registered before the tabs are added, so the initial selected tab already
     * reaches onZalleRioSelected.
     */
    private fun initTabLayout(resource: ZalleRioResouce, items: List<ZalleRioResouce>) {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab maps to -1, and onZalleRioSelected returns early when no resource is
                // found for it.
                onZalleRioSelected(viewModel.findZalleRioResourceByPosition(tab?.position ?: -1))
                tab?.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
                    setTypeface(null, Typeface.BOLD)
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
                    setTypeface(null, Typeface.BOLD)
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
                    setTypeface(null, Typeface.NORMAL)
                }
            }
        })
        addTabView(resource, items)
        val index = items.indexOf(resource)
        // Index 0 is already selected by addTabView, and -1 means the resource is not in the list,
        // so only later positions need the posted select.
        if (index > 0) {
            binding.root.post {
                realBinding?.tabLayout?.getTabAt(index)?.select()
            }
        }
    }

    /**
     * An empty, non-numeric or non-positive config disables switching; with every = 3 the counter
     * values 0, 3 and 6 show an ad, that is the 1st, 4th and 7th call, because the check uses the
     * value before the increment.
     */
    private fun switchNativeAd() {
        val config = RemoteConfig.getInstance().getString("letter_detail_native_config")
        val every = config?.toIntOrNull() ?: 0
        if (every > 0) {
            if (tabSwitchTimes++ % every == 0) {
                LetterNativeAd.show(
                    binding.adContainer,
                    this@ZalleRioLetterNewActivity
                )
            }
        }
    }

    /**
     * Unknown positions, including the -1 used for a null tab, give a null resource and change
     * nothing.
     */
    private fun onZalleRioSelected(resource: ZalleRioResouce?) {
        if (resource == null) return
        viewModel.selectedZalleRio(resource)
        updateLetterZalleRio(resource)
        switchNativeAd()
    }

    /**
     * The posted steps run in queue order: the pager is hidden and rebound to the new resource, a
     * tab chosen directly also moves it by -1 and +1 pixel for no net change, and the 16 ms
     * delayed show runs after both.
     */
    private fun updateLetterZalleRio(resource: ZalleRioResouce) {
        binding.root.post {
            realBinding?.let {
                ViewVisibility.hide(it.bannerView.viewPager2)
                bannerAdapter.zalleRioResource = resource
                bannerAdapter.notifyDataSetChanged()
            }
        }
        if (!isTabSelectedByDrag) {
            binding.root.post {
                realBinding?.bannerView?.viewPager2?.apply {
                    beginFakeDrag()
                    fakeDragBy(-1f)
                    fakeDragBy(1f)
                    endFakeDrag()
                }
            }
        }
        binding.root.postDelayed({
            realBinding?.bannerView?.viewPager2?.let { ViewVisibility.show(it) }
        }, 16L)
        // Reset right after being read, so the next tab change counts as direct unless a
        // scroll-limit callback sets it again.
        isTabSelectedByDrag = false
    }

    /**
     * Sends a local broadcast with this action to any receiver registered in the same process.
     */
    private fun sendCloseBroadcast() {
        val intent = Intent("action_finish_cool_font_content")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    /**
     * Opens the sheet in mode 1 and starts the download at once; progress reaches the sheet once
     * it has registered its listener.
     */
    private fun showDownloadDialog() {
        UnlockBottomSheetFragment.setMode(1)
            .putTrackSpec(ZalleRioTrack.createSpec(reportPageName, viewModel.zalleRioResource))
            .setOutCancelWithDownload(true)
            .createWithExtras(this)
            .also { UnlockBottomSheetFragment.show(it, this.supportFragmentManager) }
        viewModel.downloadZalleRio()
        LetterDetailTrack.trackUnlock(ZalleRioTrack.createSpec(reportPageName, viewModel.zalleRioResource))
    }

    private fun onClickAction() {
        // A missing status falls back to APPLY, and clicks while DOWNLOADING do nothing.
        when (viewModel.zalleRioStatus.value ?: CoolFontStatus.APPLY) {
            CoolFontStatus.LOCKED -> {
                UnlockBottomSheetFragment.setMode(0)
                    .putTrackSpec(ZalleRioTrack.createSpec(reportPageName, viewModel.zalleRioResource))
                    .setOutCancelWithDownload(true)
                    .createWithExtras(this)
                    .also { UnlockBottomSheetFragment.show(it, this.supportFragmentManager) }
                LetterDetailTrack.trackUnlockClick(ZalleRioTrack.createSpec(reportPageName, viewModel.zalleRioResource))
            }

            CoolFontStatus.ADD -> {
                showDownloadDialog()
            }

            CoolFontStatus.DOWNLOADING -> {}

            else -> {
                applyResource()
            }
        }
    }

    /**
     * Takes the resource and page name before finishing, then opens the tryout screen, tracks the
     * apply, broadcasts the close action and finishes.
     */
    private fun onApplySuccessful() {
        val resource = viewModel.zalleRioResource
        val pageName = reportPageName
        ActivityLauncher.performFrom(
            this,
            TryoutZalleRioActivity.createIntent(this, TrackSpec().apply { this.pageName = pageName })
        )
        LetterDetailTrack.trackApply(ZalleRioTrack.createSpec(pageName, resource))
        sendCloseBroadcast()
        finish()
    }

    override fun getViewBinding(): ActivityZalleRioLetterNewBinding {
        return ActivityZalleRioLetterNewBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmStatic
        fun newIntent(
            context: Context,
            zalleRioResource: ZalleRioResouce,
            source: String? = null,
            params: Map<String, Any>
        ): Intent {
            // The source falls back to the cool-font type name; from params only Int, String and
            // Boolean values are copied and any other type is dropped, so callers must pass the
            // category key, offset, letter position and mix flag read in initViews this way, under
            // the same key strings.
            val intent = Intent(context, ZalleRioLetterNewActivity::class.java)
            intent.putExtra(EXTRA_FONT_RESOURCE, zalleRioResource)
            intent.putExtra(EXTRA_FONT_FROM, source ?: ResType.COOL_FONT.typeName)
            params.forEach {
                when (val value = it.value) {
                    is Int -> {
                        intent.putExtra(it.key, value)
                    }

                    is String -> {
                        intent.putExtra(it.key, value)
                    }

                    is Boolean -> {
                        intent.putExtra(it.key, value)
                    }
                }
            }
            return intent
        }

        private const val EXTRA_COOL_FONT_CATEGORY_KEY =
            "extra_cool_font_category_key"

        private const val EXTRA_COOL_FONT_OFFSET =
            "extra_cool_font_offset"

        private const val EXTRA_LETTER_POSITION = "key_letter_position"

        private const val EXTRA_IS_MIX = "extra_is_mix"

        private const val EXTRA_FONT_RESOURCE = "key_resource"

        private const val EXTRA_FONT_FROM = "key_source"

        @JvmStatic
        fun newIntent(
            context: Context,
            zalleRioResource: ZalleRioResouce,
            params: Map<String, Any>
        ): Intent {
            // Same intent as the full overload, with the default source.
            return newIntent(context, zalleRioResource, null, params)
        }
    }
}
