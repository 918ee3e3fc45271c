/*
 * Hosts the custom-theme editor: a ViewPager2 of resource pages with a synced TabLayout, a
 * floating preview button, and an overlay that shows PreviewFragment above the pages. Page
 * callbacks for background, font, sound, button and effect choices pass each pick to
 * CreateThemeViewModel and, when it is non-null, redraw the matching tab header through
 * DiyTabLayoutHelper. Changing pages stores the page's resType in the view model, brings the
 * preview button back, closes any open preview and reports the shown tab. While the preview is
 * visible, the save button moves to the next tab; otherwise it builds the theme result and opens
 * the completion screen. A local finish broadcast closes the activity; the receiver is registered
 * in initObservers and unregistered in onDestroy.
 */
package com.quaberia.diy.theme.create

import android.net.Uri
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import app.diy.track.DiyResource
import app.diy.track.DiyTrackReporter
import app.list.ObjectCache
import app.util.ActivityLauncher
import app.util.applicationViewModelFactory
import ad.placement.AdPlacement
import ads.diy.DiyDetailNaAd
import ads.diy.DiyPreviewNaAd
import ads.diy.DiyRandomRwAd
import ads.diy.DiyUnlockRwAd
import base.BindingActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayoutMediator
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.quaberia.diy.theme.preview.PreviewFragment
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
import com.synovik.inputmethod.databinding.ActivityCreateThemeBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.utils.ClickUtils
import debug.DebugConfig

class CreateThemeActivity : BindingActivity<ActivityCreateThemeBinding>(), DiyPageNavigation, OnDiyResChangedListener {

    private val viewModel by viewModels<CreateThemeViewModel> { applicationViewModelFactory() }
    private lateinit var pageAdapter: DiyTabFragmentPageAdapter
    /**
     * One fragment per activity instance. It is added to flPreviewContent on the first preview,
     * then shown and hidden on later previews.
     */
    private val previewFragment = PreviewFragment.create()
    /**
     * Stays null until initTabView runs. Every use goes through ?., so earlier callbacks skip
     * tab-header updates.
     */
    private var tabConfiguration: DiyTabLayoutHelper? = null
    /**
     * Replaced in initViews by the spec from ObjectCache and later passed to
     * createCustomThemeResult when saving.
     */
    private var trackSpec: TrackSpec = TrackSpec()
    /**
     * Installed as fbPreview's CoordinatorLayout behavior in initTabView. onViewPageSelected reads
     * isScrolledDown to slide the button back into view.
     */
    private val autoHideBehavior = ScrollStateHideBehavior<FloatingActionButton>()
    private val onPageCallBack = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            onViewPageSelected(position)
        }
    }
    /**
     * The isFinishing check avoids calling finish again when the activity is already closing.
     */
    private val finishReceiver = object : DiyFinishReceiver() {
        override fun onFinish() {
            if (isFinishing) return
            finish()
        }
    }

    override fun getHasDefaultStatusBar(): Boolean
        = false

    override fun getList(): List<Any> = ArrayList()

    override fun getViewBinding(): ActivityCreateThemeBinding {
        return ActivityCreateThemeBinding.inflate(layoutInflater, null, false)
    }

    override fun initViews() {
        super.initViews()
        StatusBarHelper.setTransparentStatusBarNoFit(this)
        // The reporter is restored from the cached spec, and DiyResource is reset before
        // viewModel.attach runs.
        val trackSpec = ObjectCache.getTrackSpecOrNew()
        this.trackSpec = trackSpec
        DiyTrackReporter.restoreFrom(trackSpec)
        DiyResource.reset()
        viewModel.attach()
    }

    override fun initObservers() {
        super.initObservers()
        initTabView()
        registerObservers()
        initViewListeners()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(finishReceiver, finishReceiver.createFinishFilter())
        // System back goes through back(), so an open preview is closed before the activity
        // finishes.
        onBackPressedDispatcher.addCallback(this) { back() }
        // An empty listener makes the overlay consume taps, so they don't reach the pages
        // underneath.
        binding.flPreviewContent.setOnClickListener { }
    }

    /**
     * Does nothing unless the fragment is visible. commitAllowingStateLoss lets the hide be
     * committed even after state is saved; a thrown exception is printed and the container is
     * still hidden.
     */
    private fun hidePreviewView() {
        if (previewFragment.isVisible) {
            try {
                supportFragmentManager.beginTransaction().run {
                    hide(previewFragment)
                    commitAllowingStateLoss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ViewVisibility.hide(binding.flPreviewContent)
            binding.tvSave.text = getString(R.string.custom_save)
        }
    }

    private fun initTabView() {
        pageAdapter = DiyTabFragmentPageAdapter(this, this)
        with(binding.viewPager) {
            adapter = pageAdapter
            registerOnPageChangeCallback(onPageCallBack)
            // With offscreenPageLimit 4, up to four pages on each side of the current one stay
            // alive instead of being recreated on swipes.
            offscreenPageLimit = 4
        }
        val helper = DiyTabLayoutHelper(this, binding.tabLayout)
        tabConfiguration = helper
        // The helper is the tab configuration strategy, so it builds each tab header for its page.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, helper).attach()
        // setup auto hide
        with(binding.fbPreview) {
            // The cast requires fbPreview to be a direct CoordinatorLayout child. Assigning
            // layoutParams back applies the new behavior.
            val params = layoutParams as CoordinatorLayout.LayoutParams
            params.behavior = autoHideBehavior
            this.layoutParams = params
        }
    }

    private fun initViewListeners() {
        binding.ivBack.setOnClickListener { back() }
        ClickUtils.setClickListener(binding.tvSave, 500) {
            // In preview mode the button acts as "next" and wraps around. With tabCount 5,
            // position 2 selects 3 and position 4 selects 0. Selecting the tab fires
            // onViewPageSelected, which closes the preview.
            if (previewFragment.isResumed && previewFragment.isVisible) {
                DiyTrackReporter.reportOkClick(viewModel.resType)
                with(binding.tabLayout) {
                    val tab = if (selectedTabPosition == tabCount - 1) {
                        getTabAt(0)
                    } else {
                        getTabAt(selectedTabPosition + 1)
                    }
                    selectTab(tab)
                }
            } else {
                onSaveTheme()
            }
        }
        ClickUtils.setClickListener(binding.fbPreview, 500) {
            onPreviewTheme()
        }
    }

    /**
     * If the preview is visible, this only hides it. trackBack controls only whether the back
     * click is reported before finishing.
     */
    fun back(trackBack: Boolean = true) {
        if (previewFragment.isVisible) {
            hidePreviewView()
        } else {
            if (trackBack) DiyTrackReporter.reportBackClick()
            finish()
        }
    }

    /**
     * Called through DiyPageNavigation. It skips the back-click report and reports an ok click for
     * the current resType instead.
     */
    override fun onBack() {
        back(false)
        DiyTrackReporter.reportOkClick(viewModel.resType)
    }

    override fun onNext() {

    }

    private fun onPreviewTheme() {
        if (isFinishing) return
        // The label changes to "next" because the save button advances tabs while the preview is
        // shown.
        binding.tvSave.text = getString(R.string.custom_next)
        ViewVisibility.show(binding.flPreviewContent)
        DiyTrackReporter.reportPreviewShow(viewModel.resType)
        try {
            supportFragmentManager.beginTransaction().run {
                // Only an already-added fragment is refreshed. executePendingTransactions runs the
                // commit right away, so the fragment is shown before onRefresh is called.
                var doRefresh: Boolean
                if (previewFragment.isAdded) {
                    doRefresh = true
                    show(previewFragment)
                } else {
                    doRefresh = false
                    add(R.id.flPreviewContent, previewFragment).show(previewFragment)
                }
                commitAllowingStateLoss()
                supportFragmentManager.executePendingTransactions()
                if (doRefresh) previewFragment.onRefresh()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onSaveTheme() {
        val customThemeResult = viewModel.createCustomThemeResult(trackSpec)
        val intent = DiyThemeCompleteActivity.createIntent(this, customThemeResult)
        ActivityLauncher.start(this, intent)
        DiyTrackReporter.reportSave()
    }

    /**
     * For example, selecting page 2 sets viewModel.resType to pageAdapter.getDiyResType(2) before
     * the tab header and tracking use it.
     */
    private fun onViewPageSelected(position: Int) {
        val resType = pageAdapter.getDiyResType(position)
        viewModel.resType = resType
        // Update tab in tab bar
        tabConfiguration?.let { helper ->
            helper.updateTabSelection(binding.tabLayout, position)
        }
        // Show preview button
        if (autoHideBehavior.isScrolledDown) autoHideBehavior.slideUp(binding.fbPreview)
        // Hide preview view
        if (binding.flPreviewContent.isShown && previewFragment.isAdded) {
            // The preview is refreshed before it is hidden, while it is still added and the
            // container is shown.
            previewFragment.onRefresh()
            hidePreviewView()
        }
        DiyTrackReporter.reportTabShown(viewModel.resType)
    }

    private fun registerObservers() {
        // When the view model emits true, the preview opens the same way a tap on fbPreview opens
        // it.
        viewModel.showPreviewEvent.observe(this, EventObserver { show ->
            if (show) onPreviewTheme()
        })
        // Each new bitmap redraws the background tab together with the current customTheme2
        // downloadUrl.
        viewModel.bgImageBitmapEvent.observe(this) { bp ->
            tabConfiguration?.updateBackgroundTab(
                binding.tabLayout,
                viewModel.customTheme2.downloadUrl,
                bp
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // All four ad placements are requested on every resume, not only on the first start.
        requestAd()
    }

    private fun requestAd() {
        DiyPreviewNaAd.loadAd(this)
        DiyDetailNaAd.loadAd(this)
        DiyUnlockRwAd.loadAd(this)
        DiyRandomRwAd.loadAd(this)
    }

    override fun onScrollingUp(distance: Int) {
        if (DebugConfig.isDebug) Log.i(TAG, "onScrollingUp: dy: $distance")
        // Uses the nullable realBinding, so this does nothing once the binding is unavailable.
        if (realBinding?.flPreviewContent?.isVisible == true) {
            hidePreviewView()
        }
    }

    override fun onDestroy() {
        // The reporter is reset and the receiver unregistered before super.onDestroy.
        DiyTrackReporter.reset()
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    override fun onSelectBgItem(
        data: Uri?, downloadUrl: String, lock: Lock, hasShowPreview: Boolean
    ) {
        // reload is always true. hasShowPreview is passed as showPreview and may lead to
        // showPreviewEvent opening the preview.
        viewModel.setBgImageUri(data, downloadUrl, reload = true, showPreview = hasShowPreview, lock = lock)
    }

    override fun onSelectFontItem(item: DiyFontInfoItem?) {
        // The view model gets the item even when it is null; the font tab header changes only for
        // a non-null item.
        viewModel.setFontInfoItem(item)
        item?.let {
            tabConfiguration?.updateFontTab(binding.tabLayout, item)
        }
    }

    override fun onSelectSoundItem(item: DiySoundItem?) {
        viewModel.setSoundItem(item)
        item?.let { tabConfiguration?.updateSoundTab(binding.tabLayout, it) }
    }

    override fun onSelectButtonItem(item: DiyButtonItem?) {
        viewModel.setButtonItem(item)
        item?.let { tabConfiguration?.updateButtonTab(binding.tabLayout, it) }
    }

    override fun onSelectButtonEffectItem(item: ButtonEffectItem?) {
        viewModel.setButtonEffectItem(item)
        item?.let { tabConfiguration?.updateEffectTab(binding.tabLayout, it) }
    }

    companion object {
        private const val TAG = "CreateThemeActivity"
    }
}
