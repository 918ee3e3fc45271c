/*
 * Runs a handwriting font editor in which the user draws characters one at a time and the view
 * model turns them into a font. initViews reads the font id, part type and tracking spec from the
 * intent, builds the character list and the draw view listeners, and then attaches the view model.
 * initObservers wires the buttons and the LiveData streams. When the character list arrives, the
 * first item is selected; each completed character sends a bitmap and its char info to the view
 * model, and the updated paths come back through updateCharPath. Saving creates the font directly
 * once every item is complete, and otherwise only after the user confirms auto fill in a dialog. A
 * successful save opens the result screen and finishes, and every exit goes through a quit dialog
 * that shows an interstitial before finishing.
 */
package com.bralerix.handwriting.create

import android.annotation.SuppressLint
import android.graphics.Rect
import android.util.Size
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import adsmanager.CreateBoNativeAd
import adsmanager.CreateExitInterstitial
import app.brinovik.FontNavigator
import app.tracking.DiyFontTrack
import app.tracking.TrackSpecUtils
import app.utils.setOnClickListener
import base.BindingActivity
import com.bralerix.app.dialog.FontLoadingDialogFragment
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.handwriting.create.adapter.CharacterListAdapter
import com.bralerix.handwriting.model.CharacterItem
import com.bralerix.handwriting.model.GenerateCharBitmap
import com.bralerix.handwriting.model.editor.ProgressResult
import com.bralerix.handwriting.model.path.DrawPath
import com.bralerix.handwriting.view.CharacterView
import com.bralerix.handwriting.view.DrawCharacterView
import com.bralerix.utils.StatusBarHelper
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.ActivityCreateFontBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class CreateFontActivity : BindingActivity<ActivityCreateFontBinding>() {

    /**
     * Filled from the intent in initViews before viewModel.attach reads it; it keeps its initial
     * value when the extra is missing.
     */
    private var fontKey = ""

    /**
     * Read from the intent with a default of 0; passed to the view model, the show tracking event
     * and the result screen.
     */
    private var characterPartType: Int = 0
    private val viewModel by viewModels<CreateFontViewModel2>()

    /**
     * Filled by copying the spec carried in the intent and handed to the view model, which builds
     * the report spec for every tracking call.
     */
    private val track = TrackSpec()

    /**
     * Assigned in initCharacterList; every click handler and observer that uses it depends on that
     * having run first.
     */
    private lateinit var characterAdapter: CharacterListAdapter

    /**
     * Holds only the most recently shown loading dialog, because each showLoadingDialogFragment
     * call replaces the reference; onSaveFontResult dismisses it.
     */
    private var loadingDialog: FontLoadingDialogFragment? = null

    /**
     * Runs on every resume: it shows the native ad in the container and loads the exit
     * interstitial so that finishCurrentActivity can show it.
     */
    override fun onResume() {
        super.onResume()
        CreateBoNativeAd
            .show(binding.adContainer, this)
        CreateExitInterstitial.loadAd(this)
    }

    override fun getViewBinding(): ActivityCreateFontBinding {
        return ActivityCreateFontBinding.inflate(layoutInflater, null, false)
    }

    override fun getHasDefaultStatusBar(): Boolean
        = false

    override fun initViews() {
        super.initViews()
        StatusBarHelper.applyStatusBarColor(
            this,
            ContextCompat.getColor(
                this,
                R.color.bg_common_status_color,
            )
        )
        // The extras must be read before viewModel.attach below, which receives fontKey and
        // characterPartType.
        intent?.let {
            fontKey = it.getStringExtra("key_font_id") ?: ""
            characterPartType = it.getIntExtra(
                "font_character_part_type",
                0
            )
            val trackSpec = TrackSpecUtils.getSpecOrEmpty(it)
            TrackSpecUtils.copyFrom(track, trackSpec)
        }
        // The adapter and the draw view listeners are built before the view model is attached, so
        // characterAdapter is initialized by the time any later callback touches it.
        initCharacterList()
        initCharacterView()
        viewModel.attach(fontKey, characterPartType)
        viewModel.attachReportTrack(track)
        if (FontNavigator.shouldShowTutorial(this)) {
            val trackSpec = FontNavigator.createTrackSpec(track.pageName)
            FontNavigator.openTutorial(this, trackSpec)
        }
    }

    override fun initObservers() {
        super.initObservers()
        // The close button and the back press both go through onFinishActivity, so leaving always
        // asks first; the leave event is tracked as soon as the dialog opens, not when the user
        // confirms.
        binding.ivClose.setOnClickListener {
            onFinishActivity()
            DiyFontTrack.trackLeaveClick(viewModel.buildReportTrackSpec())
        }
        binding.tvSave.setOnClickListener(listener = {
            saveHandwriting()
            DiyFontTrack.trackSaveClick(viewModel.buildReportTrackSpec())
        })
        // A visible loading bar means loading is still in progress; each time it turns false, a
        // show event is tracked with the part type.
        viewModel.loadingBar.observe(this) {
            binding.loadingBar.isVisible = it
            if (!it) {
                DiyFontTrack.trackShowWithType(
                    viewModel.buildReportTrackSpec(),
                    characterPartType
                )
            }
        }
        viewModel.progress.observe(
            this,
            ::onUpdateProgress,
        )
        viewModel.characterList.observe(
            this,
            ::setCharacterList,
        )
        viewModel.updateCharPath.observe(
            this,
            ::onUpdateCharPath,
        )
        viewModel.saveFontResult.observe(
            this,
            ::onSaveFontResult,
        )
        // The callback is registered enabled, so a system back press opens the quit dialog instead
        // of finishing directly.
        onBackPressedDispatcher.addCallback {
            onFinishActivity()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun onUpdateProgress(data: ProgressResult) {
        binding.apply {
            val progress = data.progress
            pbView.progress = progress
            tvProgress.text = "${data.currentSize}/${data.totalSize}"
        }
    }

    /**
     * Any stroke still on the canvas is committed first, so the completeness check below sees it.
     * If items are still missing, the confirm action picks by count: with 0 complete it builds a
     * standard font, and with for example 5 of 26 complete it calls createFont(true) to fill the
     * rest.
     */
    private fun saveHandwriting() {
        checkCurrentDrawComplete()
        if (characterAdapter.hasAllComplete()) {
            showLoadingDialogFragment(LOADING_SAVE)
            viewModel.createFont(false)
        } else {
            showNotFinishDialogFragment {
                showLoadingDialogFragment(LOADING_AUTO_FILL)
                if (characterAdapter.getCompleteSize() <= 0) {
                    viewModel.createStandardFont()
                } else {
                    viewModel.createFont(true)
                }
            }
        }
    }

    /**
     * Commits the current drawing only when an item is selected and the draw view reports a stroke
     * in progress; isAutoSkip is false so the selection does not move. The next/save label is
     * refreshed in either case.
     */
    private fun checkCurrentDrawComplete() {
        val selectedItem = characterAdapter.getCurrentSelectItem()
        val isSelectedValid = binding.drawCharacter.isStrokeInProgress()
        if (selectedItem != null && isSelectedValid) {
            onCompleteCharacter(isAutoSkip = false)
        }
        checkNextActionViewState()
    }

    /**
     * Once every item is complete, the next indicator is hidden and the complete button reads as
     * save; otherwise it reads as next.
     */
    private fun checkNextActionViewState() {
        if (characterAdapter.hasAllComplete()) {
            binding.ivNextIndicator.let {
                ViewVisibility.hide(it)
            }
            binding.let {
                it.ivComplete.text = getString(R.string.custom_save)
            }
        } else {
            binding.ivNextIndicator.let {
                ViewVisibility.show(it)
            }
            binding.let {
                it.ivComplete.text = getString(R.string.diy_cool_font_next)
            }
        }
    }

    private fun close() {
        showQuitDialogFragment {
            CreateExitInterstitial.show(this)
            finish()
        }
    }

    private fun onFinishActivity() {
        showQuitDialogFragment {
            finishCurrentActivity()
        }
    }

    /**
     * The interstitial is shown before finish, on the path the quit dialog confirms.
     */
    private fun finishCurrentActivity() {
        CreateExitInterstitial.show(this)
        finish()
    }

    /**
     * The group is made visible before it is filled. Selecting the first item is posted to the
     * draw view so it runs later on the main thread; an empty list selects nothing.
     */
    private fun setCharacterList(result: List<CharacterItem>) {
        binding.run {
            ViewVisibility.show(
                characterGroup,
            )
            characterAdapter.setCharacters(result)
            drawCharacter.post {
                result.getOrNull(0)?.let(::onClickCharacter)
            }
        }
    }

    /**
     * The adapter callbacks are set before it is attached. The decoration gives the first item the
     * wider outer margin on its left and the last item the same margin on its right, while all
     * other items get marginSpace on both sides. With a first margin of 16 and a margin of 4, the
     * first item gets left 16 and right 4.
     */
    private fun initCharacterList() {
        characterAdapter = CharacterListAdapter(this).also {
            it.onItemClick = ::onClickCharacter
            it.onMoveNextCallBack = ::onMoveNextItem
        }
        binding.characterList.let { characterList ->
            val firstMarginSpace = characterList.resources.getDimensionPixelSize(
                R.dimen.font_create_item_first_margin_space,
            )
            val marginSpace = characterList.resources.getDimensionPixelSize(
                R.dimen.font_create_item_margin_space,
            )
            val firstItemRect = Rect(firstMarginSpace, 0, marginSpace, 0)
            val lastItemRect = Rect(marginSpace, 0, firstMarginSpace, 0)
            val commonRect = Rect(marginSpace, 0, marginSpace, 0)
            characterList.addItemDecoration(
                MarginRectItemDecoration(
                    firstRect = firstItemRect,
                    lastRect = lastItemRect,
                    defaultRect = commonRect
                )
            )
            characterList.layoutManager =
                CenterLayoutManager(this, RecyclerView.HORIZONTAL, false)
            characterList.adapter = characterAdapter
        }
    }

    /**
     * Commits whatever is drawn for the previously selected item before loading the tapped one.
     * The adapter's move-next callback calls onMoveNextItem directly and skips this commit.
     */
    private fun onClickCharacter(item: CharacterItem) {
        checkCurrentDrawComplete()
        onMoveNextItem(item)
    }

    /**
     * Commits the current character and auto-advances; when that makes every item complete, it
     * enters the save flow right away.
     */
    private fun onNextItem() {
        onCompleteCharacter()
        if (characterAdapter.hasAllComplete()) {
            saveHandwriting()
        }
    }

    /**
     * The draw view receives both the item's stored paths and the path info the view model holds
     * for that character text, and only then does the adapter mark the item as selected.
     */
    private fun onMoveNextItem(item: CharacterItem) {
        val charText = item.charText
        binding.characterView.setCharacterText(charText)
        val pathList = viewModel.queryCharInfoPath(charText)
        binding.drawCharacter.loadCharacter(
            charText,
            item.paths,
            pathList
        )
        characterAdapter.selectedForPosition(item)
    }

    /**
     * Size and scale changes of the preview are forwarded to the view model for standard character
     * generation.
     */
    private fun initCharacterView() {
        binding.characterView.setChangedListener(object : CharacterView.OnChangedListener {
            override fun onChanged(scale: Float, size: Size) {
                viewModel.setStandardGenerateInfo(size, scale)
            }
        })

        binding.drawCharacter.onActionListener = object : DrawCharacterView.OnActionListener {
            override fun invoke(drawView: DrawCharacterView) {
                onDrawCharacterAction(drawView)
            }
        }
        binding.ivStepPrevious.setOnClickListener {
            binding.drawCharacter.undo()
            DiyFontTrack.trackUndoClick(viewModel.buildReportTrackSpec())
        }
        binding.ivStepNext.setOnClickListener {
            binding.drawCharacter.redo()
            DiyFontTrack.trackRedoClick(viewModel.buildReportTrackSpec())
        }
        binding.ivStepDelete.setOnClickListener(listener = {
            DiyFontTrack.trackEmptyClick(viewModel.buildReportTrackSpec())
            onDeleteCharacter()
        })
        binding.ivComplete.setOnClickListener(interval = 800) {
            onNextItem()
            DiyFontTrack.trackDoneClick(viewModel.buildReportTrackSpec())
        }
        binding.ivQuestion.setOnClickListener {
            FontNavigator.openTutorial(this, viewModel.buildReportTrackSpec())
        }
    }

    /**
     * Runs on each draw view action. Complete is enabled only while a stroke is in progress, and
     * undo, redo and clear follow the draw view's own history.
     */
    private fun onDrawCharacterAction(view: DrawCharacterView) {
        binding.run {
            ivComplete.isEnabled = view.isStrokeInProgress()
            ivStepPrevious.isEnabled = view.canUndo()
            ivStepNext.isEnabled = view.canRedo()
            ivStepDelete.isEnabled = view.canClear()
        }
    }

    /**
     * The stored char info is removed by the draw view's current key before the canvas is cleared,
     * so the same key is still readable.
     */
    private fun onDeleteCharacter() {
        val key = binding.drawCharacter.getCurrentKey()
        viewModel.deleteCharInfo(key)
        binding.drawCharacter.clear()
    }

    /**
     * With a drawing present, a bitmap is rendered for the key; otherwise a placeholder with a
     * null bitmap and hasStandard set to true is sent instead. In both cases the view model gets
     * the bitmap and the char info. With auto skip, the adapter picks the next position, and the
     * list scrolls there unless the callback gives -1.
     */
    private fun onCompleteCharacter(isAutoSkip: Boolean = true) {
        val charInfo = binding.drawCharacter.getCharInfo()
        val key: String = charInfo.key
        val isCorrect: Boolean = binding.drawCharacter.isStrokeInProgress()
        val generateCharBitmap: GenerateCharBitmap = if (isCorrect) {
            binding.drawCharacter.generateCharBitmap(key)
        } else {
            GenerateCharBitmap(
                charKey = key,
                bitmap = null,
                hasStandard = true,
            )
        }
        viewModel.createSvgForBitmap(generateCharBitmap)
        viewModel.addCharInfo(charInfo)
        if (isAutoSkip) {
            characterAdapter.startSelectNextPosition {
                if (it != -1) {
                    binding.characterList.smoothScrollToPosition(
                        it,
                    )
                }
            }
        }
    }

    /**
     * The adapter item matching the character text gets the new paths, and the next/save label is
     * refreshed because completeness may have changed.
     */
    private fun onUpdateCharPath(result: Pair<String, List<DrawPath>>) {
        characterAdapter.updatePathForPosition(
            charText = result.first,
            paths = result.second,
        )
        checkNextActionViewState()
    }

    /**
     * On success, the loading dialog is dismissed, the result screen opens with the view model's
     * font key, and the editor finishes.
     */
    private fun onSaveFontResult(result: Boolean) {
        if (result) {
            loadingDialog?.dismiss()
            FontNavigator.openCreateResult(
                this,
                viewModel.fontKey,
                viewModel.buildReportTrackSpec(),
                characterPartType,
            )
            finish()
        }
    }

    /**
     * Any type other than LOADING_AUTO_FILL shows the save text.
     */
    private fun showLoadingDialogFragment(loadingType: Int) {
        val text = if (loadingType == LOADING_AUTO_FILL) {
            getString(R.string.font_create_auto_fill_text)
        } else {
            getString(R.string.font_create_save_text)
        }
        loadingDialog = FontLoadingDialogFragment.withContent(text).newInstance()
        loadingDialog?.showAllowingStateLoss(supportFragmentManager, "AutoDialog")
    }

    /**
     * The negative button only tracks the continue event, while the positive button runs onConfirm
     * and then tracks the auto fill event.
     */
    private fun showNotFinishDialogFragment(onConfirm: () -> Unit) {
        GeneralDialogFragment
            .setTitle(getString(R.string.font_create_not_finish_title))
            .setContent(getString(R.string.font_create_not_finish_text))
            .setContentColor(R.color.font_create_not_finish_text_color)
            .setNegativeText(getString(R.string.font_create_not_finish_positive_text))
            .setNegativeColor(R.color.text_first_level_color)
            .setNegativeClick {
                DiyFontTrack.trackSaveContinueClick(viewModel.buildReportTrackSpec())
                true
            }
            .setPositiveText(getString(R.string.font_create_not_finish_negative_text))
            .setPositiveColor(R.color.text_first_level_color)
            .setPositiveClick {
                onConfirm()
                DiyFontTrack.trackAutoFillClick(viewModel.buildReportTrackSpec())
                true
            }
            .build()
            .showAllowingStateLoss(supportFragmentManager, "NotFinishDialog")
    }

    /**
     * Here the negative button confirms the quit and the positive button only tracks that the user
     * continues editing.
     */
    private fun showQuitDialogFragment(onConfirm: () -> Unit) {
        GeneralDialogFragment
            .setContent(getString(R.string.font_create_exit_hint_text))
            .setNegativeText(getString(R.string.font_create_exit_negative_text))
            .setNegativeClick {
                onConfirm()
                DiyFontTrack.trackQuitClick(viewModel.buildReportTrackSpec())
                true
            }
            .setPositiveText(getString(R.string.font_create_exit_positive_text))
            .setPositiveColor(R.color.font_create_positive_text_color)
            .setPositiveClick {
                DiyFontTrack.trackContinueClick(viewModel.buildReportTrackSpec())
                true
            }
            .build()
            .showAllowingStateLoss(supportFragmentManager, "QuitDialog")
    }

    /**
     * These values only choose which text the loading dialog shows.
     */
    companion object {
        private const val LOADING_AUTO_FILL = 0
        private const val LOADING_SAVE = 1
    }
}
