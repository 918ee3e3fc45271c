/*
 * Runs a tabbed theme editor: a ViewPager2 of resource pages kept in step with a TabLayout, a
 * floating preview button, and an overlay that holds one reused preview fragment. Selecting a page
 * updates the view model's resource type, the tab styling and the Next/Save labels. On the last
 * tab, Next becomes Save, which builds a result from the view model and opens the completion
 * screen. Picks from child pages come in through the listener callbacks, are stored in the view
 * model and refresh the matching tab icon. Back always hides a visible preview before it finishes
 * the screen.
 */
package com.quaberia.diy.theme.create.optimize

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import ads.diy.DiyDetailNaAd
import ads.diy.DiyPreviewEnterAd
import ads.diy.DiyPreviewNaAd
import ads.diy.DiyRandomRwAd
import ads.diy.DiyUnlockRwAd
import app.diy.track.DiyResource
import app.diy.track.DiyTrackReporter
import app.graphics.ScreenUtils
import app.list.ObjectCache
import app.util.ActivityLauncher
import app.util.applicationViewModelFactory
import app.utils.ClickUtils
import base.BindingActivity
import com.quaberia.diy.theme.create.ScrollStateHideBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayoutMediator
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.quaberia.diy.theme.create.CreateThemeViewModel
import com.quaberia.diy.theme.create.DiyTabFragmentPageAdapter
import com.quaberia.diy.theme.create.DiyTabLayoutHelper
import com.quaberia.diy.theme.create.DiyPageNavigation
import com.quaberia.diy.theme.preview.optimize.Preview2Fragment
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
import com.synovik.inputmethod.databinding.ActivityCreateTheme2Binding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig

class CreateTheme2Activity : BindingActivity<ActivityCreateTheme2Binding>(),
    OnDiyResChangedListener, DiyPageNavigation {

    private val viewModel: CreateThemeViewModel by viewModels { applicationViewModelFactory() }
    /**
     * Assigned in initTabView before the page callback is registered, because onViewPageSelected
     * reads it on every selection.
     */
    private lateinit var pageAdapter: DiyTabFragmentPageAdapter
    /**
     * Set in initTabView; every call goes through ?. so events that arrive before setup change
     * nothing.
     */
    private var tabConfiguration: DiyTabLayoutHelper? = null
    /**
     * Created once and reused: the first preview adds it to flPreviewContent, and later previews
     * only show or hide it.
     */
    private val previewFragment = Preview2Fragment.newInstance()
    /**
     * Replaced in initViews with the cached or new spec, and passed to createCustomThemeResult
     * when saving.
     */
    private var trackSpec = TrackSpec()

    /**
     * Attached to fbPreview as its CoordinatorLayout behavior; page changes read isScrolledDown to
     * bring the button back.
     */
    private val autoHideBehavior =
        ScrollStateHideBehavior<FloatingActionButton>()

    private val onPageCallBack = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            onViewPageSelected(position)
        }
    }

    /**
     * With 5 tabs, position 4 sets both labels to the save text and hides their drawables, while
     * position 2 shows the next text with drawables.
     */
    private fun onViewPageSelected(position: Int) {
        viewModel.resType = pageAdapter.getDiyResType(position)
        tabConfiguration?.updateTabSelection(binding.tabLayout, position)

        if (autoHideBehavior.isScrolledDown) {
            autoHideBehavior.slideUp(binding.fbPreview)
        }

        val count = binding.tabLayout.tabCount
        binding.tvFinish.content =
            if (position == count - 1) getString(R.string.custom_save)
            else getString(R.string.custom_next)

        binding.tvNext.content =
            if (position == count - 1) getString(R.string.custom_save)
            else getString(R.string.custom_next)

        binding.tvFinish.setDrawableVisible(position != count - 1)
        binding.tvNext.setDrawableVisible(position != count - 1)

        // isShown needs the overlay and all its ancestors visible, and isAdded keeps onRefresh off
        // a fragment that was never added.
        if (binding.flPreviewContent.isShown && previewFragment.isAdded) {
            // 滑动切换Tab，隐藏预览视图
            previewFragment.onRefresh()
            hidePreviewView()
        }

        DiyTrackReporter.reportTabShown(viewModel.resType)
    }

    private fun initTabView() {
        val context = this
        pageAdapter = DiyTabFragmentPageAdapter(context, context).apply {
            binding.viewPager.adapter = this
        }
        binding.viewPager.let {
            it.registerOnPageChangeCallback(onPageCallBack)
            // Keeps up to four pages on each side of the current one alive, so tab pages keep
            // their state while swiping.
            it.offscreenPageLimit = 4
        }

        tabConfiguration = DiyTabLayoutHelper(this, binding.tabLayout)
        // attach needs the ViewPager2 adapter set first, which the apply block above does;
        // otherwise TabLayoutMediator throws.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            tabConfiguration!!
        ).attach()

        // 动画效果
        binding.fbPreview.let {
            // The cast assumes fbPreview sits in a CoordinatorLayout, and assigning layoutParams
            // again makes the new behavior take effect.
            val lp = it.layoutParams as CoordinatorLayout.LayoutParams
            lp.behavior = autoHideBehavior
            it.layoutParams = lp
        }
    }

    private fun registerObservers() {
        // Only a true value opens the preview; false is ignored.
        viewModel.showPreviewEvent.observe(this, EventObserver { show ->
            if (show) onPreviewTheme()
        })
        viewModel.bgImageBitmapEvent.observe(this) {
            // The background tab is redrawn from the emitted bitmap plus the current download URL
            // held by the view model.
            tabConfiguration?.updateBackgroundTab(
                binding.tabLayout, viewModel.customTheme2.downloadUrl, it)
        }

        viewModel.changeTabIconEvent.observe(this, EventObserver {
            onChangeTabIcon(it)
        })
    }

    /**
     * Types not listed here, and null, match no branch and leave the tabs as they are.
     */
    private fun onChangeTabIcon(item: Any?) {
        when (item) {
            is DiyButtonItem -> tabConfiguration?.updateButtonTab(
                binding.tabLayout, item)
            is DiyFontInfoItem-> tabConfiguration?.updateFontTab(
                binding.tabLayout, item)
            is ButtonEffectItem -> tabConfiguration?.updateEffectTab(
                binding.tabLayout, item)
            is DiySoundItem -> tabConfiguration?.updateSoundTab(
                binding.tabLayout, item)
        }
    }

    private fun initViewListeners() {
        binding.ivBack.setOnClickListener {
            back()
        }
        // Next and Finish share one handler, so the selected tab position decides between save and
        // advance, not which label was tapped.
        binding.tvNext.apply {
            ClickUtils.setClickListener(this, 500) {
                onNextClick(it)
            }
        }
        binding.tvFinish.apply {
            ClickUtils.setClickListener(this, 500) {
                onNextClick(it)
            }
        }
        binding.fbPreview.apply {
            ClickUtils.setClickListener(this, 500) {
                onPreviewTheme()
            }
        }
    }

    override fun getHasDefaultStatusBar(): Boolean
        = false

    /**
     * With 5 tabs, index 4 saves; index 2 selects tab 3, and the mediator then moves the pager,
     * which runs onViewPageSelected.
     */
    private fun onNextClick(v: View) {
        val count = binding.tabLayout.tabCount
        val index = binding.tabLayout.selectedTabPosition
        if (index == count - 1) {
            // 最后一页，点击保存
            onSaveTheme()
            // Runs after onSaveTheme, so the save report still sees the preview as visible.
            if (previewFragment.isResumed && previewFragment.isVisible) {
                hidePreviewView()
            }
        } else {
            binding.tabLayout.getTabAt(index + 1)?.select()
        }
    }

    private fun onPreviewTheme() {
        // Becomes true only when the fragment was already added; a first add skips onRefresh.
        var changed = false
        if (isFinishing) return
        val visible = binding.flPreviewContent.isVisible
        if (!visible) {
            DiyTrackReporter.reportPreviewShow(viewModel.resType)
            ViewVisibility.visible(binding.flPreviewContent)
            ViewVisibility.visible(binding.tvNext)
        }
        try {
            supportFragmentManager.beginTransaction().apply {
                if (previewFragment.isAdded) {
                    show(previewFragment)
                    changed = true
                } else {
                    add(
                        R.id.flPreviewContent,
                        previewFragment
                    ).show(previewFragment)
                }
            }.commitAllowingStateLoss()
            // Runs the commit right away, so the fragment is shown before onRefresh is called.
            supportFragmentManager.executePendingTransactions()
            if (changed) {
                // 页面切换刷新视图
                previewFragment.onRefresh(!visible)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Show Ad
        DiyPreviewEnterAd.show(this)
    }

    /**
     * The report is picked from the fragment's visibility at this moment; onNextClick hides the
     * preview only after this returns.
     */
    private fun onSaveTheme() {
        val result = viewModel.createCustomThemeResult(trackSpec)
        val intent = DiyThemeCompleteActivity.createIntent(this, result)
        ActivityLauncher.launch(this, intent)
        if (previewFragment.isVisible) {
            // 预览模式保存
            DiyTrackReporter.reportPreviewSave()
        } else {
            DiyTrackReporter.reportSave()
        }
    }

    /**
     * Scrolling inside a child page closes the preview; when realBinding is null nothing happens.
     */
    override fun onScrollingUp(dy: Int) {
        if (DebugConfig.isDebug) Log.i(TAG, "onScrollingUp: dy: $dy")
        realBinding?.flPreviewContent?.let {
            if (it.isVisible) {
                hidePreviewView()
            }
        }
    }

    /**
     * Returns the view model's share list for whichever resource type the current page set.
     */
    override fun getList(): List<Any> = viewModel.getShareList(viewModel.resType)

    override fun initObservers() {
        super.initObservers()
        initTabView()
        registerObservers()
        initViewListeners()

        // Register finish and network receivers
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(finishReceiver, finishReceiver.createFinishFilter())
        registerReceiver(networkReceiver, IntentFilter().apply {
            addAction(CONNECTIVITY_CHANGE)
        })
        // While the preview is visible, back only starts the fragment's keyboard hide animation
        // and hides tvNext, without calling hidePreviewView; otherwise it acts like the back icon.
        onBackPressedDispatcher.addCallback(this) {
            if (previewFragment.isVisible) {
                previewFragment.hideKbLayoutAnim()
                ViewVisibility.gone(binding.tvNext)
            } else {
                back()
            }
        }
        // Consumes clicks on the preview overlay
        binding.flPreviewContent.setOnClickListener {
        }
    }

    /**
     * Passes false so this route closes the screen without the back-click report.
     */
    override fun onBack() {
        back(false)
    }

    override fun initViews() {
        super.initViews()
        StatusBarHelper.setTransparentStatusBarNoFit(this)
        // The tracking spec is restored before DiyResource is reset and the view model attaches.
        trackSpec = ObjectCache.getTrackSpecOrNew()
        DiyTrackReporter.restoreFrom(trackSpec)
        DiyResource.reset()
        viewModel.attach()
    }

    override fun onDestroy() {
        // Clears the tracking state that initViews restored and unregisters the two receivers from
        // initObservers.
        DiyTrackReporter.reset()
        LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(finishReceiver)
        unregisterReceiver(networkReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // All five ads are requested again on every resume.
        DiyPreviewNaAd.loadAd(this)
        DiyDetailNaAd.loadAd(this)
        DiyUnlockRwAd.loadAd(this)
        DiyRandomRwAd.loadAd(this)
        DiyPreviewEnterAd.loadAd(this)
    }

    /**
     * A visible preview is hidden and the screen stays; otherwise it finishes, reporting the back
     * click only when finish is true.
     */
    fun back(finish: Boolean = true) {
        if (previewFragment.isVisible) {
            hidePreviewView()
        } else {
            if (finish) DiyTrackReporter.reportBackClick()
            finish()
        }
    }

    private fun hidePreviewView() {
        // The visibility check makes repeat calls do nothing; the overlay and tvNext are hidden
        // even if the commit throws.
        if (previewFragment.isVisible) {
            try {
                supportFragmentManager.beginTransaction().apply {
                    hide(previewFragment)
                }.commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ViewVisibility.gone(binding.flPreviewContent)
            ViewVisibility.gone(binding.tvNext)
        }
    }

    override fun getViewBinding(): ActivityCreateTheme2Binding
        = ActivityCreateTheme2Binding.inflate(layoutInflater, null,false)

    private val finishReceiver = object : DiyFinishReceiver() {
        override fun onFinish() {
            // Skips the call when the screen is already finishing, so a repeated broadcast
            // finishes it only once.
            if (isFinishing) return
            finish()
        }
    }

    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Checks the action again, then skips the update when the screen is finishing or
            // destroyed, so the preview fragment only gets the connected flag while the screen is
            // alive.
            if (intent?.action == CONNECTIVITY_CHANGE) {
                if (!isFinishing && !isDestroyed) {
                    val connected = ScreenUtils.isNetworkConnected(this@CreateTheme2Activity)
                    previewFragment.onNetworkChanged(connected)
                }
            }
        }
    }


    override fun onSelectButtonItem(item: DiyButtonItem?) {
        // A null item is still stored in the view model, but the tab is only redrawn for a
        // non-null one.
        this.viewModel.setButtonItem(item)

        item?.let {
            tabConfiguration?.updateButtonTab(binding.tabLayout, it)
        }
    }

    override fun onSelectFontItem(item: DiyFontInfoItem?) {
        this.viewModel.setFontInfoItem(item)

        item?.let {
            tabConfiguration?.updateFontTab(binding.tabLayout, it)
        }
    }

    override fun onSelectBgItem(
        uri: Uri?,
        downloadUrl: String,
        lock: Lock,
        hasShowPreview: Boolean
    ) {
        // Always passes reload = true; the background tab updates later through bgImageBitmapEvent
        // rather than here.
        this.viewModel.setBgImageUri(uri, downloadUrl, reload = true, showPreview = hasShowPreview, lock = lock)
    }

    override fun onSelectButtonEffectItem(item: ButtonEffectItem?) {
        this.viewModel.setButtonEffectItem(item)

        item?.let {
            tabConfiguration?.updateEffectTab(binding.tabLayout, it)
        }
    }

    override fun onSelectSoundItem(item: DiySoundItem?) {
        this.viewModel.setSoundItem(item)

        item?.let {
            tabConfiguration?.updateSoundTab(binding.tabLayout, it)
        }
    }

    override fun onNext() {
    }

    companion object {
        private const val TAG = "CreateThemeActivity"
        /**
         * Used both to build the receiver's filter and to check the incoming action.
         */
        private const val CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE"
    }
}
