/*
 * Runs a story editor screen. A canvas view shows a background from a gallery Uri or a template,
 * and emoji, sticker and text layers are added to it through fragments swapped into a bottom menu
 * panel. The canvas waits for layout before its safe zone is computed; only then are the extras
 * read and the story loaded, and each new record is passed back to the canvas by an observer.
 * Picks from the font, emoji and sticker view models are applied to the canvas and to the active
 * text layer. Saving renders a bitmap into a temp file, and the resulting Uri opens the unlock
 * screen and closes this one.
 */
package com.bralerix.app.ui.ins.story.edit

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.util.Size
import android.view.View
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import app.graphics.ScreenUtils
import app.story.font.StoryFontItem
import app.tracking.InsTrackReporter
import app.unlock.StoryFinishNativeAd
import app.unlock.StoryUnlockNativeAd
import app.util.getPageName
import app.util.putPageName
import app.utils.BitmapLoader
import base.BindingActivity
import base.BindingFragment
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.data.model.sticker.ResStickerItem
import com.bralerix.app.dialog.FontLoadingDialogFragment
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.ui.ins.story.edit.emoji.InsStoryEmojiFragment
import com.bralerix.app.ui.ins.story.edit.emoji.InsStoryEmojiViewModel
import com.bralerix.app.ui.ins.story.edit.font.InsStoryFontFragment
import com.bralerix.app.ui.ins.story.edit.font.InsStoryFontViewModel
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem
import com.bralerix.app.ui.ins.story.edit.sticker.InsStoryStickerFragment
import com.bralerix.app.ui.ins.story.edit.sticker.InsStoryStickerViewModel
import com.bralerix.app.ui.ins.story.maker.PhotoMakerView
import com.bralerix.app.ui.ins.story.unlock.InsStoryUnlockActivity
import com.synovik.inputmethod.databinding.ActivityInsStoryEditBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import java.io.File
import layer.BitmapLayer
import layer.Layer2 as Layer
import layer.TextElement
import layer.TextLayer

class InsStoryEditActivity : BindingActivity<ActivityInsStoryEditBinding>(), View.OnClickListener {

    /**
     * Intent extra keys, plus the layer type codes that showMenuDialog switches on.
     */
    companion object {
        private const val EXTRA_FROM_GALLERY_IMG_URI = "extra_from_gallery_img_uri"
        private const val EXTRA_FROM_STORY_TEMPLATE = "extra_from_story_template"

        private const val LAYER_TYPE_EMOJI = 1
        private const val LAYER_TYPE_STICKER = 2
        private const val LAYER_TYPE_FONT = 3

        /**
         * A null or empty pageName falls back to "story_page". Only the Uri extra is set, so
         * storyTemplate stays null and getTemplateTitle returns "gallery".
         */
        fun startWithGalleryImage(context: Context, uri: Uri, pageName: String? = null) {
            val intent = Intent(context, InsStoryEditActivity::class.java)
            if (pageName.isNullOrEmpty()) {
                intent.putPageName("story_page")
            } else {
                intent.putPageName(pageName)
            }
            intent.putExtra(EXTRA_FROM_GALLERY_IMG_URI, uri)
            context.startActivity(intent)
        }

        /**
         * Unlike the gallery entry point, pageName is stored as given, with no fallback.
         */
        fun startWithTemplate(context: Context, template: InsStoryTemplate, pageName: String) {
            val intent = Intent(context, InsStoryEditActivity::class.java)
            intent.putPageName(pageName)
            intent.putExtra(EXTRA_FROM_STORY_TEMPLATE, template)
            context.startActivity(intent)
        }
    }

    /**
     * Each view model is created lazily on first access and scoped to this activity, so it
     * survives configuration changes.
     */
    private val viewModel: InsStoryEditViewModel by viewModels()
    private val fontViewModel: InsStoryFontViewModel by viewModels()
    private val stickerViewModel: InsStoryStickerViewModel by viewModels()
    private val emojiViewModel: InsStoryEmojiViewModel by viewModels()

    /**
     * These stay null until the posted block in initViews reads the extras, so any tracking before
     * then reports a null key and title.
     */
    private var galleryUri: Uri? = null
    private var storyTemplate: InsStoryTemplate? = null

    /**
     * Kept so that the false branch of storyMakeLoading dismisses the same dialog it showed. If
     * false arrives before any true, the safe call makes it a no-op.
     */
    private var storyMakeLoadingDialog: FontLoadingDialogFragment? = null

    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the activity starts. A cancelled pick delivers null, which is ignored.
     */
    private val getImageLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let(viewModel::changeBackground)
        }

    private fun cancelMenuDialog() {
        // Removes whichever fragment currently fills the panel. commitAllowingStateLoss keeps this
        // from throwing if state was already saved.
        supportFragmentManager.findFragmentById(R.id.layoutMenuPanel)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    private fun finishActivity() {
        finish()
    }

    private fun getActiveLayer(): Layer? {
        // Reads the active layer from the view model's record, not from the canvas, and returns
        // null while no record is loaded.
        return viewModel.storyRecord.value?.baseLayer
    }

    private fun getTemplateKey(): String? {
        return storyTemplate?.key
    }

    private fun getTemplateTitle(): String? {
        // The gallery wins: if both extras were present, the title is "gallery" while the key
        // still comes from the template.
        return galleryUri?.let { "gallery" } ?: storyTemplate?.title
    }

    private fun isFontDialogShow(): Boolean {
        // True only while the panel holds the font fragment. The active-layer listener relies on
        // this to decide when to report a finished text layer.
        return supportFragmentManager.findFragmentById(R.id.layoutMenuPanel) is InsStoryFontFragment
    }

    private fun loadStoryResources() {
        // Started once at the end of initObservers, after every observer has been registered.
        fontViewModel.loadFontResource(null)
        stickerViewModel.loadStickerResource()
        emojiViewModel.loadEmojiResource()
    }

    private fun onUserBack() {
        // The negative button tracks and quits. The positive button only tracks, so the user stays
        // in the editor.
        GeneralDialogFragment.setContent(getString(R.string.ins_story_edit_back_remind))
            .setNegativeText(getString(R.string.font_create_exit_negative_text))
            .setPositiveText(getString(R.string.font_create_exit_positive_text))
            .setNegativeClick {
                InsTrackReporter.trackStoryRetainQuit(
                    getTemplateKey(),
                    getTemplateTitle(),
                    binding.viewPhotoMaker.storyRecord
                )
                finishActivity()
                return@setNegativeClick true
            }.setPositiveClick {
                InsTrackReporter.trackStoryRetainContinue(
                    getTemplateKey(),
                    getTemplateTitle(),
                    binding.viewPhotoMaker.storyRecord
                )
                true
            }.build()
            .show(supportFragmentManager, "remind")

        // Recorded as soon as the dialog is requested, before the user picks either button.
        InsTrackReporter.trackStoryRetainShow(
            getTemplateKey(),
            getTemplateTitle(),
            binding.viewPhotoMaker.storyRecord
        )
    }

    private fun savePhoto() {
        // The height is derived from the width: a 1080 px screen gives 1080 / 0.56 = 1928.57,
        // which truncates to 1928.
        val width: Int = ScreenUtils.getScreenWidth(this)
        val height: Int = (width / 0.56).toInt()
        // If the canvas cannot produce a bitmap, nothing is saved and no save event is tracked.
        val bitmap = binding.viewPhotoMaker.makeBitmap(Size(width, height)) ?: return
        // The current time is the prefix and the suffix is null, so Java adds its default ".tmp"
        // suffix; the file is created in cacheDir before makeStory writes to it.
        val targetFile = File
            .createTempFile(System.currentTimeMillis().toString(), null, cacheDir)
        viewModel.makeStory(bitmap, targetFile)

        // Tracked as soon as the work is handed to the view model, not when makeStory finishes.
        InsTrackReporter.trackStoryRetainSave(
            getTemplateKey(),
            getTemplateTitle(),
            binding.viewPhotoMaker.storyRecord
        )
    }

    private fun showMenuDialog(layerType: Int) {
        val existFragment = supportFragmentManager
            .findFragmentById(R.id.layoutMenuPanel)
        // For emoji and sticker, a panel of the same type already showing yields null, so repeated
        // taps do not rebuild it. The font fragment is always rebuilt with the active text layer's
        // id, or a null id when the active layer is not text.
        val targetFragment: BindingFragment<*>? = when (layerType) {
            LAYER_TYPE_EMOJI -> {
                if (existFragment is InsStoryEmojiFragment) {
                    null
                } else {
                    InsStoryEmojiFragment()
                }
            }
            LAYER_TYPE_STICKER -> {
                if (existFragment is InsStoryStickerFragment) {
                    null
                } else {
                    InsStoryStickerFragment()
                }
            }
            LAYER_TYPE_FONT -> {
                InsStoryFontFragment.create(layerId = (getActiveLayer() as? TextLayer)?.id)
            }
            else -> null
        }
        if (targetFragment != null) {
            supportFragmentManager.beginTransaction().apply {
                // replace drops whatever fragment was in the panel, so only one menu is shown at a
                // time.
                replace(R.id.layoutMenuPanel, targetFragment, "InsStory")
            }.commitAllowingStateLoss()
        }
    }

    // region [Override]

    override fun initObservers() {
        viewModel.loading.observe(this) { loading ->
            binding.progressBar.isVisible = loading
        }
        // Every non-null record is handed to the canvas; a null value leaves the canvas as it is.
        viewModel.storyRecord.observe(this) {
            it?.let { binding.viewPhotoMaker.setRecorder(it) }
        }
        // After the new layer reaches the canvas, a text active layer gets the default font style
        // registered under its id, and then the font panel opens.
        viewModel.addStoryLayer.observe(this, EventObserver {
            binding.viewPhotoMaker.addLayer(it)
            (getActiveLayer() as? TextLayer)?.let { textLayer ->
                fontViewModel.onTextLayerFontStyleChanged(textLayer.id, StoryFontItem.getDefault())
            }
            showMenuDialog(LAYER_TYPE_FONT)
        })
        viewModel.galleryBackground.observe(this, EventObserver {
            binding.viewPhotoMaker.setBg(it)
        })
        // The spec is built from the canvas record before launching. The activity then finishes,
        // so back from the unlock screen does not return here.
        viewModel.makeStoryUri.observe(this, EventObserver {
            val spec = InsTrackReporter.createStorySpec(
                getTemplateKey(),
                getTemplateTitle(),
                binding.viewPhotoMaker.storyRecord
            )
            InsStoryUnlockActivity.launch(
                this,
                it,
                spec
            )
            finishActivity()
        })
        viewModel.storyMakeLoading.observe(this, EventObserver { loading ->
            if (loading) {
                // Each true value builds a fresh dialog and overwrites the reference, so a later
                // false dismisses only the newest one.
                storyMakeLoadingDialog = FontLoadingDialogFragment
                    .withContent(getString(R.string.font_create_save_text))
                    .newInstance()
                storyMakeLoadingDialog?.showAllowingStateLoss(supportFragmentManager, "MakeStory")
            } else {
                storyMakeLoadingDialog?.dismiss()
            }
        })

        // Alpha changes apply only while the active layer is text: the value goes to the canvas
        // and is stored in the font view model under the layer's id.
        fontViewModel.fontAlphaChange.observe(this) {
            (getActiveLayer() as? TextLayer)?.let { textLayer ->
                binding.viewPhotoMaker.setTextAlpha(it)
                fontViewModel.onTextLayerAlphaChanged(textLayer.id, it)
            }
        }
        // Only tracks the picked transparency; the visual change arrives through fontAlphaChange.
        fontViewModel.fontAlphaPick.observe(this, EventObserver { alpha ->
            if (getActiveLayer() is TextLayer) {
                InsTrackReporter.trackFontTransparency(
                    getTemplateKey(),
                    getTemplateTitle(),
                    alpha
                )
            }
        })
        // The pair's first item gives the label, the stored texture and the tracked title; its
        // second is passed to the canvas as the shader.
        fontViewModel.fontTexture.observe(this) { bitmapTexturePair ->
            (getActiveLayer() as? TextLayer)?.let { textLayer ->
                textLayer.setLabel(bitmapTexturePair.first.title)
                binding.viewPhotoMaker.setShader(bitmapTexturePair.second)
                fontViewModel.onTextLayerTextureChanged(textLayer.id, bitmapTexturePair.first)
                InsTrackReporter.trackFontColor(
                    getTemplateKey(),
                    getTemplateTitle(),
                    bitmapTexturePair.first.title
                )
            }
        }
        fontViewModel.fontStyle.observe(this) { fontStyle ->
            (getActiveLayer() as? TextLayer)?.let { textLayer ->
                textLayer.setTitle(fontStyle.title ?: "")
                binding.viewPhotoMaker.setTypeface(fontStyle.typeface)
                fontViewModel.onTextLayerFontStyleChanged(textLayer.id, fontStyle)
                InsTrackReporter.trackFontTtf(
                    getTemplateKey(),
                    getTemplateTitle(),
                    fontStyle.title
                )
            }
        }
        fontViewModel.fontInputState.observe(this) {
            (getActiveLayer() as? TextLayer)?.let { textLayer ->
                when (it.inputState) {
                    3 -> {
                        binding.viewPhotoMaker.setText(it.text ?: "")
                        fontViewModel.onTextLayerTextChanged(textLayer.id, it.text)
                    }
                    5 -> {
                        binding.viewPhotoMaker.clearSelection()
                    }
                }

            }
        }

        emojiViewModel.emojiPick.observe(this, EventObserver { emoji ->
            val bitmap: Bitmap? = BitmapLoader.load(emoji, 128F)
            if (bitmap != null) {
                // The layer is placed by the preset rect and uses the canvas safe zone as it
                // stands at pick time.
                BitmapLayer(
                    bitmap = bitmap,
                    scaleType = ImageView.ScaleType.CENTER_INSIDE,
                    presetRect = PhotoMakerView.presetRect(),
                    safeZone = binding.viewPhotoMaker.safeZone,
                ).apply {
                    setEmoji(emoji)
                }.let {
                    binding.viewPhotoMaker.addLayer(it)
                }
                InsTrackReporter.trackEmojiAdd(
                    getTemplateKey(),
                    getTemplateTitle(),
                    emoji
                )
            }
        })
        // Both exit events close the panel by removing its current fragment.
        emojiViewModel.emojiExit.observe(this, EventObserver { cancelMenuDialog() })
        // Unlike emoji, the pair already carries its bitmap as the second item, so no load or null
        // check happens here; the first item gives the key and title.
        stickerViewModel.stickerPick.observe(this, EventObserver { stickerBitmapPair ->
            BitmapLayer(
                bitmap = stickerBitmapPair.second,
                scaleType = ImageView.ScaleType.CENTER_INSIDE,
                presetRect = PhotoMakerView.presetRect(),
                safeZone = binding.viewPhotoMaker.safeZone,
            ).apply {
                setSticker(stickerBitmapPair.first.key, stickerBitmapPair.first.title)
            }.let {
                binding.viewPhotoMaker.addLayer(it)
            }
            InsTrackReporter.trackStickerAdd(
                getTemplateKey(),
                getTemplateTitle(),
                stickerBitmapPair.first.title
            )
        })
        stickerViewModel.stickerExit.observe(this, EventObserver { cancelMenuDialog() })

        loadStoryResources()
    }

    override fun initViews() {
        InsTrackReporter.setSourcePage(intent?.let { it.getPageName("") })
        // Posted so that the canvas has been measured, since its width and height read 0 before
        // layout. For example, a 1080x1920 view with a 24 px handle radius yields RectF(24, 24,
        // 1056, 1896).
        binding.root.post {
            val stickerSafeZone = RectF(
                0f,
                0f,
                binding.viewPhotoMaker.width.toFloat(),
                binding.viewPhotoMaker.height.toFloat(),
            )
            val margin = PhotoMakerView.handleRadius(resources)
            stickerSafeZone.inset(margin, margin)
            binding.viewPhotoMaker.safeZone = stickerSafeZone
            viewModel.attachStorySafeZone(stickerSafeZone)

            // The extras are read after the safe zone is attached to the view model, so loadStory
            // always runs with it set. If both extras were present, both loads would run, the
            // template last.
            galleryUri = intent?.getParcelableExtra(EXTRA_FROM_GALLERY_IMG_URI)
            storyTemplate = intent?.getParcelableExtra(EXTRA_FROM_STORY_TEMPLATE)

            galleryUri?.let { uri ->
                viewModel.loadStory(uri)
            }
            storyTemplate?.let { story ->
                viewModel.loadStory(story)
            }
        }

        initMovePanel()

        binding.btnBack.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        binding.btnGallery.setOnClickListener(this)

        binding.menuEmoji.setOnClickListener(this)
        binding.menuSticker.setOnClickListener(this)
        binding.menuFont.setOnClickListener(this)
        // Fires on canvas status changes and enables each move button only when the canvas allows
        // that move.
        binding.viewPhotoMaker.statusChangedListener = {
            binding.ivMoveDown.isEnabled = binding.viewPhotoMaker.canMoveDown()
            binding.ivMoveUp.isEnabled = binding.viewPhotoMaker.canMoveUp()
        }
        // When the user leaves a text layer while the font panel is open, its shadow and stroke
        // keys are tracked, along with its main resource value if it is an Int or -1 otherwise.
        // Any new active layer that is not text, including null, closes the panel.
        binding.viewPhotoMaker.onActiveLayerChangedListener = { preLayer, layer ->
            if (preLayer is TextLayer && isFontDialogShow()) {
                preLayer.element?.let { element ->
                    if (element is TextElement) {
                        val textShadowResource = element.shadowResource.key
                        val textStrokeResource = element.strokeResource.key
                        val textMainResource = element.mainResource.value as? Int
                        InsTrackReporter.trackFontAdd(
                            getTemplateKey(),
                            getTemplateTitle(),
                            textShadowResource,
                            textStrokeResource,
                            textMainResource ?: -1
                        )
                    }
                }
            }
            if (layer !is TextLayer) {
                cancelMenuDialog()
            }
        }
        // A tap reopens the font panel only when text is selected; taps on other layers do nothing
        // here.
        binding.viewPhotoMaker.onLayerClick = {
            if (binding.viewPhotoMaker.isTextSelected()) {
                showMenuDialog(LAYER_TYPE_FONT)
            }
        }

        // The callback is enabled, so system back always shows the reminder; the activity closes
        // only through the dialog's quit button or a finished story.
        onBackPressedDispatcher.addCallback {
            onUserBack()
        }
    }
    // endregion

    // region [OnClick]

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> {
                onUserBack()
            }
            R.id.btnSave -> {
                savePhoto()
            }
            R.id.menuEmoji -> {
                showMenuDialog(LAYER_TYPE_EMOJI)
                InsTrackReporter.trackEmojiOpen(getTemplateKey(), getTemplateTitle())
            }
            R.id.menuSticker -> {
                showMenuDialog(LAYER_TYPE_STICKER)
                InsTrackReporter.trackStickerOpen(getTemplateKey(), getTemplateTitle())
            }
            R.id.menuFont -> {
                // The font panel is not opened here. It opens when the view model's addStoryLayer
                // event delivers the new layer.
                viewModel.addText()
                InsTrackReporter.trackFontOpen(getTemplateKey(), getTemplateTitle())
            }
            R.id.btnGallery -> {
                getImageLauncher.launch("image/*")
            }
        }
    }
    // endregion

    // region [Lifecycle]

    override fun onResume() {
        super.onResume()
        // Both ads are requested on every resume, not only on the first start.
        StoryFinishNativeAd.loadAd(this)
        StoryUnlockNativeAd.loadAd(this)
    }
    // endregion

    override fun getViewBinding(): ActivityInsStoryEditBinding {
        return ActivityInsStoryEditBinding.inflate(layoutInflater)
    }

    private fun initMovePanel() {
        // Both buttons start disabled until the canvas status listener enables them.
        binding.ivMoveUp.isEnabled = false
        binding.ivMoveDown.isEnabled = false
        // The empty listener makes the panel clickable, so taps on its gaps are consumed instead
        // of reaching the views behind it.
        binding.layoutMovePanel.setOnClickListener { }
        binding.ivMoveUp.setOnClickListener {
            binding.viewPhotoMaker.moveUp()
        }
        binding.ivMoveDown.setOnClickListener {
            binding.viewPhotoMaker.moveDown()
        }
    }
}
