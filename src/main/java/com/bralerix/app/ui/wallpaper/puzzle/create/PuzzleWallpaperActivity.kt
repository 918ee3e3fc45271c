/*
 * Hosts an editor where the user fills a puzzle wallpaper template with their own photos, then
 * saves it and opens a result screen. The intent carries a story template and a tracking spec,
 * which `initViews` reads before `initObservers` wires the LiveData and asks the view model to
 * load the template. Tapping a layer starts a flow: the system image picker, then a crop screen
 * sized to the layer, then `viewModel.loadCropImage`, whose bitmap returns through
 * `replaceBitmapEvent` into the maker view. Saving renders the maker view to a bitmap for the view
 * model, and progress and outcome come back through the LiveData observers to whatever
 * `UnlockDownloadListener` was last set. `pendingSize` carries the selected layer's size from the
 * picker launch to its result.
 */
package com.bralerix.app.ui.wallpaper.puzzle.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.ad.placements.AdRegistry
import base.BindingActivity
import com.quaberia.diy.theme.crop.ImageCropActivity
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.main.keyboard.unlock.UnlockController
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.story.maker.PhotoMakerView
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.app.ui.wallpaper.puzzle.result.PuzzleWallpaperResultActivity
import com.synovik.inputmethod.databinding.ActivityPuzzleWallpaperBinding
import com.tallatro.util.EventObserver
import app.utils.getScreenWidth
import app.utils.setOnSafeClickListener
import app.utils.showToastRes
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig
import layer.BitmapLayer
import app.util.getParcelableExtraCompat
import app.util.launchCompat
import app.util.startActivityCompat
import app.ad.placements.WallpaperDetailEnter
import app.ad.placements.WallpaperDetailExit
import app.ad.placements.WallpaperUnlockNative
import app.ad.placements.WallpaperUnlockRewarded
import puzzle.PuzzleTracker
import com.bralerix.app.tracking.copyFrom
import com.bralerix.app.tracking.getSpecFromIntent
import com.bralerix.app.tracking.putSpecInIntent

/**
 * Acts as the UnlockController: it supplies ad placements, accepts a progress listener, and
 * performs the unlock and apply steps on request.
 */
class PuzzleWallpaperActivity : BindingActivity<ActivityPuzzleWallpaperBinding>(), UnlockController {

    private val viewModel by viewModels<PuzzleWallpaperViewModel>()
    /**
     * Stays null until `setResourceListener` is called, and every use is a safe call, so save
     * progress is dropped while no listener is set.
     */
    private var resourceDownloadListener: UnlockDownloadListener? = null
    /**
     * Holds the selected `BitmapLayer` size when the picker opens, so the crop ratio can match
     * that layer. It is null when no bitmap layer is selected.
     */
    private var pendingSize: SizeF? = null
    /**
     * Both launchers are registered as fields, during construction, because
     * `registerForActivityResult` must be called before the activity reaches STARTED.
     */
    private val getImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { onGetSystemImageResult(it) }
    private val cropImageLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onCropImageResult(it)
    }
    private var templateData: InsStoryTemplate? = null
    private val trackSpec = TrackSpec()

    override fun initViews() {
        super.initViews()
        intent?.apply {
            templateData = getParcelableExtraCompat(EXTRA_FROM_STORY_TEMPLATE, InsStoryTemplate::class.java)
            copyFrom(trackSpec, getSpecFromIntent(this))
        }
        // Without a template the editor cannot work, so the activity finishes. `loadTemplate`
        // checks `templateData` again and does nothing in that case.
        templateData ?: run {
            finish()
            return
        }
        viewModel.attach(trackSpec)
        initMakeView()
        WallpaperDetailEnter.show(this)
    }

    override fun initObservers() {
        super.initObservers()
        registerDataObservers()
        loadTemplate()
        initViewClick()
        // The back action opens the quit dialog instead of finishing straight away.
        onBackPressedDispatcher.addCallback {
            onFinishActivity()
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows the banner placement in `adContainer` on every resume and preloads the rewarded,
        // native and exit ads for the unlock and exit paths.
        AdRegistry.viewAdPlacement.show(binding.adContainer, this)
        WallpaperUnlockRewarded.loadAd(this)
        AdRegistry.viewAdPlacement.loadAd(this)
        WallpaperUnlockNative.loadAd(this)
        WallpaperDetailExit.loadAd(this)
    }

    private fun initViewClick() {
        binding.ivClose.setOnClickListener {
            onFinishActivity()
        }
        binding.tvSave.setOnSafeClickListener(
            listener = View.OnClickListener {
                // There are three paths: open the result screen if applying is already allowed,
                // ask for an unlock if one is required, or save directly.
                if (viewModel.hasCanApply) {
                    applyWallpaper()
                    PuzzleTracker.logSaveClick(viewModel.buildReportTrackSpec(true))
                } else {
                    if (viewModel.hasUnlock) {
                        showUnlockDialogFragment()
                    } else {
                        savePuzzleWallpaper()
                    }
                    PuzzleTracker.logSaveClick(viewModel.buildReportTrackSpec())
                }
            }
        )
    }

    private fun applyWallpaper() {
        // Fixed to true, so the result screen always receives a spec reported as unlocked.
        val isUnlock = true
        val trackSpec = viewModel.buildReportTrackSpec(isUnlock)
        // Falls back to `Uri.EMPTY` when no save has succeeded yet.
        val url = viewModel.saveWallpaperSuccess.value ?: Uri.EMPTY
        startActivityCompat(
            this,
            PuzzleWallpaperResultActivity.newIntent(this, url, trackSpec)
        )
        // Finishing here means the back action from the result screen does not return to this
        // editor.
        finish()
    }

    private fun finishCurrentActivity() {
        WallpaperDetailExit.show(this)
        finish()
    }

    private fun initMakeView() {
        // Posting waits until layout, so the maker view's width and height are real. For example,
        // a 1080x1600 view with a handle radius of 24 yields a safe zone of 24,24 to 1056,1576.
        binding.root.post {
            // The safe calls on `realBinding` mean the posted block does nothing when the binding
            // is null.
            realBinding?.makerView?.let {
                val safeZone = RectF(0f, 0f, it.width.toFloat(), it.height.toFloat())
                val padding = PhotoMakerView.handleRadius(resources)
                safeZone.inset(padding, padding)
                it.safeZone = safeZone
                viewModel.attachStorySafeZone(safeZone)
            }
        }
        binding.makerView.onLayerClick = {
            openGetContent()
            PuzzleTracker.logAddClick(viewModel.buildReportTrackSpec())
        }
    }

    private fun registerDataObservers() {
        viewModel.loading.observe(this) {
            binding.flLoading.isVisible = it
        }
        viewModel.storyRecord.observe(this) {
            binding.makerView.setRecorder(it)
        }
        viewModel.replaceBitmapEvent.observe(this, EventObserver<Bitmap> { bitmap ->
            binding.makerView.replaceBitmap(bitmap)
        })
        viewModel.saveWallpaperProgress.observe(this) {
            resourceDownloadListener?.onProgress(it)
        }
        viewModel.saveWallpaperFailed.observe(
            this,
            EventObserver<Boolean> {
                resourceDownloadListener?.onDownloadedFailed()
                showToastRes(R.string.network_error)
            }
        )
        // On success the listener is notified and the button becomes Apply. Subscribers are moved
        // to the result screen automatically when applying is allowed.
        viewModel.saveWallpaperSuccess.observe(this) {
            resourceDownloadListener?.onDownloaded()
            binding.tvSave.text = getString(R.string.apply)
            if (SubscribeManager.isSubscribed() && viewModel.hasCanApply) {
                applyWallpaper()
            }
        }
    }

    private fun loadTemplate() {
        val template = templateData ?: return
        viewModel.loadStory(template)
        PuzzleTracker.logShow(viewModel.buildReportTrackSpec())
    }

    private fun onFinishActivity() {
        // The negative button leaves through the exit ad, and the positive button opens the unlock
        // sheet instead.
        showQuitDialogFragment {
            showUnlockDialogFragment()
        }
    }

    private fun onGetSystemImageResult(uri: Uri?) {
        if (uri == null) return
        // Without a selected layer size, fall back to a default crop ratio
        val ratio = pendingSize?.run {
            width / height
        } ?: 1.36f
        val cropIntent = ImageCropActivity.newIntent(this, uri, ratio)
        launchCompat(cropImageLauncher, cropIntent)
        if (DebugConfig.debugEnabled) {
            Log.i(TAG, "onGetSystemImageResult: ratio : $ratio")
        }
    }

    private fun openGetContent() {
        val layer = binding.makerView.getSelectedLayer()
        // A selected layer that is not a `BitmapLayer` leaves `pendingSize` null, so the crop uses
        // the default ratio.
        pendingSize = (layer as? BitmapLayer)?.size

        launchCompat(getImageLauncher, "image/*")
        if (DebugConfig.debugEnabled) {
            Log.i(TAG, "openGetContent: size: $pendingSize")
        }
    }

    private fun onCropImageResult(result: ActivityResult) {
        // A cancelled crop, or a result without a URI, is ignored, and the current layer keeps its
        // image.
        if (result.resultCode != Activity.RESULT_OK) return
        val url = result.data?.data ?: return
        viewModel.loadCropImage(applicationContext, url)
    }

    private fun showQuitDialogFragment(onPositive: () -> Unit) {
        GeneralDialogFragment
            .setContent(getString(R.string.puzzle_wallpaper_exit_dialog_text))
            .setNegativeText(getString(R.string.font_create_exit_negative_text))
            .setNegativeClick {
                finishCurrentActivity()
                true
            }
            .setPositiveText(getString(R.string.puzzle_wallpaper_exit_dialog_positive))
            .setPositiveColor(R.color.font_create_positive_text_color)
            .setPositiveClick {
                onPositive()
                true
            }
            .build()
            .showAllowingStateLoss(supportFragmentManager, "QuitDialog")
    }

    private fun showUnlockDialogFragment() {
        val fragment = UnlockBottomSheetFragment
            .setMode(0)
            .setUnlockTitle(getString(R.string.puzzle_wallpaper_unlock_title_text))
            .setApplyTitle(getString(R.string.unlock_successfully))
            .createWithExtras(this)
        UnlockBottomSheetFragment.show(fragment, supportFragmentManager)
    }

    override fun getViewBinding(): ActivityPuzzleWallpaperBinding {
        return ActivityPuzzleWallpaperBinding.inflate(layoutInflater, null, false)
    }

    override fun getTelsaVan(): SubscriptionAwareInterstitialAd = WallpaperUnlockRewarded

    override fun getEmbeddedAd(): SubscriptionAwareAd = WallpaperUnlockNative

    override fun setResourceListener(downloadListener: UnlockDownloadListener?) {
        resourceDownloadListener = downloadListener
    }

    override fun unlockResource() {
        // Marks the user as unlocked before rendering and saving. The tracking call afterwards
        // reports the event as unlocked.
        viewModel.isUserUnlocked = true
        savePuzzleWallpaper()
        PuzzleTracker.logUnlock(viewModel.buildReportTrackSpec(true))
    }

    private fun savePuzzleWallpaper() {
        resourceDownloadListener?.onStartDownload()
        // The values 10 and 50 are fixed progress points around the synchronous render. Later
        // values come from `saveWallpaperProgress`.
        resourceDownloadListener?.onProgress(10)
        // The height is the screen width divided by 0.56, truncated: a width of 1080 gives
        // 1928.57, so the bitmap is 1080x1928.
        val target = Size(getScreenWidth(), (getScreenWidth() / 0.56).toInt())
        // When `realBinding` is null, this is null, and it is passed to `saveWallpaper` unchanged.
        val bitmap = realBinding?.makerView?.makeBitmap(target, true)
        resourceDownloadListener?.onProgress(50)
        viewModel.saveWallpaper(bitmap)
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.puzzle_wallpaper_unlock_title_text)
    }

    override fun applyResource() {
        applyWallpaper()
    }

    fun getResourcePage(): FragmentActivity = this

    companion object {
        private const val TAG = "PuzzleWallpaperActivity"
        private const val EXTRA_FROM_STORY_TEMPLATE = "extra_from_story_template"

        /**
         * Builds the launch intent. The extra key and the spec written here are the ones
         * `initViews` reads back.
         */
        fun createIntent(
            context: Context,
            template: InsStoryTemplate,
            trackSpec: TrackSpec
        ): Intent {
            return Intent(context, PuzzleWallpaperActivity::class.java).apply {
                putExtra(EXTRA_FROM_STORY_TEMPLATE, template)
                putSpecInIntent(this, trackSpec)
            }
        }
    }
}
