/*
 * Previews a font item on a sample keyboard and takes the user through unlocking it, downloading
 * it and applying it. The item reaches the activity through ObjectCache under KEY_FONT_OTHER:
 * createIntent puts it there and initViews reads it. The view model's themeStateEvent sets the
 * action button's label and decides what a click does. State 0 opens the unlock sheet, state 1
 * starts the download and state 2 applies the font. Download progress from the view model goes to
 * the unlock sheet's listener, and at 100 the state moves to 2 once isLockStatus is true; applying
 * then opens the tryout keyboard screen and closes this one.
 */
package com.bralerix.handwriting.other

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import base.BindingActivity
import app.list.ObjectCache
import com.quaberia.diy.theme.complete.model.DiyThemeState
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment.Companion.attachTrackSpec
import com.bralerix.app.main.keyboard.unlock.UnlockController
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityDiyCompleteBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.event2.EventMessage
import dravozo.TtfDetailEnterAd
import dravozo.TtfDetailExitAd
import dravozo.TtfDetailNaAd
import dravozo.TtfSetExitAd
import dravozo.TtfUnlockNaAd
import dravozo.TtfUnlockRwAd
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.tracking.TrackSpecUtils
import app.tracking.UnlockType
import app.util.ActivityLauncher
import app.util.applicationViewModelFactory
import app.util.getPageName
import app.util.hasShownSplashAd
import app.util.putSource
import java.lang.ref.WeakReference

/**
 * Serves as the UnlockController for UnlockBottomSheetFragment. The sheet calls unlockResource and
 * applyResource here, takes its ads from getTelsaVan and getEmbeddedAd, and registers its progress
 * listener through setResourceListener.
 */
class FontOtherActivity : BindingActivity<ActivityDiyCompleteBinding>(), UnlockController {

    private val viewModel by viewModels<FontOtherViewModel> { applicationViewModelFactory() }
    private var fontOtherItem: FontOtherItem? = null
    /**
     * A single spec shared by every tracking call in this activity; initTrackSpec fills in its
     * key, title and page name once the item is read.
     */
    private val trackSpec = FontOtherTrack.createBaseTrackSpec()

    private var unlockDialogFragment: UnlockBottomSheetFragment? = null
    /**
     * Held weakly so this reference does not keep the sheet's listener alive; every use goes
     * through get(), so calls are silently skipped once it is cleared or was never set.
     */
    private var resourceDownloadListenerRef: WeakReference<UnlockDownloadListener>? = null

    override fun initObservers() {
        super.initObservers()
        setViewClickListeners()
        initDataObservers()
        onBackPressedDispatcher.addCallback { onBack() }
    }

    override fun initViews() {
        super.initViews()
        // The item comes from the process-wide cache, not from the intent extras, so the launching
        // code must have gone through createIntent in the same process.
        fontOtherItem = ObjectCache.getOrDefault(KEY_FONT_OTHER, null, false)
        if (fontOtherItem == null) {
            finish()
        }
        viewModel.setFontInfoItem(fontOtherItem?.fontInfo)
        initTrackSpec()
        initThemeView()
        initUnlockView()
        viewModel.getCustomTheme(trackSpec)
        viewModel.initThemeStatus()
        // The enter ad is shown only when the intent does not mark a splash ad as already shown.
        if (!intent.hasShownSplashAd()) {
            TtfDetailEnterAd.show(this)
        }
        FontOtherTrack.trackShow(trackSpec)
    }

    private fun setViewClickListeners() {
        binding.ivBack.setOnClickListener(viewClickListener)
        binding.btnAction.setOnClickListener(viewClickListener)
    }

    private fun initTrackSpec() {
        trackSpec.key = fontOtherItem?.fontKey ?: ""
        trackSpec.title = fontOtherItem?.fontInfo?.fontName ?: ""
        trackSpec.pageName = intent.getPageName()
    }

    private fun initThemeView() {
        val theme = viewModel.customTheme2
        binding.keyboardView.type = 1
        binding.keyboardView.setKbTextColor(theme)
        binding.keyboardView.setKbTextFont(theme)
    }

    private fun initUnlockView() {
        binding.progressBar.progressText.text = getString(R.string.downloading)
        binding.progressBar.root.hide()
    }

    private fun initDataObservers() {
        viewModel.downloadProgress.observe(this) {
            binding.progressBar.progressDownload.progress = it
            // Only values from 0 to 100 reach the sheet's listener, while the bar takes any value;
            // for example, 100 is forwarded and also triggers completion, and 120 only triggers
            // completion.
            if (it in 0..100) {
                resourceDownloadListenerRef?.get()?.onProgress(it)
            }
            if (it >= 100) {
                // download and set resource completed, update view
                onSaveThemeSuccessful()
            }
        }
        viewModel.adjustBitmapEvent.observe(this) {
            binding.keyboardView.setKbBackground(it)
        }
        viewModel.applyThemeEvent.observe(this) {
            onApplyThemeResult()
        }
        viewModel.themeStateEvent.observe(this) {
            setActionState(it)
        }
        viewModel.applyResourceEvent.observe(this) { onApplyTheme() }
    }

    /**
     * Maps state 0 to the unlock label, 1 to the save label and 2 to the apply label; any other
     * type leaves the text unchanged.
     */
    private fun setActionState(state: DiyThemeState) {
        when (state.type) {
            0 -> {
                binding.btnAction.text = getString(R.string.unlock)
            }
            1 -> {
                binding.btnAction.text = getString(R.string.custom_save)
            }
            2 -> {
                binding.btnAction.text = getString(R.string.action_apply_title)
            }
        }
    }

    private fun onViewClick(view: View) {
        when (view.id) {
            R.id.ivBack -> onBack()
            R.id.btnAction -> onActionClick()
        }
    }

    private fun onBack() {
        TtfDetailExitAd.show(this)
        finish()
    }

    private fun onActionClick() {
        // A missing state counts as 0, so a click before the state is known opens the unlock
        // sheet.
        when (viewModel.themeStateEvent.value?.type ?: 0) {
            0 -> {
                // 点击解锁
                showUnlockDialog()
                FontOtherTrack.trackUnlockClick(trackSpec)
            }

            1 -> {
                // 点击保存自定义主题
                saveCustomTheme()
            }

            2 -> {
                onApplyTheme()
                // The literal "rs_detail_page" is sent as the origin of the apply click.
                FontOtherTrack.trackApplyClick(trackSpec, "rs_detail_page", viewModel.unlockType)
            }
        }
    }

    // 解锁主题资源
    override fun unlockResource() {
        // The lock flag is stored before the download starts, and the sheet's listener is told
        // only after both have been set off.
        saveFontLock(fontOtherItem)
        saveCustomTheme()
        resourceDownloadListenerRef?.get()?.onStartDownload()
    }

    // 保存解锁状态
    private fun saveFontLock(fontOtherItem: FontOtherItem?) {
        // Runs in lifecycleScope, so the store and the event post happen asynchronously and are
        // bound to this activity's lifecycle.
        lifecycleScope.launch {
            fontOtherItem?.isLocked = true
            FontOtherManager.setLock(fontOtherItem)
            // Posts OTHER_FONT_CHANGED with the item so EventBus subscribers elsewhere can refresh
            // their copy.
            EventBus.getDefault().post(EventMessage(EventMessage.EventType.OTHER_FONT_CHANGED, fontOtherItem))
        }
    }

    // 保存自定义主题
    private fun saveCustomTheme() {
        // Set before downloading so the later trackUnlock and trackApply calls report VIP for
        // subscribers and AD otherwise.
        viewModel.unlockType = if (Subscribe2.isSubscribed()) UnlockType.VIP else UnlockType.AD
        // Swaps the button for the progress bar; onSaveThemeSuccessful swaps them back.
        binding.btnAction.hide()
        binding.progressBar.root.show()
        viewModel.downloadOtherFont()
    }

    // 保存主题成功
    private fun onSaveThemeSuccessful() {
        // Completion advances the state to 2 and restores the button only while isLockStatus()
        // returns true.
        if (viewModel.isLockStatus()) {
            viewModel.updateThemeState(2)
            binding.progressBar.root.hide()
            binding.btnAction.show()
            resourceDownloadListenerRef?.get()?.onDownloaded()
            FontOtherTrack.trackUnlock(trackSpec, viewModel.unlockType)
        }
    }

    // 应用主题到键盘
    override fun applyResource() {
        viewModel.applyTheme()
    }

    private fun onApplyTheme() {
        viewModel.applyTheme()
    }

    /**
     * Closes the unlock sheet if one was opened, opens the tryout screen with type 20 and an empty
     * string, then finishes this activity.
     */
    private fun onApplyThemeResult() {
        unlockDialogFragment?.dismiss()
        FontOtherTrack.trackApply(trackSpec, viewModel.unlockType)
        ActivityLauncher.launch(
            this@FontOtherActivity,
            TryoutKeyboardActivity.newTryoutIntent(this@FontOtherActivity, 20, "")
        )
        finish()
    }

    /**
     * Called from onResume, so these ads are reloaded each time the activity returns to the
     * foreground.
     */
    private fun preloadAds() {
        TtfSetExitAd.loadAd(this)
        TtfUnlockNaAd.loadAd(this)
        TtfUnlockRwAd.loadAd(this)
        TtfDetailExitAd.loadAd(this)
        TtfDetailEnterAd.loadAd(this)
    }

    private fun showUnlockDialog() {
        val fragment = UnlockBottomSheetFragment.createWithoutExtras(this)
        unlockDialogFragment = fragment
        // The sheet gets a new TrackSpec filled from this one, so its changes stay off this
        // activity's spec.
        fragment.attachTrackSpec(
            TrackSpec().apply { TrackSpecUtils.copyFrom(this, trackSpec) }
        )
        // Allowing state loss lets the sheet be shown even after the activity's state has been
        // saved.
        fragment.showAllowingStateLoss(supportFragmentManager, "UnlockSheetFragment")
    }

    override fun getTelsaVan(): SubscriptionAwareInterstitialAd {
        return TtfUnlockRwAd
    }

    override fun getEmbeddedAd(): SubscriptionAwareAd {
        return TtfUnlockNaAd
    }

    /**
     * dialog subtitle for unlocked resource
     */
    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_successfully)
    }

    fun getResourcePage(): FragmentActivity {
        return this
    }

    /**
     * Replaces any earlier reference; a null listener gives a reference whose get() returns null.
     */
    override fun setResourceListener(listener: UnlockDownloadListener?) {
        resourceDownloadListenerRef = WeakReference(listener)
    }

    override fun onResume() {
        super.onResume()
        // On return from subscribing, when Subscribe2 reports saved state, an active subscription
        // and isLockStatus() is true, the font is unlocked and downloaded without the sheet.
        if (Subscribe2.isStateSaved() && Subscribe2.isSubscribed() && viewModel.isLockStatus()) {
            saveFontLock(fontOtherItem)
            saveCustomTheme()
        }
        // Refreshes the preview from customTheme2 on every resume.
        binding.keyboardView.updateTheme(viewModel.customTheme2)
        TtfDetailNaAd.show(binding.adContainer, this)
        preloadAds()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getViewBinding(): ActivityDiyCompleteBinding {
        return ActivityDiyCompleteBinding.inflate(layoutInflater, null, false)
    }

    private val viewClickListener = View.OnClickListener { onViewClick(it) }

    companion object {

        private const val TAG = "FontOtherActivity"
        private const val KEY_FONT_OTHER = "key_font_other"

        /**
         * Building the intent also stores the item in ObjectCache as a side effect, and putSource
         * records the source on the intent.
         */
        fun createIntent(context: Context, fontOtherItem: FontOtherItem, source: String): Intent {
            return Intent(context, FontOtherActivity::class.java).apply {
                putSource(source)
                ObjectCache.put(KEY_FONT_OTHER, fontOtherItem)
            }
        }

    }

}
