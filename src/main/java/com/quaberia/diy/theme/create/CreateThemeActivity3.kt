/*
 * Runs a tabbed editor for building a custom theme: a ViewPager2 of resource pages mirrored by a
 * TabLayout, with a preview fragment shown above them on demand. Each selection a page reports is
 * stored in CreateThemeViewModel. The activity then marks that tab's index finished or unfinished
 * and swaps its tab icon. Last, it recomputes the Save and Next styling from getNextFinishPos.
 * Next either moves to another page or, once getNextFinishPos returns -1, builds the theme result
 * with the cached trackSpec and opens the completion screen. A local broadcast receiver can finish
 * the activity and is unregistered in onDestroy.
 */
package com.quaberia.diy.theme.create

import ads.diy.DiyDetailNaAd
import ads.diy.DiyPreviewEnterAd
import ads.diy.DiyPreviewNaAd
import ads.diy.DiyRandomRwAd
import ads.diy.DiyUnlockRwAd
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import app.diy.track.DiyResource
import app.diy.track.DiyTrackReporter
import app.list.ObjectCache
import app.util.ActivityLauncher
import app.util.applicationViewModelFactory
import base.BindingActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.quaberia.diy.theme.preview.PreviewFragment3
import com.quaberia.diy.theme.receiver.DiyFinishReceiver
import com.quaberia.diy.theme.res.OnDiyResChangedListener
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.bralerix.utils.StatusBarHelper
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.ActivityCreateTheme3Binding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig

/**
 * Pages reach this activity through the two listener interfaces: selection callbacks feed the tab
 * bookkeeping, and onNext, onBack and getList drive navigation and sharing.
 */
class CreateThemeActivity3 : BindingActivity<ActivityCreateTheme3Binding>(),
    OnDiyResChangedListener,
    DiyPageNavigation {

    private val viewModel: CreateThemeViewModel by viewModels { applicationViewModelFactory() }

    private var pageAdapter: DiyTabFragmentPageAdapter? = null
    private var tabConfiguration: DiyTabLayoutHelper? = null

    /**
     * One preview fragment lives for the whole activity; it is added lazily on the first preview
     * and afterwards only shown or hidden, so it keeps its state between previews.
     */
    private val previewFragment = PreviewFragment3.newInstance()
    /**
     * The default instance is replaced in initViews by the cached spec and is later passed to
     * createCustomThemeResult when saving.
     */
    private var trackSpec: TrackSpec = TrackSpec()
    override fun getViewBinding() = ActivityCreateTheme3Binding.inflate(layoutInflater, null, false)

    override fun getHasDefaultStatusBar() = false

    /**
     * Hiding rather than removing lets a later preview just show the fragment again and call
     * onRefresh; commitAllowingStateLoss avoids a throw when state is already saved, and any other
     * failure is only printed.
     */
    private fun hidePreviewView() {
        if (previewFragment.isVisible) {
            try {
                supportFragmentManager.beginTransaction().apply {
                    hide(previewFragment)
                }.commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ViewVisibility.hide(binding.flPreviewContent)
        }
    }

    private fun initTabView() {
        pageAdapter = DiyTabFragmentPageAdapter(this, this)
        val viewPager = binding.viewPager
        viewPager.apply {
            adapter = pageAdapter
            registerOnPageChangeCallback(onPageCallBack)
            // Keeps up to four pages on each side of the current one attached, so neighbouring
            // resource pages are not recreated while switching tabs.
            offscreenPageLimit = 4
        }
        val tabHelper = DiyTabLayoutHelper(this, binding.tabLayout)
        tabConfiguration = tabHelper
        val tabLayoutMediator = TabLayoutMediator(
            binding.tabLayout,
            viewPager,
            tabHelper
        )
        tabLayoutMediator.attach()

        // Seeds tabs 1, 2 and 4 as unfinished, and tab 3 only when the effect switch is on; tab 0
        // is left to updateBackgroundTab.
        viewModel.onFinishResTab(1, false)
        viewModel.onFinishResTab(2, false)
        if (tabConfiguration?.getHasEffectSwitchOn() == true) {
            viewModel.onFinishResTab(3, false)
        }
        viewModel.onFinishResTab(4, false)

    }

    private fun initViewListeners() {
        binding.run {
            ivBack.setOnClickListener {
                back()
            }
            btnNext.setOnClickListener {
                onNext()
            }
            tvSave.setOnClickListener {
                onSaveTheme()
            }
            ivPreview.setOnClickListener {
                onPreviewTheme()
            }
        }
    }

    private fun onPreviewTheme() {
        if (isFinishing) {
            return
        }
        // Captured before the container is shown, so onRefresh later receives true only when the
        // preview was hidden at the time of the click.
        val isPreview = binding.flPreviewContent.visibility == View.VISIBLE
        if (!isPreview) {
            DiyTrackReporter.reportPreviewShow(viewModel.resType)
            ViewVisibility.show(binding.flPreviewContent)
        }
        try {
            val isExist = previewFragment.isAdded
            supportFragmentManager.beginTransaction()
                .also { transaction ->
                    if (isExist) {
                        transaction.show(previewFragment)
                    } else {
                        transaction.add(R.id.flPreviewContent, previewFragment)
                            .show(previewFragment)
                    }
                }.commitAllowingStateLoss()
            // Runs the transaction at once so the fragment is attached before onRefresh or any
            // later isAdded check.
            supportFragmentManager.executePendingTransactions()

            // A freshly added fragment is not refreshed here; only an existing one is told whether
            // it has just become visible.
            if (isExist) {
                previewFragment.onRefresh(!isPreview)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The enter ad is requested on every preview click, including when the preview was already
        // visible.
        DiyPreviewEnterAd.show(this)
    }

    /**
     * isNextSave only selects which tracking event is sent; Next passes true, while the Save
     * button uses the default false.
     */
    private fun onSaveTheme(isNextSave: Boolean = false) {
        val result = viewModel.createCustomThemeResult(trackSpec)
        ActivityLauncher.start(this, DiyThemeCompleteActivity.createIntent(this, result))
        if (isNextSave) {
            DiyTrackReporter.reportNextSaveClick(viewModel.resType)
        } else {
            DiyTrackReporter.reportSave()
        }
    }

    private fun onViewPageSelected(position: Int) {
        // A position the adapter does not map falls back to resType 0, which then also goes to tab
        // tracking and getList.
        viewModel.resType = pageAdapter?.getDiyResType(position) ?: 0
        val tabConfig = tabConfiguration

        if (tabConfig != null) {
            tabConfig.updateTabSelection(binding.tabLayout, position)
        }
        // isShown requires the container and all its ancestors to be visible, so a hidden preview
        // is not refreshed on page changes.
        if (binding.flPreviewContent.isShown && previewFragment.isAdded) {
            previewFragment.onRefresh()
        }
        DiyTrackReporter.reportTabShown(viewModel.resType)
    }

    /**
     * The first back closes an open preview; only a back with no preview showing finishes the
     * activity. onBack passes false to skip the back-click report.
     */
    fun back(reportBack: Boolean = true) {
        if (previewFragment.isVisible) {
            hidePreviewView()
        } else {
            if (reportBack) {
                DiyTrackReporter.reportBackClick()
            }
            finish()
        }
    }

    override fun initViews() {
        super.initViews()

        StatusBarHelper.setTransparentStatusBarNoFit(this)
        trackSpec = ObjectCache.getTrackSpecOrNew()
        DiyTrackReporter.restoreFrom(trackSpec)
        DiyResource.reset()
        viewModel.attach()
    }

    private fun refreshPreviewSaveState(isSave: Boolean = false) {
        viewModel.isFloatButtonSave = isSave
        // Works through the nullable realBinding, so it does nothing without a binding; the flag
        // is stored in the view model either way.
        realBinding?.flPreviewContent?.let { container ->
            if (container.visibility == View.VISIBLE && previewFragment.isAdded) {
                previewFragment.refreshFloatButton()
            }
        }
    }

    private fun registerObservers() {
        viewModel.run {
            // Only events carrying true open the preview; false is consumed and ignored.
            showPreviewEvent.observe(this@CreateThemeActivity3, EventObserver {
                if (it) {
                    onPreviewTheme()
                }
            })
            // The background tab icon is rebuilt from the emitted bitmap together with the theme's
            // current download URL.
            bgImageBitmapEvent.observe(this@CreateThemeActivity3) {
                tabConfiguration?.updateBackgroundTab(
                    binding.tabLayout,
                    customTheme2.downloadUrl,
                    it
                )
            }
            // Tab icon change events are consumed without further action
            changeTabIconEvent.observe(this@CreateThemeActivity3, EventObserver {
            })
        }
    }

    /**
     * Scrolling up inside a page closes an open preview so it does not cover the list.
     */
    override fun onScrollingUp(dy: Int) {
        if (DebugConfig.isDebug) {
            Log.i(TAG, "onScrollingUp: dy: $dy")
        }
        if (realBinding?.flPreviewContent?.visibility == View.VISIBLE) {
            hidePreviewView()
        }
    }

    override fun initObservers() {
        super.initObservers()
        initTabView()

        registerObservers()
        initViewListeners()

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(finishReceiver, finishReceiver.createFinishFilter())

        // System back goes through back() with reporting enabled, so it also closes the preview
        // first.
        this@CreateThemeActivity3.onBackPressedDispatcher.addCallback(
            this@CreateThemeActivity3
        ) {
            back()
        }
    }

    override fun onBack() {
        back(false)
    }

    override fun onDestroy() {
        // Tracking state is cleared when the activity is destroyed, matching restoreFrom in
        // initViews.
        DiyTrackReporter.reset()
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(finishReceiver)
        super.onDestroy()
    }


    /**
     * Tab 0 is finished only once the theme's background differs from the default style. The save
     * style is refreshed in either case.
     */
    private fun updateBackgroundTab() {
        if (viewModel.customTheme2.hasDefaultBackgroundStyle().not()) {
            viewModel.onFinishResTab(0, true)
            updateSaveStyle()
        } else {
            viewModel.onFinishResTab(0, false)
            updateSaveStyle()
        }
    }

    override fun onSelectBgItem(
        resultUri: Uri?,
        downloadUrl: String,
        lock: Lock,
        hasShowPreview: Boolean
    ) {
        // The true argument and hasShowPreview go straight to the view model. The tab state is
        // then derived from the theme, not from the arguments.
        viewModel.setBgImageUri(resultUri, downloadUrl, true, hasShowPreview, lock)
        updateBackgroundTab()
    }

    override fun onSelectButtonItem(item: DiyButtonItem?) {
        viewModel.setButtonItem(item)
        updateButtonTab(item)
    }

    private fun updateButtonTab(item: DiyButtonItem?) {
        val binding = realBinding ?: return
        // A button item only counts as finished when it carries buttonInfo; a null item or missing
        // info restores the default tab icon.
        val isFinish = item?.buttonInfo != null
        viewModel.onFinishResTab(1, isFinish)
        if (item == null || isFinish.not()) {
            tabConfiguration?.updateButtonTabIcon()
        } else {
            tabConfiguration?.updateButtonTab(binding.tabLayout, item)
        }
        updateSaveStyle()
    }

    override fun onSelectFontItem(item: DiyFontInfoItem?) {
        viewModel.setFontInfoItem(item)
        updateFontTab(item)
    }

    private fun updateFontTab(item: DiyFontInfoItem?) {
        val binding = realBinding ?: return
        // Completion is judged from the theme's font style, not from the item, so a non-null item
        // that leaves the default font still shows the default icon.
        val fontInfo = viewModel.customTheme2.hasDefaultFontStyle()
        val isFinish = fontInfo.not()
        viewModel.onFinishResTab(2, isFinish)
        if (item == null || isFinish.not()) {
            tabConfiguration?.updateFontTabIcon()
        } else {
            tabConfiguration?.updateFontTab(binding.tabLayout, item)
        }
        updateSaveStyle()
    }

    override fun onSelectSoundItem(item: DiySoundItem?) {
        viewModel.setSoundItem(item)
        updateSoundTab(item)
    }

    private fun updateSoundTab(item: DiySoundItem?) {
        val binding = this.realBinding ?: return
        val sound = item?.sound
        // A type 1 sound named "Sound Off" counts as no sound chosen
        val isFinish = sound != null && (sound.type != 1 || sound.name != "Sound Off")

        // Examples: type 1 named "Sound Off" gives false; type 2 with the same name, or type 1
        // with another name, gives true; a null item gives false.
        viewModel.onFinishResTab(4, isFinish)
        if (item == null || isFinish.not()) {
            tabConfiguration?.updateSoundTabIcon()
        } else {
            tabConfiguration?.updateSoundTab(binding.tabLayout, item)
        }
        updateSaveStyle()
    }

    override fun onSelectButtonEffectItem(item: ButtonEffectItem?) {
        viewModel.setButtonEffectItem(item)
        updateButtonEffectTab(item)
    }

    private fun updateButtonEffectTab(item: ButtonEffectItem?) {
        val binding = this.realBinding ?: return
        // True means the theme still has the default effect, so the tab stays unfinished and keeps
        // its default icon.
        val info = viewModel.customTheme2.hasDefaultButtonEffectStyle()
        viewModel.onFinishResTab(3, info.not())
        if (item == null || info) {
            tabConfiguration?.updateEffectTabIcon()
        } else {
            tabConfiguration?.updateEffectTab(binding.tabLayout, item)
        }
        updateSaveStyle()
    }

    private fun updateSaveStyle() {
        // Without an adapter or binding nothing is restyled, so the buttons keep their previous
        // look.
        val itemCount = pageAdapter?.itemCount ?: return
        val binding = this.realBinding ?: return
        val nextFinishPos = viewModel.getNextFinishPos(itemCount)

        // -1 switches Next to the save label without its drawable and fills the Save button; any
        // other position restores the Next look.
        if (nextFinishPos == -1) {
            binding.tvSave.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvSave.setBackgroundResource(R.drawable.bg_shape_cor_10_solid_btn_first_color)
            binding.btnNext.content = getString(R.string.custom_save)
            binding.btnNext.setDrawableVisible(false)
            refreshPreviewSaveState(true)
        } else {
            binding.tvSave.setTextColor(ContextCompat.getColor(this, R.color.primary_green))
            binding.tvSave.setBackgroundResource(R.drawable.bg_diy_preview_save_3)
            binding.btnNext.content = getString(R.string.diy_next)
            binding.btnNext.setDrawableVisible(true)
            refreshPreviewSaveState(false)
        }
    }

    override fun onNext() {
        val binding = this.realBinding ?: return
        val itemCount = pageAdapter?.itemCount ?: return
        // Guards against a negative count before it is passed to getNextFinishPos.
        if (itemCount < 0) {
            Log.e(TAG, "onNext: itemCount less when $itemCount")
            return
        }
        var nextPos = viewModel.getNextFinishPos(itemCount)
        if (DebugConfig.isDebug) {
            Log.i(TAG, "onNext: nextPos: $nextPos")
        }

        if (nextPos == -1) {
            onSaveTheme(true)
        } else {
            // Off the last page, Next simply advances one page: with 5 pages, current page 1 and
            // nextPos 3, it goes to page 2. On the last page it jumps to nextPos, e.g. back to 0.
            if (binding.viewPager.currentItem != itemCount - 1) {
                nextPos = binding.viewPager.currentItem + 1
            }
            // Ignores a target past the last page so currentItem is never set out of range.
            if (nextPos < itemCount) {
                binding.viewPager.currentItem = nextPos
            }
            DiyTrackReporter.reportNextClick(viewModel.resType)
        }
    }

    override fun onResume() {
        super.onResume()

        // All DIY ads are loaded again on each resume so they are ready for preview, unlock and
        // random actions.
        DiyPreviewNaAd.loadAd(this)
        DiyDetailNaAd.loadAd(this)
        DiyUnlockRwAd.loadAd(this)
        DiyRandomRwAd.loadAd(this)
        DiyPreviewEnterAd.loadAd(this)
    }

    companion object {
        private const val TAG = "CreateThemeActivity3"
    }

    override fun getList(): List<Any> {
        // Sharing uses the list for the current tab's resource type, which onViewPageSelected
        // keeps up to date.
        return viewModel.getShareList(viewModel.resType)
    }

    /**
     * Initialized with the activity instance, before initTabView registers it on the pager.
     */
    private val onPageCallBack = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            onViewPageSelected(position)
        }
    }

    private val finishReceiver = object : DiyFinishReceiver() {
        override fun onFinish() {
            // A finish broadcast that arrives while the activity is already finishing is ignored.
            if (isFinishing) {
                return
            }
            finish()
        }
    }
}
