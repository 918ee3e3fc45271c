/*
 * Shows a vertically paged feed of font resources, opened on the resource passed in the intent,
 * and lets the user copy quotes, open letter pages, unlock, download and apply. The view model is
 * given the starting resource, the cached list and the category extras in initViews, and loadInit
 * is called at the end of initObservers. Its LiveData then fills the adapter, updates item states
 * and feeds download progress to the listener registered through setResourceListener. The
 * page-change listener hides and shows the fake status bar and the ad area while scrolling, loads
 * more items near the end, and refreshes the native ad after a configured number of settled
 * swipes. Once an apply succeeds, the activity opens the tryout screen and finishes.
 */
package com.bralerix.zallerio

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import base.AppContextHolder
import base.BindingActivity
import app.list.ObjectCache
import callback3.StringCallback
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.main.keyboard.unlock.UnlockController
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.zallerio.model.ZalleRioFeedItem
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.tryout.TryoutZalleRioActivity
import com.bralerix.zallerio.ui.adapter.ZalleRioContentFeedAdapter
import com.bralerix.zallerio.ui.viewmodel.ZalleRioContentFeedViewModel
import com.bralerix.utils.ShareHelper
import com.bralerix.widget.appear
import com.bralerix.widget.gone
import com.bralerix.widget.invisible
import com.synovik.inputmethod.databinding.ActivityZalleRioContentFeedBinding
import com.tallatro.util.EventObserver
import app.graphics.RemoteConfig
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import status.CoolFontStatus
import app.util.ActivityLauncher
import app.util.hasShownSplashAd
import ads.ActivityFinishHelper
import ads.ActivityFinisher
import ads.AdBannerHolder
import spec.AdPreloader
import ads.AdSpecGroupFour
import ads.AdSpecGroupOne
import ads.AdSpecGroupTwo
import ads.CoverAdPlacement
import ads.DetailPopupAdPlacement
import ads.PopupAdPlacement
import banner.OnBannerPageChangeListener
import app.zallerio.preview.ZalleRioPreviewLetter
import app.zallerio.preview.ZalleRioPreviewListener
import app.image.DeviceInfo
import app.image.ToastUtil

/**
 * As the UnlockController, it routes applyResource and unlockResource into the view model, and it
 * pushes progress to the listener stored by setResourceListener.
 */
class ZalleRioContentFeedActivity : BindingActivity<ActivityZalleRioContentFeedBinding>(),
    UnlockController {

    private val viewModel: ZalleRioContentFeedViewModel by viewModels()
    /**
     * Created in initBannerView. Every use goes through ?., so an observer that fires before then
     * does nothing.
     */
    private var adapter: ZalleRioContentFeedAdapter? = null

    // Refresh the native ad every N settled page changes; 0 disables it
    private val adRefreshCount: Int = RemoteConfig.getInstance().getString("cf_detail_native_config")
        ?.toIntOrNull() ?: 0
    /**
     * Receives onStartDownload from unlockResource, and onProgress and onDownloaded from the
     * downloadingProgress observer.
     */
    private var resourceDownloadListener: UnlockDownloadListener? = null
    /**
     * True while the fake status bar and the ad parent are shown. It is first set after the
     * initial list is revealed, then toggled by showChrome and hideChrome.
     */
    private var isShow = false
    /**
     * Empty when key_source is missing. It is passed to the letter screens and to the tryout
     * TrackSpec.
     */
    private var reportPageName: String = ""

    override fun initViews() {
        super.initViews()
        // Without a starting resource nothing can be shown, so the activity finishes before the
        // adapter or the listeners are set up.
        val resource = intent.getSerializableExtra("key_resource") as ZalleRioResouce?
        if (resource == null) {
            finish()
            return
        }
        reportPageName = intent.getStringExtra("key_source") ?: ""
        if (!intent.hasShownSplashAd()) {
            DetailPopupAdPlacement.show(this)
        }
        // consume = false keeps the list in ObjectCache, so onClickItemLetter can read it again.
        // onDestroy removes it.
        val list = ObjectCache.getList<ZalleRioResouce>("kv_cool_font_list", consume = false)
        val categoryKey = intent.getStringExtra("extra_cool_font_category_key")
        val categoryOffset = intent.getIntExtra("extra_cool_font_offset", 0)
        val fromMix = intent.getBooleanExtra("extra_is_mix", false)
        viewModel.attach(resource, list, categoryKey, categoryOffset, fromMix)
        initBannerView()
        initListeners()
    }

    override fun initStatusBar() {
        ImmersionBar.with(this, false).apply {
            transparentStatusBar()
            hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            init()
        }
    }

    override fun initObservers() {
        super.initObservers()

        // Only a true value is acted on here. Loading is hidden by the error observer or when
        // setInitListStatus reveals the list.
        viewModel.loading.observe(this, Observer { loading ->
            if (loading) {
                binding.statusPage.setLoadingVisible(loading)
            }
        })
        viewModel.error.observe(this, Observer { error ->
            binding.statusPage.setErrorVisible(error)
            if (error) {
                binding.statusPage.setLoadingVisible(false)
            }
        })
        binding.statusPage.setRetryListener { viewModel.retry() }
        viewModel.items.observe(this, Observer { items ->
            setInitList(items)
        })
        viewModel.moreItems.observe(this, Observer { items ->
            adapter?.appendList(items)
        })
        // currentPage is passed along so the adapter can relate the changed item to the page being
        // viewed.
        viewModel.downloadItem.observe(this) { item ->
            adapter?.notifyItemStatus(item, onPageChangeListener.currentPage)
        }

        viewModel.vipStatus.observe(this, EventObserver {
            adapter?.notifyVipStatus()
        })

        viewModel.limitStatus.observe(this, EventObserver {
            adapter?.notifyLimitStatus(it)
        })

        // Values 0 to 100 go to onProgress, and values of 100 or more also fire onDownloaded. For
        // example, 100 triggers both calls, 120 only onDownloaded, and -1 neither.
        viewModel.downloadingProgress.observe(this, Observer {
            if (it >= 0 && it < 101) {
                resourceDownloadListener?.onProgress(it)
            }
            if (it >= 100) {
                resourceDownloadListener?.onDownloaded()
            }
        })

        viewModel.zalleRioApplied.observe(this, EventObserver {
            onApplySuccessful()
        })

        // Only modes 1 and 3 are handled. A null peek or any other mode is ignored.
        LimitUnlockManager.statusLiveData.observe(this, Observer {
            val status = it.peek()
            if (status != null) {
                if (status.mode == 1) {
                    viewModel.updateStatusIfLimitLocked()
                } else if (status.mode == 3) {
                    viewModel.updateStatusIfLimitOverTime()
                }
            }

        })
        viewModel.loadInit()

    }

    /**
     * A failure to get the clipboard or set the clip is printed and swallowed, and no success
     * toast is shown.
     */
    private fun copyBritenixContent(context: Context, text: String) {
        try {
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", text))
            ToastUtil.showToast(R.string.copy_success)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * LOCKED opens the unlock sheet in mode 0, ADD goes through showDownloadDialog, and
     * DOWNLOADING is ignored. Any other status, including null, applies the current resource.
     */
    private fun onClickItemAction(status: CoolFontStatus?) {
        when (status) {
            CoolFontStatus.LOCKED -> {
                UnlockBottomSheetFragment.setMode(0)
                    .putTrackSpec(viewModel.buildTrackSpec(intent))
                    .createWithExtras(this)
                    .also {
                        UnlockBottomSheetFragment.show(it, supportFragmentManager)
                    }
                viewModel.reportUnlockClick(intent)
            }

            CoolFontStatus.ADD -> showDownloadDialog()
            CoolFontStatus.DOWNLOADING -> {}
            else -> {
                applyResource()
            }
        }
    }

    /**
     * Nothing happens for a null preview, or if the view model has no selected resource to report.
     */
    private fun onClickItemLetter(preview: ZalleRioPreviewLetter?, position: Int) {
        if (preview == null) {
            return
        }
        val letter = preview.text
        val zalleRioResouce = viewModel.getReportResource(viewModel.TYPE_SELECT)
            ?: return
        val list = ObjectCache.getList<ZalleRioResouce>("kv_cool_font_list", consume = false)
        val categoryKey = intent.getStringExtra("extra_cool_font_category_key")
        // The local intent hides Activity.intent from here on, so reportResLetterClick below
        // receives the launch intent built here. The newer letter screen is used only when the
        // cached list is non-empty and the category key is non-blank.
        val intent = if (list.isNotEmpty() && categoryKey != null && categoryKey.isNotEmpty()) {
            val extraMap = hashMapOf<String, Any>()
            extraMap["key_letter_position"] = position
            extraMap["extra_cool_font_category_key"] = categoryKey
            extraMap["extra_cool_font_offset"] = viewModel.offset
            extraMap["extra_is_mix"] = viewModel.isMix
            ZalleRioLetterNewActivity.newIntent(
                this,
                zalleRioResouce,
                reportPageName,
                extraMap,
            )
        } else {
            ZalleRioLetterActivity.newIntent(
                this,
                zalleRioResouce,
                reportPageName,
                letter,
                position,
            )
        }
        ActivityLauncher.start(this, intent)
        viewModel.reportResLetterClick(intent)
    }

    /**
     * A locked item records the tapped quote and then goes through the same path as tapping a
     * LOCKED action, which opens the unlock sheet. Otherwise the quote is formatted against the
     * item's resource and copied.
     */
    private fun onClickItemQuote(string: String) {
        val item = viewModel.selectItem.value as? ZalleRioFeedItem ?: return
        if (item.status == CoolFontStatus.LOCKED) {
            viewModel.updateClickQuiteItem(item, string)
            onClickItemAction(item.status)
            return
        }
        val context = AppContextHolder.getInstance().context
        val text = ZalleRioManager.getInstance().formatHint(string, item.resource)
        copyBritenixContent(context, text)
    }

    /**
     * The work is posted so it runs after the current frame. realBinding is read again inside the
     * post because the view may be gone by then.
     */
    fun refreshAd() {
        val adParent = realBinding?.adContainer ?: return
        adParent.post {
            AdSpecGroupOne.show(realBinding?.adContainer ?: return@post, this)
        }
    }

    private val onPageChangeListener = object : OnBannerPageChangeListener {
        var currentPage = 0
        private var dragged = false
        private var pageChanged = false
        private var scrollCount = 0
        // Stays false until setInitListStatus finishes revealing the list. This keeps the
        // programmatic setCurrentItem and the fake drag from counting as a user drag.
        var ready = false
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // While the chrome is shown on the first page, it is hidden once the first item's top
            // has scrolled more than 6 px above the top.
            if (isShow && position == 0) {
                val firstVh = adapter?.firstViewHolder
                if (firstVh != null && firstVh.itemView.top < -6) {
                    hideChrome()
                }
            }
        }

        override fun onPageSelected(position: Int) {
            currentPage = position
            val count = adapter?.getItemCount() ?: 0
            // Loads more when within three pages of the end. For example, with 10 items, selecting
            // page 7 gives 7 + 3 >= 10. The call is posted so it runs after this callback.
            if (count > 0 && currentPage + 3 >= count) {
                realBinding?.root?.post {
                    viewModel.loadMore()
                }
            }
            if (position in 0 until count) {
                adapter?.getItem(position)?.let { viewModel.updateSelectItem(it) }
            }
            // A page change counts toward ad refresh only if a drag began after the list became
            // ready.
            if (dragged) {
                pageChanged = true
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (realBinding == null) {
                return
            }
            when (state) {
                RecyclerView.SCROLL_STATE_DRAGGING,
                RecyclerView.SCROLL_STATE_SETTLING -> {
                    // The first drag or settle after ready starts a new counted gesture and clears
                    // any earlier page-change flag.
                    if (ready && !dragged) {
                        dragged = true
                        pageChanged = false
                    }
                    // On the first page, while its view holder exists, hiding is left to
                    // onPageScrolled's offset check.
                    if (isShow && (adapter?.firstViewHolder == null || currentPage > 0)) {
                        hideChrome()
                    }
                }

                // Acts only while the chrome is hidden. For example, with adRefreshCount 3 the ad
                // refreshes on the 3rd, 6th, 9th and later completed swipes. With 0 it never
                // refreshes.
                RecyclerView.SCROLL_STATE_IDLE -> if (!isShow) {
                    showChrome()
                    if (pageChanged) {
                        pageChanged = false
                        dragged = false
                        scrollCount++
                        if (adRefreshCount > 0 && scrollCount % adRefreshCount == 0) {
                            this@ZalleRioContentFeedActivity.refreshAd()
                        }
                    }
                }
            }
        }

        // Sets isShow to false so the next idle state shows the chrome again.
        private fun hideChrome() {
            isShow = false
            realBinding?.fakeStatusBar?.invisible()
            realBinding?.flAdParent?.gone()
        }

        private fun showChrome() {
            isShow = true
            realBinding?.fakeStatusBar?.appear()
            realBinding?.flAdParent?.appear()
        }


    }

    /**
     * Adapter callbacks are wired before the adapter is attached, so the first bound items already
     * route taps here.
     */
    private fun initBannerView() {
        adapter = ZalleRioContentFeedAdapter(this)
        adapter?.itemClickListener = object : ZalleRioPreviewListener {
            override fun onPreviewStatus(status: CoolFontStatus) {
                onClickItemAction(status)
            }


            override fun onPreviewLetter(preview: ZalleRioPreviewLetter?, position: Int) {
                onClickItemLetter(preview, position)
            }
        }
        adapter?.quoteItemClickListener = object : StringCallback {
            override fun onResult(text: String) {
                onClickItemQuote(text)
            }
        }

        binding.bannerView.addOnPageChangeListener(onPageChangeListener)
        binding.bannerView.viewPager2.orientation = ViewPager2.ORIENTATION_VERTICAL

        // Subscription state is read only once here, so the feed spacing does not change if the
        // user subscribes while this screen is open.
        if (Subscribe2.isSubscribed()) {
            binding.bannerView.setBannerFeedEffect(
                DeviceInfo.dpToPxInt(168),
                DeviceInfo.dpToPxInt(
                    10
                )
            )
        } else {
            binding.bannerView.setBannerFeedEffect(
                DeviceInfo.dpToPxInt(60),
                DeviceInfo.dpToPxInt(118)
            )
        }

        adapter?.let { binding.bannerView.setAdapter(it, false) }
    }

    private fun initListeners() {
        binding.ivClose.setOnClickListener {
            finishActivity()
        }
        binding.ivShare.setOnClickListener {
            ShareHelper.shareText(this, getString(R.string.cool_font_share_content))
            viewModel.reportResShareClick(intent)
        }
    }

    /**
     * Success comes back through zalleRioApplied, which leads to onApplySuccessful.
     */
    override fun applyResource() {
        viewModel.reportApplyClick(intent)
        viewModel.applyCurrentZalleRio()
    }

    override fun setResourceListener(listener: UnlockDownloadListener?) {
        this.resourceDownloadListener = listener
    }


    /**
     * Unlocks, reports the unlock, then tells the listener a download started. Progress then
     * arrives through downloadingProgress.
     */
    override fun unlockResource() {
        viewModel.unlockZalleRio()
        viewModel.reportUnlocked(intent)
        resourceDownloadListener?.onStartDownload()
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_successfully)
    }

    fun getResourcePage(): FragmentActivity {
        return this
    }

    override fun getTelsaVan(): SubscriptionAwareInterstitialAd? {
        return AdSpecGroupTwo
    }

    override fun getEmbeddedAd(): SubscriptionAwareAd? {
        return AdSpecGroupFour
    }

    /**
     * The TrackSpec carries only the page name. finish runs after the start call, so this feed is
     * closed once the tryout screen is opened.
     */
    private fun onApplySuccessful() {
        viewModel.reportApplied(intent)
        val spec = TrackSpec()
        spec.pageName = reportPageName
        ActivityLauncher.start(
            this, TryoutZalleRioActivity.createIntent(
                this,
                spec,
                viewModel.getTryoutPreviewText()
            )
        )
        finish()
    }

    /**
     * The banner ad is shown on every resume, and subscription status is rechecked in case it
     * changed while the activity was away.
     */
    override fun onResume() {
        super.onResume()
        AdSpecGroupOne.show(binding.adContainer, this)
        viewModel.updateStatusIfSubscribed()
        preloadAds()
    }

    /**
     * Drops the shared list cached under kv_cool_font_list, which initViews and onClickItemLetter
     * read.
     */
    override fun onDestroy() {
        ObjectCache.remove("kv_cool_font_list")
        super.onDestroy()
    }

    /**
     * Runs the finish helper's show call before finishing.
     */
    private fun finishActivity() {
        ActivityFinishHelper.show(this)
        finish()
    }

    override fun getViewBinding(): ActivityZalleRioContentFeedBinding {
        return ActivityZalleRioContentFeedBinding.inflate(
            layoutInflater
        )
    }

    private fun preloadAds() {
        AdSpecGroupFour.loadAd(this)
        AdSpecGroupTwo.loadAd(this)
        CoverAdPlacement.loadAd(this)
        PopupAdPlacement.loadAd(this)
        AdSpecGroupOne.loadAd(this)
        DetailPopupAdPlacement.loadAd(this)
        ActivityFinishHelper.loadAd(this)
        AdBannerHolder.loadAd(this)
        AdPreloader.loadAd(this)
        ActivityFinisher.loadAd(this)
    }


    /**
     * A root height of 0 means layout has not run yet. The update is posted so the adapter
     * receives the real height.
     */
    private fun setInitList(items: List<Any>) {
        if (binding.root.height == 0) {
            binding.root.post {
                setInitListStatus(items)
            }
        } else {
            setInitListStatus(items)
        }
    }

    /**
     * Items are set, then the saved position is selected without animation on the next frame, then
     * the pager is nudged on the frame after that. Loading is hidden only 100 ms later.
     */
    private fun setInitListStatus(items: List<Any>) {
        adapter?.rootHeight = realBinding?.root?.height ?: 0
        adapter?.setList(items)
        realBinding?.bannerView?.post {
            realBinding?.bannerView?.setCurrentItem(viewModel.selectPos, false)
            realBinding?.bannerView?.post {
                // Fake drag one pixel back and forth before revealing the page
                val viewPager = realBinding?.bannerView?.viewPager2
                viewPager?.beginFakeDrag()
                viewPager?.fakeDragBy(-1f)
                viewPager?.fakeDragBy(1f)
                viewPager?.endFakeDrag()
                // ready is set last, so only user swipes after the reveal are counted for ad
                // refresh. currentPage is synced from the pager's actual item.
                viewPager?.postDelayed({
                    realBinding?.flLoading?.gone()
                    realBinding?.statusPage?.setLoadingVisible(false)
                    realBinding?.flAdParent?.appear()
                    isShow = true
                    onPageChangeListener.currentPage = realBinding?.bannerView?.viewPager2?.currentItem ?: 0
                    onPageChangeListener.ready = true
                }, 100)
            }
        }
    }

    private fun showDownloadDialog() {
        // This checks downloadItem, not the selected item, so a second tap while a download is
        // running does not open another sheet or restart the download.
        val status = (viewModel.downloadItem.value as? ZalleRioFeedItem)?.status
        if (status == CoolFontStatus.DOWNLOADING) {
            return
        }
        val args =
            UnlockBottomSheetFragment.setMode(1)
                .putTrackSpec(viewModel.buildTrackSpec(intent))
                .createWithExtras(this)
        UnlockBottomSheetFragment.show(args, supportFragmentManager)
        // Unlike mode 0, the download starts right away with the sheet. Both the click and the
        // free unlock are reported.
        viewModel.downloadZalleRio()
        viewModel.reportUnlockClick(intent)
        viewModel.reportUnlockedForFree(intent)
    }


}
