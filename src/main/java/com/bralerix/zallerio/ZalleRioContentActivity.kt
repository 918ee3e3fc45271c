/*
 * Shows one ZalleRioResouce read from the launching intent, with its title, its input hint and a
 * grid of preview letters, all fed by ZalleRioContentViewModel LiveData. A tap on the grid's
 * status item is routed by CoolFontStatus to an unlock or download bottom sheet, or to applying
 * the resource. Through the UnlockController methods that sheet can trigger apply or unlock, and
 * it receives download progress through the stored listener. Letter taps and the text field open a
 * letter screen or keyboard setup through one shared result launcher, and its OK result shows the
 * soft keyboard again. A successful apply opens the tryout screen and finishes this one, while
 * lifecycle hooks toggle PopupState, refresh status, show and preload ads, and drop the cached
 * resource list on destroy.
 */
package com.bralerix.zallerio

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.EditText
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import base.BindingActivity
import app.common.PopupState
import app.common.SetupWizardManager
import app.zallerio.preview.ZalleRioPreviewLetter
import app.zallerio.preview.ZalleRioPreviewListener
import textutil.InputMethodUtils
import app.list.ObjectCache
import app.tracking.PageNames
import app.util.ActivityLauncher
import app.util.hasShownSplashAd
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.kk.valtara.ext.util.AdCoverManager
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.consts.PageStyleConfig
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.main.keyboard.unlock.UnlockController
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.zallerio.dialog.ZalleRioContentDialog1Activity
import com.bralerix.zallerio.dialog.ZalleRioContentDialog2Activity
import com.bralerix.zallerio.dialog.ZalleRioContentDialog3Activity
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.preview.ZalleRioPreviewListAdapter
import com.bralerix.zallerio.tryout.TryoutZalleRioActivity
import com.bralerix.zallerio.ui.viewmodel.ZalleRioContentViewModel
import com.bralerix.modularization.ZalleRio
import com.bralerix.ui.dialog.setup.SetupUtils
import com.bralerix.utils.ShareHelper
import com.bralerix.widget.hide
import com.synovik.inputmethod.databinding.ActivityZalleRioContentBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import status.CoolFontStatus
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

/**
 * Implements UnlockController so the unlock bottom sheet can call back into this screen to apply,
 * unlock or register its download listener.
 */
class ZalleRioContentActivity : BindingActivity<ActivityZalleRioContentBinding>(),
    UnlockController {
    /**
     * Assigned in initZalleRioLetters; the contents and status observers and the span lookup all
     * read it, so it must exist before they run.
     */
    private lateinit var previewAdapter: ZalleRioPreviewListAdapter
    /**
     * Set by the bottom sheet through setResourceListener; while it is null, progress, completion
     * and start-download notifications are dropped.
     */
    private var resourceDownloadListener: UnlockDownloadListener? = null
    private val viewModel by viewModels<ZalleRioContentViewModel>()
    /**
     * Registered as a property initializer so it exists before the activity starts. Both the
     * letter screens and keyboard setup launch through it, so every result lands in
     * onBackActivityResult.
     */
    private val openSetupKeyboardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onBackActivityResult(it)
        }
    /**
     * Read from the intent in initViews and only forwarded into the extras for the newer letter
     * screen.
     */
    private var isMix = false
    override fun getPageName(): String
        = "ZalleRioContentActivity"

    /**
     * Empty when the source extra is missing; passed to the letter screens and to the tryout
     * TrackSpec.
     */
    private var reportPageName = ""
    private var offset = 0

    @SuppressLint("SetTextI18n")
    override fun initObservers() {
        viewModel.zalleRioTitle.observe(this) {
            binding.tvZalleRioTitle.text = it
        }
        viewModel.zalleRioContents.observe(this) {
            setZalleRioPreview(it)
        }
        viewModel.zalleRioHint.observe(this) {
            binding.editInput.hint = it
        }
        // Values 0..100 go to onProgress, and values of 100 or more call onDownloaded. For
        // example, 100 triggers onProgress(100) and then onDownloaded(), 150 triggers only
        // onDownloaded(), and negative values are ignored.
        viewModel.downloadingProgress.observe(this) {
            if (it in 0..100) {
                resourceDownloadListener?.onProgress(it)
            }
            if (it >= 100) {
                resourceDownloadListener?.onDownloaded()
            }
        }
        viewModel.zalleRioStatus.observe(this) {
            onZalleRioStatusChanged(it)
        }
        viewModel.zalleRioApplied.observe(this, EventObserver {
            onApplySuccessful()
        })
        // peek reads the status without consuming it. Mode 1 calls updateStatusIfLimitLocked and
        // mode 3 calls updateStatusIfLimitOverTime; any other mode, or a null peek, does nothing.
        LimitUnlockManager.statusLiveData.observe(this) {
            it.peek()?.let { status ->
                if (status.mode == 1) {
                    viewModel.updateStatusIfLimitLocked()
                } else if (status.mode == 3) {
                    viewModel.updateStatusIfLimitOverTime()
                }
            }
        }
        binding.ivClose.setOnClickListener {
            finishActivity()
        }
        binding.ivShare.setOnClickListener {
            ShareHelper.shareText(this, getString(R.string.cool_font_share_content))
            viewModel.reportResShareClick(intent)
        }
        // With touch focus off, a tap reaches the click listener instead of focusing the field and
        // raising the keyboard directly; showIMERunnable switches it back on later.
        binding.editInput.isFocusableInTouchMode = false
        binding.editInput.setOnClickListener {
            viewModel.reportTryEditClick(intent)
            showKeyboardOnUserClick(binding.editInput)
        }
        // Back goes through finishActivity, so back and the close icon both show the
        // ActivityFinishHelper placement before finishing.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
        // The banner container is hidden while a cover ad is visible and refilled with
        // AdSpecGroupOne once the cover goes away.
        AdCoverManager.registerObserver(this, object : AdCoverManager.CoverObserver {
            override fun onCoverShown() {
                binding.adContainer.hide()
            }

            override fun onCoverHidden() {
                AdSpecGroupOne.show(binding.adContainer, this@ZalleRioContentActivity)
            }
        })
    }

    override fun initViews() {
        // When this extra is absent, the elvis branch finishes the activity, and the grid, extras
        // and view model are never set up.
        val resource = intent.getSerializableExtra("key_resource") as ZalleRioResouce?
        resource?.let {
            reportPageName = intent.getStringExtra("key_source") ?: ""
            offset = intent.getIntExtra("extra_cool_font_offset", 0)
            isMix = intent.getBooleanExtra("extra_is_mix", false)
            viewModel.attachResource(resource)
            viewModel.reportShow(intent)
            // The detail popup ad is shown only when the intent reports that no splash ad was
            // shown.
            if (intent.hasShownSplashAd() == false) {
                DetailPopupAdPlacement.show(this)
            }
            initZalleRioLetters()
            // Also publishes the current resource on ZalleRio.zalleRioDetailResource.
            ZalleRio.zalleRioDetailResource = resource
        } ?: finish()
    }

    private fun initZalleRioLetters() {
        previewAdapter = ZalleRioPreviewListAdapter(this).apply {
            onItemClickListener = object : ZalleRioPreviewListener {
                override fun onPreviewStatus(status: CoolFontStatus) {
                    onClickItemAction(status)
                }

                override fun onPreviewLetter(letter: ZalleRioPreviewLetter?, position: Int) {
                    onClickItemLetter(letter, position)
                }
            }
        }
        binding.recyclerList.apply {
            // Uses a seven-column grid with both scroll directions disabled, so the list itself
            // never scrolls.
            layoutManager = object : GridLayoutManager(this@ZalleRioContentActivity, SPAN_COUNT) {
                override fun canScrollVertically() = false

                override fun canScrollHorizontally() = false
            }.apply {
                // Items of view type 2 take two of the seven columns and every other item takes
                // one. For example, a row that starts with one type-2 item has room for five
                // single items.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (previewAdapter.getItemViewType(position) == 2) {
                            2
                        } else {
                            1
                        }
                    }
                }
            }
            adapter = previewAdapter
        }
    }

    /**
     * Turns touch focus back on before requestFocus, because a view that cannot take focus in
     * touch mode rejects the request and the keyboard would have nothing to attach to.
     */
    private val showIMERunnable = Runnable {
        binding.editInput.isFocusableInTouchMode = true
        binding.editInput.requestFocus()
        InputMethodUtils.showSoftInput(this@ZalleRioContentActivity, binding.editInput)
    }

    private fun showKeyboard() {
        // Shows the keyboard 200 ms after the call instead of immediately.
        binding.editInput.postDelayed(showIMERunnable, SHOW_KEYBOARD_DELAYED)
    }

    /**
     * LOCKED opens the unlock sheet in mode 0 and ADD opens the download sheet. DOWNLOADING
     * ignores the tap, so a second download is not started, and any other status applies the
     * resource.
     */
    private fun onClickItemAction(status: CoolFontStatus) {
        when (status) {
            CoolFontStatus.LOCKED -> {
                val fragment = UnlockBottomSheetFragment.setMode(0)
                    .putTrackSpec(viewModel.buildTrackSpec(intent))
                    .createWithExtras(this)
                UnlockBottomSheetFragment.show(fragment, supportFragmentManager)
                viewModel.reportUnlockClick(intent)
            }
            CoolFontStatus.ADD -> {
                showDownloadDialog()
            }
            CoolFontStatus.DOWNLOADING -> {

            }
            else -> {
                applyResource()
            }
        }
    }

    /**
     * Opens the sheet in mode 1 and starts the download at once. Progress reaches the sheet
     * through the downloadingProgress observer after the sheet registers itself via
     * setResourceListener.
     */
    private fun showDownloadDialog() {
        val fragment = UnlockBottomSheetFragment.setMode(1)
            .putTrackSpec(viewModel.buildTrackSpec(intent))
            .createWithExtras(this)
        UnlockBottomSheetFragment.show(fragment, supportFragmentManager)
        viewModel.downloadZalleRio()
        viewModel.reportUnlockClick(intent)
        viewModel.reportUnlockedForFree(intent)
    }

    /**
     * Returns early for a null letter, for a missing resource, or when
     * InputMethodUtils.isImeEnabled reports true. Otherwise it opens ZalleRioLetterActivity with
     * the letter text when the cached list is empty or no category was passed, and
     * ZalleRioLetterNewActivity with position, category, offset and mix flag when both are
     * present.
     */
    private fun onClickItemLetter(letter: ZalleRioPreviewLetter?, position: Int) {
        if (letter == null) return
        val letterText = letter.text
        val resource = viewModel.zalleRioResource ?: return
        if (InputMethodUtils.isImeEnabled(this)) return
        // consume = false leaves the list in ObjectCache so later taps can read it again;
        // onDestroy removes it.
        val zalleRioResouceList = ObjectCache.getList<ZalleRioResouce>("kv_cool_font_list", consume = false)
        val category = intent.getStringExtra("extra_cool_font_category_key")
        // This local intent shadows the activity's intent, so reportResLetterClick below receives
        // the new letter intent, not the one that opened this screen.
        val intent =
            if (zalleRioResouceList.isEmpty() || category.isNullOrEmpty() || category.isEmpty()) {
                ZalleRioLetterActivity.newIntent(
                    this,
                    resource,
                    reportPageName,
                    letterText
                )
            } else {
                // The keys here match the extras that newIntentForPageStyle writes and initViews
                // reads, so the letter screen gets the same category, offset and mix values.
                val extras = hashMapOf<String, Any>().also {
                    it["key_letter_position"] = position
                    it["extra_cool_font_category_key"] = category
                    it["extra_cool_font_offset"] = offset
                    it["extra_is_mix"] = isMix
                }
                ZalleRioLetterNewActivity.newIntent(this, resource, reportPageName, extras)
            }
        ActivityLauncher.launchForResult(openSetupKeyboardLauncher, intent)
        viewModel.reportResLetterClick(intent)
    }


    private fun onZalleRioStatusChanged(status: CoolFontStatus) {
        previewAdapter.onZalleRioStatusChanged(status)
    }

    /**
     * While IME setup is incomplete, a tap opens keyboard setup tagged with the "ownfont"
     * cool-fonts page name, and its result is handled in onBackActivityResult. Once setup is done,
     * the tap focuses the field and shows the keyboard after the delay.
     */
    private fun showKeyboardOnUserClick(editText: EditText) {
        if (SetupWizardManager.isImeSetupIncomplete(this)) {
            val pageName = PageNames.coolfontsPage("ownfont")
            val bundle = SetupUtils.createBundle(pageName, "", "")
            ActivityLauncher.launchForResult(
                openSetupKeyboardLauncher,
                SetupKeyboardActivity.createIntent(this, bundle)
            )
        } else {
            editText.requestFocus()
            showKeyboard()
        }
    }

    /**
     * Reports the apply, opens the tryout screen with a TrackSpec carrying reportPageName, then
     * finishes, so back from tryout does not return here.
     */
    private fun onApplySuccessful() {
        viewModel.reportApplied(intent)
        val spec = TrackSpec().also { it.pageName = reportPageName }
        ActivityLauncher.startActivity(
            this,
            TryoutZalleRioActivity.createIntent(this, spec)
        )
        finish()
    }

    /**
     * Only RESULT_OK is handled. If setup is still incomplete the field loses focus; otherwise the
     * delayed keyboard is shown, and any other result code leaves the field untouched.
     */
    private fun onBackActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (SetupWizardManager.isImeSetupIncomplete(this)) {
                binding.editInput.clearFocus()
            } else {
                showKeyboard()
            }
        }
    }

    override fun getEmbeddedAd(): SubscriptionAwareAd = AdSpecGroupFour

    override fun getTelsaVan(): SubscriptionAwareInterstitialAd = AdSpecGroupTwo

    /**
     * Exposes this activity itself as a FragmentActivity.
     */
    val resourcePage: FragmentActivity
        get() = this

    override fun getUnlockedTitle(): String =
        getString(R.string.unlock_successfully)

    override fun getViewBinding(): ActivityZalleRioContentBinding
        = ActivityZalleRioContentBinding.inflate(layoutInflater, null, false)

    /**
     * Reached both from a grid tap on a status other than LOCKED, ADD or DOWNLOADING and from the
     * unlock sheet through UnlockController.
     */
    override fun applyResource() {
        viewModel.reportApplyClick(intent)
        viewModel.applyCurrentZalleRio()
    }

    /**
     * Unlocks and reports first, then tells the registered listener the download has started;
     * nothing is notified if no listener is set.
     */
    override fun unlockResource() {
        viewModel.unlockZalleRio()
        viewModel.reportUnlocked(intent)
        resourceDownloadListener?.onStartDownload()
    }

    override fun setResourceListener(resourceDownloadListener: UnlockDownloadListener?) {
        this.resourceDownloadListener = resourceDownloadListener
    }

    /**
     * Handed straight to the adapter each time zalleRioContents emits.
     */
    private fun setZalleRioPreview(list: List<Item>) {
        previewAdapter.setPreviews(list)
    }

    /**
     * Requests loads for ten ad placements; since onResume calls it, they are requested again on
     * every resume.
     */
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
     * Shows the finish placement before finish(), for both the close icon and back.
     */
    private fun finishActivity() {
        ActivityFinishHelper.show(this)
        finish()
    }

    /**
     * Each resume re-shows the banner, re-checks subscription status so the grid can reflect it,
     * and preloads ads.
     */
    override fun onResume() {
        super.onResume()
        AdSpecGroupOne.show(binding.adContainer, this)
        viewModel.updateStatusIfSubscribed()
        preloadAds()
    }

    override fun onStart() {
        super.onStart()
        // Force-kill is set to true from onStart and back to false in onStop, so it holds only
        // while this screen is visible.
        PopupState.setForceKill(true)
    }

    override fun onStop() {
        super.onStop()
        PopupState.setForceKill(false)
    }

    override fun onDestroy() {
        // Removes the list that onClickItemLetter reads with consume = false, before
        // super.onDestroy runs.
        ObjectCache.remove("kv_cool_font_list")
        super.onDestroy()
    }

    /**
     * Runs when returning from a stopped state, for example after a letter screen or keyboard
     * setup, and asks the view model to recompute the status.
     */
    override fun onRestart() {
        super.onRestart()
        viewModel.refreshZalleRioStatus()
    }

    companion object {
        /**
         * SPAN_COUNT sets the grid's column count, and SHOW_KEYBOARD_DELAYED sets the keyboard
         * delay in milliseconds.
         */
        private const val SPAN_COUNT = 7
        private const val SHOW_KEYBOARD_DELAYED = 200L

        /**
         * Every newIntent overload forwards to newIntentForPageStyle, and the parameters it omits
         * keep their defaults.
         */
        @JvmStatic
        fun newIntent(context: Context, resouce: ZalleRioResouce): Intent {
            return newIntentForPageStyle(context, resouce)
        }

        @JvmStatic
        fun newIntent(context: Context, resouce: ZalleRioResouce, source: String?): Intent {
            return newIntentForPageStyle(context, resouce, source)
        }

        @JvmStatic
        fun newIntent(
            context: Context,
            resouce: ZalleRioResouce,
            source: String?,
            list: List<ZalleRioResouce>?
        ): Intent {
            return newIntentForPageStyle(context, resouce, source, list)
        }

        @JvmStatic
        fun newIntent(
            context: Context,
            resouce: ZalleRioResouce,
            source: String?,
            list: List<ZalleRioResouce>?,
            zalleRioCategoryKey: String?
        ): Intent {
            return newIntentForPageStyle(context, resouce, source, list, zalleRioCategoryKey)
        }


        @JvmStatic
        fun newIntent(
            context: Context,
            resouce: ZalleRioResouce,
            source: String?,
            list: List<ZalleRioResouce>?,
            zalleRioCategoryKey: String?,
            isMix: Boolean
        ): Intent {
            return newIntentForPageStyle(
                context, resouce, source, list, zalleRioCategoryKey, isMix
            )
        }

        @JvmStatic
        fun newIntent(
            context: Context,
            resouce: ZalleRioResouce,
            source: String?,
            list: List<ZalleRioResouce>?,
            zalleRioCategoryKey: String?,
            isMix: Boolean,
            offset: Int
        ): Intent {
            return newIntentForPageStyle(
                context, resouce, source, list, zalleRioCategoryKey, isMix, offset
            )
        }

        /**
         * These named variants match the newIntent overloads one for one but are not marked
         * JvmStatic.
         */
        fun newIntent2(context: Context, zalleRioResource: ZalleRioResouce): Intent {
            return newIntentForPageStyle(context, zalleRioResource)
        }

        fun newIntentWithSource(
            context: Context,
            zalleRioResource: ZalleRioResouce,
            source: String?
        ): Intent {
            return newIntentForPageStyle(context, zalleRioResource, source)
        }

        fun newIntentWithCategory(
            context: Context,
            zalleRioResource: ZalleRioResouce,
            source: String?,
            list: List<ZalleRioResouce>?
        ): Intent {
            return newIntentForPageStyle(context, zalleRioResource, source, list)
        }

        fun newIntentWithCategoryAndTag(
            context: Context,
            zalleRioResource: ZalleRioResouce,
            source: String?,
            list: List<ZalleRioResouce>?,
            zalleRioCategoryKey: String?
        ): Intent {
            return newIntentForPageStyle(
                context,
                zalleRioResource,
                source,
                list,
                zalleRioCategoryKey,
            )
        }

        fun newIntentWithMixFlag(
            context: Context,
            zalleRioResource: ZalleRioResouce,
            source: String?,
            list: List<ZalleRioResouce>?,
            zalleRioCategoryKey: String?,
            isMix: Boolean
        ): Intent {
            return newIntentForPageStyle(
                context,
                zalleRioResource,
                source,
                list,
                zalleRioCategoryKey,
                isMix,
            )
        }

        /**
         * Builds the detail intent. The target class comes from the "cf_detail_na_test" page
         * style, not from this class. The resource, source, category key, mix flag and offset
         * are written as extras for initViews to read.
         */
        fun newIntentForPageStyle(
            context: Context,
            zalleRioResource: ZalleRioResouce,
            source: String? = null,
            list: List<ZalleRioResouce>? = null,
            zalleRioCategoryKey: String? = null,
            isMix: Boolean = false,
            offset: Int = 0
        ): Intent {
            // Page style 0 and any value outside 1..3 both open ZalleRioContentDialogActivity.
            val activityClazz: Class<out Activity> = when (PageStyleConfig.findByName("cf_detail_na_test").pageStyle) {
                0 -> ZalleRioContentDialogActivity::class.java
                1 -> ZalleRioContentDialog1Activity::class.java
                2 -> ZalleRioContentDialog2Activity::class.java
                3 -> ZalleRioContentDialog3Activity::class.java
                else -> ZalleRioContentDialogActivity::class.java
            }
            // The extras are written under the same keys that initViews and onClickItemLetter
            // read; a null source or category is stored as a null extra.
            return Intent(
                context,
                activityClazz
            ).apply {
                putExtra("key_resource", zalleRioResource)
                putExtra("key_source", source)
                putExtra("extra_cool_font_category_key", zalleRioCategoryKey)
                putExtra("extra_is_mix", isMix)
                putExtra("extra_cool_font_offset", offset)
            }
        }
    }

}
