/*
 * Builds a text-preview screen where the user types into an edit field and sees the text on a
 * card. The card's font color and background come from two horizontal pickers. The card can be
 * saved as a bitmap, and the screen also lists icons that open a detail screen. `initViews` reads
 * the track spec and preview string from the intent and passes the string to the view model.
 * `initObservers` wires the clicks and fills the pickers and icon list from the view model's
 * LiveData. Saving goes through the storage permission helper, then `savePreview`, which renders
 * `cardPreview` and hands the bitmap to the view model. Watermark removal either unlocks at once
 * for subscribers or opens `UnlockBottomSheetFragment`, which uses this activity as its
 * `UnlockController`.
 */
package com.bralerix.zallerio.tryout

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import base.BindingActivity
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.IconsDetailActivity
import com.bralerix.app.detail.icon.diy.data.ZalleRioIconItem
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.main.keyboard.unlock.UnlockController
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import com.bralerix.app.sticker.StickerColorItem
import com.bralerix.app.sticker.StickerColorListAdapter
import com.bralerix.app.sticker.StickerConfig
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.unlock.StoragePermissionHelper
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.ui.dialog.setup.SetupUtils
import com.bralerix.utils.StatusBarHelper
import com.bralerix.widget.ViewVisibility
import com.bralerix.widget.WrapLinearLayoutManager
import com.synovik.inputmethod.databinding.ActivityTryoutZallerioBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.util.ActivityLauncher
import app.util.applicationViewModelFactory
import app.common.SetupWizardManager
import app.common.PopupState
import app.tracking.ZalleRioTrack
import app.tracking.ResType
import app.tracking.TrackSpecUtils
import textutil.InputMethodUtils
import app.graphics.DensityUtils
import app.utils.showToastRes
import app.graphics.ScreenUtils
import unlock.WatermarkUnlockRw
import unlock.CfApplyNab
import unlock.WatermarkUnlockNab
import ads.PopupAdPlacement
import callback2.Callback
import kotlinx.coroutines.launch

/**
 * Implements `UnlockController` so the unlock bottom sheet can get the ad placements and title
 * from here and call `unlockResource` when the watermark is unlocked.
 */
class TryoutZalleRioActivity :
    BindingActivity<ActivityTryoutZallerioBinding>(),
    View.OnClickListener,
    UnlockController {
    companion object {
        private const val TAG = "TryoutZalleRioActivity"
        /**
         * Milliseconds that `startShowKeyboard` waits before posting `showIMERunnable`.
         */
        private const val SHOW_KEYBOARD_DELAYED = 200L

        /**
         * The preview string goes under "extra_tryout_preview", which `initViews` reads back and
         * passes to `viewModel.attachPreview`. A null `previewString` still puts the key, with a
         * null value.
         */
        fun createIntent(
            context: Context,
            trackSpec: TrackSpec,
            previewString: String? = null,
        ): Intent {
            val intent = Intent(context, TryoutZalleRioActivity::class.java)
            intent.putExtra("extra_tryout_preview", previewString)
            TrackSpecUtils.putSpecInIntent(intent, trackSpec)
            return intent
        }
    }

    private val viewModel: TryoutZalleRioViewModel by viewModels { applicationViewModelFactory() }

    /**
     * Set by `initConfigView` and used both as the saved bitmap's size and as the Glide override
     * size for backgrounds. They stay 0 until `initConfigView` runs.
     */
    private var previewViewWidth: Int = 0
    private var previewViewHeight: Int = 0
    /**
     * Page name taken from the intent's track spec, or "" when there is none. Every tracking spec
     * built on this screen uses it.
     */
    private var reportPageName: String = ""
    /**
     * Set through `setResourceListener`; `unlockResource` notifies it after hiding the watermark.
     */
    private var onDownloadListener: UnlockDownloadListener? = null
    private var fontColorAdapter: StickerColorListAdapter? = null
    private var bgColorAdapter: StickerColorListAdapter? = null
    private var permissionBridge: StoragePermissionHelper? = null
    /**
     * Stops a second save from starting while one is in progress; `savePreview` sets it and clears
     * it.
     */
    private var hasAlreadySaveRunning: Boolean = false

    // start SetupKeyboardActivity when IME setup is not completed
    private val openSetupKeyboardLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // once RESULT_OK, try to check again if the IME setup completed
                if (!SetupWizardManager.isImeSetupIncomplete(applicationContext)) {
                    startShowKeyboard()
                }
            }
        }

    override fun getHasDefaultStatusBar(): Boolean
        = false

    val resourcePage: FragmentActivity
        get() = this

    /**
     * The close button and the back press both end here, so the popup ad placement is shown before
     * the activity finishes.
     */
    private fun finishActivity() {
        PopupAdPlacement.show(this)
        finish()
    }

    /**
     * Draws `cardPreview` onto a white-filled ARGB_8888 bitmap, so transparent parts of the card
     * come out white. For example, 984×600 pixels takes about 2.4 MB at 4 bytes per pixel. Any
     * exception is printed and null is returned, for instance a zero or negative width before
     * `initConfigView` or on a screen narrower than twice the padding. `savePreview` then skips
     * the save without a toast.
     */
    private fun getViewBitmap(): Bitmap? {
        try {
            val bitmap = Bitmap.createBitmap(previewViewWidth, previewViewHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            binding.cardPreview.draw(canvas)
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun initConfigView() {
        val padding = resources.getDimensionPixelSize(R.dimen.cool_font_tryout_preview_margin_space)
        // The preview fills the screen width minus the margin on both sides. For example, a screen
        // 1080 px wide with a 48 px margin gives 1080 - 96 = 984.
        previewViewWidth = ScreenUtils.getScreenWidth() - padding * 2
        previewViewHeight = resources.getDimensionPixelSize(R.dimen.cool_font_tryout_preview_height)
        // An 8dp gap on the right of each item; the first, last and default rects are all the
        // same.
        val itemOffset = Rect(0, 0, DensityUtils.dpToPx(this, 8f), 0)

        fontColorAdapter =
            StickerColorListAdapter(this).apply {
                // A font color click recolors the preview text and sends an edit click tracked
                // with type "color".
                onItemClick = {
                    onFontColorItemClick(it)
                    ZalleRioTrack.trackEditClick(
                        ZalleRioTrack.createSpec(reportPageName, viewModel.resource).apply {
                            type = "color"
                        },
                    )
                }
            }
        binding.rvFont.run {
            layoutManager = WrapLinearLayoutManager(this@TryoutZalleRioActivity, RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = fontColorAdapter
            addItemDecoration(
                MarginRectItemDecoration(
                    firstRect = itemOffset,
                    lastRect = itemOffset,
                    defaultRect = itemOffset,
                ),
            )
        }
        // Same setup as the font list, but a click changes the card background and is tracked with
        // type "background".
        bgColorAdapter =
            StickerColorListAdapter(this).apply {
                onItemClick = {
                    onBackgroundItemClick(it)
                    ZalleRioTrack.trackEditClick(
                        ZalleRioTrack.createSpec(reportPageName, viewModel.resource).apply {
                            type = "background"
                        },
                    )
                }
            }
        binding.rvBg.run {
            layoutManager = WrapLinearLayoutManager(this@TryoutZalleRioActivity, RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = bgColorAdapter
            addItemDecoration(
                MarginRectItemDecoration(
                    firstRect = itemOffset,
                    lastRect = itemOffset,
                    defaultRect = itemOffset,
                ),
            )
        }
    }

    /**
     * `hasEditBackground` only compares this click with the previous selection. For example, with
     * A selected, clicking B sets it to true, and clicking B again sets it back to false. The
     * chosen image is loaded scaled and center-cropped to the preview size, then set as the
     * `rlPreview` background.
     */
    private fun onBackgroundItemClick(item: StickerColorItem) {
        viewModel.hasEditBackground = viewModel.lastBackgroundItem != item
        viewModel.lastBackgroundItem = item

        Glide
            .with(this)
            .asDrawable()
            .load(item.resourceURL)
            .override(previewViewWidth, previewViewHeight)
            .centerCrop()
            .into(
                object : CustomTarget<Drawable>() {
                    // Nothing is held by this target, so clearing leaves the current background in
                    // place.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?,
                    ) {
                        // If the binding is gone by the time the load finishes, the safe call
                        // skips setting the background.
                        realBinding?.rlPreview?.background = resource
                    }
                },
            )
    }

    private fun onFontColorItemClick(item: StickerColorItem) {
        // Same comparison as for backgrounds, so re-clicking the current color counts as no edit.
        viewModel.hasEditColor = viewModel.lastColorItem != item
        viewModel.lastColorItem = item
        // `Color.parseColor` throws `IllegalArgumentException` on an unparsable string.
        // `runCatching` swallows it, and the text keeps its previous color.
        kotlin.runCatching {
            binding.tvPreview.setTextColor(Color.parseColor(item.color))
        }
    }

    /**
     * When keyboard setup is incomplete, the setup screen is launched for a result instead of
     * showing the keyboard. `openSetupKeyboardLauncher` then shows the keyboard if setup finished.
     */
    private fun openKeyboard() {
        if (SetupWizardManager.isImeSetupIncomplete(applicationContext)) {
            val bundle = SetupUtils.createBundle(this.reportPageName, ResType.COOL_FONT.typeName, "")
            val setupIntent: Intent = SetupKeyboardActivity.createIntent(this, bundle)
            ActivityLauncher.launchForResult(openSetupKeyboardLauncher, setupIntent)
        } else {
            startShowKeyboard()
        }
    }

    /**
     * `lifecycleScope` runs on the main dispatcher, so the flag set inside `launch` guards against
     * repeated clicks on the main thread.
     */
    private fun savePreview() {
        if (this.hasAlreadySaveRunning) {
            return
        }
        lifecycleScope.launch {
            this@TryoutZalleRioActivity.hasAlreadySaveRunning = true
            // remove the watermark temporary
            binding.ivMarkClose.run {
                if (visibility == View.VISIBLE) {
                    ViewVisibility.hide(this)
                }
            }

            // When no bitmap could be made, nothing is saved and no toast is shown.
            getViewBitmap()?.let { bitmap ->
                val success =
                    viewModel.savePreview(
                        context = this@TryoutZalleRioActivity.applicationContext,
                        bitmap = bitmap,
                    )

                if (success) {
                    this@TryoutZalleRioActivity.showToastRes(
                        R.string.cool_font_tryout_save_successful,
                    )
                } else {
                    this@TryoutZalleRioActivity.showToastRes(
                        R.string.sticker2_action_save_failed,
                    )
                }
            }

            // reset the watermark's visibility
            realBinding?.run {
                // The close button is restored only while `ivAppLogo` is visible. After
                // `unlockResource` has hidden the logo, the close button stays hidden.
                if (ivAppLogo.visibility == View.VISIBLE) {
                    ViewVisibility.show(this.ivMarkClose)
                }
            }

            this@TryoutZalleRioActivity.hasAlreadySaveRunning = false
        }
    }

    /**
     * Shows the view model's hint text both as the edit hint and as the initial preview text. Each
     * picker is filled with item 0 selected and `invoke` false, and then item 0 is applied by
     * hand. Because `lastColorItem` and `lastBackgroundItem` are set to that item first, the click
     * handlers compute `hasEditColor` and `hasEditBackground` as false, so the defaults do not
     * count as edits. An empty list leaves the picker empty and applies nothing.
     */
    private fun setConfigDataView(data: StickerConfig) {
        val fontConfig = data.fontColor
        binding.editFont.hint = viewModel.hintText
        binding.tvPreview.text = viewModel.hintText
        val stickerBackground = data.stickerBackground
        fontColorAdapter?.let { adapter ->
            adapter.setData(fontConfig, 0, false)
            fontConfig.getOrNull(0)?.let { item ->
                viewModel.lastColorItem = item
                onFontColorItemClick(item)
            }
        }
        bgColorAdapter?.let { adapter ->
            adapter.setData(list = stickerBackground, select = 0, invoke = false)
            stickerBackground.getOrNull(0)?.let { item ->
                viewModel.lastBackgroundItem = item
                onBackgroundItemClick(item)
            }
        }
    }

    /**
     * Each emission of `icons` creates a new adapter and attaches it to `iconList`. A null or
     * empty list leaves that adapter with no items.
     */
    private fun setIconViews(result: List<Item>?) {
        val adapter =
            TryoutIconListAdapter(this@TryoutZalleRioActivity).apply {
                onCommonItemClickListener =
                    object : Callback<ThemePackItem> {
                        override fun onResult(result: ThemePackItem) {
                            // The detail item pairs the clicked pack with the `ZalleRio` currently
                            // applied. A null key becomes "" and missing icon configs become an
                            // empty list.
                            val resource =
                                ZalleRioManager.getInstance().getAppliedZalleRio()
                            val iconItem =
                                ZalleRioIconItem(
                                    key = result.key ?: "",
                                    iconConfigs = result.iconContent?.iconConfigs.let { it ?: emptyList() },
                                    zalleRio = resource,
                                )

                            val intent =
                                IconsDetailActivity.createZalleRioIntent(
                                    this@TryoutZalleRioActivity,
                                    iconItem,
                                    reportPageName,
                                )
                            ActivityLauncher.startActivity(this@TryoutZalleRioActivity, intent)

                            // click icon
                            ZalleRioTrack.trackListClick(
                                TrackSpec().apply {
                                    pageName = reportPageName
                                    TrackSpecUtils.applyThemePackItem(this, result)
                                },
                            )
                            // The try-out screen closes after starting the detail screen and
                            // sending the tracking event.
                            finish()
                        }
                    }
            }

        binding.iconList.apply {
            layoutManager = WrapLinearLayoutManager(this@TryoutZalleRioActivity, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }
        if (!result.isNullOrEmpty()) {
            adapter.submitList(result)
        }
    }

    override fun applyResource() {
    }

    override fun getViewBinding() = ActivityTryoutZallerioBinding.inflate(layoutInflater, null, false)

    override fun initObservers() {
        super.initObservers()
        listOf(
            binding.ivClose,
            binding.tvSave,
            binding.ivWaterMark,
            binding.ivMarkClose,
            binding.ivAppLogo,
            binding.ivEditIndicator,
            binding.editFont,
            binding.ivClearInput,
        ).forEach {
            it.setOnClickListener(this)
        }

        binding.tvPreview.movementMethod = ScrollingMovementMethod()
        // Mirrors every edit into the preview, including an empty text, which leaves the preview
        // blank rather than showing the hint. The clear button is visible only while there is
        // text.
        binding.editFont.addTextChangedListener(
            afterTextChanged = {
                realBinding?.run {
                    val text = this.editFont.text ?: ""
                    this.tvPreview.text = text
                    this.ivClearInput.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
                }
            },
        )

        viewModel.loading.observe(this) {
            binding.statusView.setLoadingVisible(it)
        }
        viewModel.error.observe(this) {
            binding.statusView.setErrorVisible(it)
        }
        // A null config is ignored, so the pickers keep what they had.
        viewModel.stickerConfig.observe(this) { config ->
            config?.let(::setConfigDataView)
        }
        viewModel.icons.observe(this) {
            setIconViews(it)
        }

        binding.statusView.setRetryListener { viewModel.retry() }

        // The preview is saved only once storage permission is granted; denial does nothing.
        permissionBridge =
            StoragePermissionHelper(this).apply {
                setOnGranted { savePreview() }
                setOnDenied {
                }
            }

        // The back press goes through `finishActivity` so the popup ad is shown on the way out.
        this.onBackPressedDispatcher.addCallback {
            finishActivity()
        }
    }

    /**
     * `initConfigView` creates the two color adapters and computes the preview size.
     * `setConfigDataView` and `onBackgroundItemClick` rely on both.
     */
    override fun initViews() {
        super.initViews()
        StatusBarHelper.setTransparentStatusBarNoFit(this)
        val intent = this.intent
        val specFromIntent = intent?.let { TrackSpecUtils.getSpecFromIntent(it) }
        reportPageName = specFromIntent?.pageName ?: ""
        initConfigView()
        // A missing extra passes null to `attachPreview`.
        viewModel.attachPreview(intent?.getStringExtra("extra_tryout_preview"))
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> {
                InputMethodUtils.hideSoftInput(this)
                finishActivity()
            }

            // Saving itself happens in the permission helper's grant callback. The download click
            // is tracked right away, whether or not permission is granted.
            R.id.tvSave -> {
                this.permissionBridge?.requestPermission()
                ZalleRioTrack.trackDownloadClick(
                    ZalleRioTrack.createSpec(reportPageName, viewModel.resource).apply {
                        // "3" means neither the color nor the background counts as edited; "2"
                        // means at least one does.
                        tp =
                            when (!viewModel.hasEditColor && !viewModel.hasEditBackground) {
                                true -> "3"
                                false -> "2"
                            }
                    },
                )
            }

            R.id.ivWaterMark, R.id.ivMarkClose, R.id.ivAppLogo -> {
                showHideWaterMarkDialog()
                ZalleRioTrack.trackMarkClick(
                    ZalleRioTrack.createSpec(reportPageName, viewModel.resource),
                )
            }

            // Tapping the edit field or its indicator goes through `openKeyboard`, so the setup
            // flow runs first if the keyboard is not set up.
            R.id.ivEditIndicator, R.id.editFont -> {
                openKeyboard()
                ZalleRioTrack.trackEnterClick(
                    ZalleRioTrack.createSpec(reportPageName, viewModel.resource),
                )
            }

            R.id.ivClearInput -> {
                // Setting empty text fires the text watcher, which blanks the preview and hides
                // this button.
                binding.editFont.setText("")
            }
        }
    }

    /**
     * The embedded ad placement handed to the unlock flow; `onResume` also preloads it.
     */
    override fun getEmbeddedAd(): SubscriptionAwareAd =
        WatermarkUnlockNab

    /**
     * `WatermarkUnlockRw` is returned here for the unlock flow and is preloaded in `onResume`.
     */
    override fun getTelsaVan(): SubscriptionAwareInterstitialAd =
        WatermarkUnlockRw

    override fun getUnlockedTitle(): String = getString(R.string.unlock_successfully)

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Each resume shows the `CfApplyNab` ad in `adContainer` and preloads the three other
     * placements.
     */
    override fun onResume() {
        super.onResume()
        CfApplyNab.show(binding.adContainer, this)
        WatermarkUnlockRw.loadAd(this)
        PopupAdPlacement.loadAd(this)
        WatermarkUnlockNab.loadAd(this)
    }

    override fun onStart() {
        super.onStart()
        // `PopupState` is suppressed from start to stop, that is, while this screen is visible.
        PopupState.setSuppressed(true)
    }

    override fun onStop() {
        super.onStop()
        PopupState.setSuppressed(false)
    }

    override fun setResourceListener(onDownloadListener: UnlockDownloadListener?) {
        this.onDownloadListener = onDownloadListener
    }

    /**
     * Kept as a field so `startShowKeyboard` posts the same runnable instance each time.
     */
    private val showIMERunnable =
        Runnable {
            showKeyboard()
        }

    /**
     * The field is made focusable in touch mode, focused and clicked before the soft input is
     * requested. Nothing happens once the binding is gone.
     */
    private fun showKeyboard() {
        realBinding?.run {
            editFont.isFocusableInTouchMode = true
            editFont.requestFocus()
            editFont.performClick()
            InputMethodUtils.showSoftInput(this@TryoutZalleRioActivity, editFont)
        }
    }

    /**
     * Check if input is shown, if not, try to show after delayed.
     */
    private fun startShowKeyboard() {
        // Only schedules the keyboard when it is not already shown for the edit field, so repeated
        // calls while it is open post nothing.
        if (!InputMethodUtils.isSoftInputShown(this, binding.editFont)) {
            binding.editFont.postDelayed(
                showIMERunnable,
                SHOW_KEYBOARD_DELAYED,
            )
        }
    }

    /**
     * Subscribers skip the bottom sheet, and `unlockResource` runs directly, including its
     * listener call and unlock tracking. Everyone else gets the sheet in mode 0, tracked with type
     * "watermark".
     */
    private fun showHideWaterMarkDialog() {
        // check if user subscribed
        if (Subscribe2.isSubscribed()) {
            // hide the watermark and reset the UI
            unlockResource()
            return
        }

        val trackSpec =
            ZalleRioTrack.createSpec(reportPageName, viewModel.resource).apply {
                type = "watermark"
            }
        UnlockBottomSheetFragment
            .setUnlockTitle(getString(R.string.cool_font_tryout_unlock_title))
            .setMode(0)
            .putTrackSpec(trackSpec)
            .createWithExtras(this)
            .also {
                UnlockBottomSheetFragment.show(it, supportFragmentManager)
            }
    }

    /**
     * Hides all three watermark views. Because `ivAppLogo` is then hidden, `savePreview` no longer
     * restores `ivMarkClose`, so later saved images carry no watermark. The listener, if one is
     * set, is told the dialog is dismissed, and the unlock is tracked.
     */
    override fun unlockResource() {
        realBinding?.run {
            ViewVisibility.hide(this.ivAppLogo)
            ViewVisibility.hide(this.ivWaterMark)
            ViewVisibility.hide(this.ivMarkClose)
        }
        onDownloadListener?.onDialogDismiss()
        ZalleRioTrack.trackUnlock(
            ZalleRioTrack.createSpec(reportPageName, viewModel.resource).apply {
                type = "watermark"
            },
        )
    }
}
