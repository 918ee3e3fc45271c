/*
 * Runs a step-by-step font-building screen: a horizontal list of slots to fill, a grid of options
 * for the current slot, and a live preview. Intent extras feed viewModel.attach. LiveData
 * observers then push slot lists and option groups into the two adapters and the preview. Option
 * clicks write text into the current slot and call selectOptions. The Next and Save buttons check
 * hasSelectAllOptions to either advance, save, or offer to auto-fill. A save result closes the
 * loading dialog and opens the result screen. Back and close ask before quitting when hasUnlock is
 * set; the activity then finishes only once deleteResult emits.
 */
package com.quaberia.diy.zallerio.create

import android.graphics.Rect
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diy.config.DiyBottomBannerConfig
import app.diy.config.DiyExitInterstitialConfig
import app.diy.config.DiyResultExitInterstitialConfig
import app.diy.config.DiyResultNativeConfig
import app.tracking.DiyFontTrack
import app.utils.click
import com.bralerix.app.tracking.copyFrom
import com.bralerix.app.tracking.getSpecOrEmpty
import base.BindingActivity
import com.quaberia.diy.zallerio.create.choose.ZalleRioChooseListAdapter
import com.quaberia.diy.zallerio.create.done.ZalleRioDoneListAdapter
import com.quaberia.diy.zallerio.create.done.ZoomCenterLayoutManager
import com.quaberia.diy.zallerio.model.create.ZalleRioDoneGroup
import com.quaberia.diy.zallerio.model.create.ZalleRioDoneItem
import com.quaberia.diy.zallerio.model.create.ZalleRioOptionGroup
import com.quaberia.diy.zallerio.model.create.ZalleRioOptions
import com.bralerix.app.dialog.FontLoadingDialogFragment
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.utils.StatusBarHelper
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityZalleRioCreateBinding
import zallerio.ZalleRioNavigator
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class CreateZalleRioActivity : BindingActivity<ActivityZalleRioCreateBinding>() {

    companion object {
        private const val TAG = "CCF/CreateZalleRioActivity"
        /**
         * Number of columns in the option grid.
         */
        private const val SPAN_COUNT = 5
        /**
         * Loading dialog type codes: LOADING_AUTO_FILL selects the auto-fill text, and any other
         * value selects the save text.
         */
        private const val LOADING_AUTO_FILL = 0
        private const val LOADING_SAVE = 1
    }

    private val viewModel: CreateZalleRioViewModel by viewModels()
    private lateinit var doneListAdapter: ZalleRioDoneListAdapter
    private lateinit var chooseListAdapter: ZalleRioChooseListAdapter
    /**
     * Kept so onSaveFontResult can dismiss it; each showLoadingDialogFragment call replaces the
     * reference with a new instance.
     */
    private var loadingDialog: FontLoadingDialogFragment? = null
    private val track: TrackSpec = TrackSpec()
    /**
     * Intent extra handed to viewModel.attach; it is an empty string when the extra is missing.
     */
    private var coolKey = ""
    /**
     * Defaults to 0 when the extra is absent; given to both the preview and the view model.
     */
    private var characterPartType = 0


    override fun getHasDefaultStatusBar(): Boolean {
        return false
    }

    override fun getViewBinding(): ActivityZalleRioCreateBinding {
        return ActivityZalleRioCreateBinding.inflate(layoutInflater, null, false)
    }

    override fun initViews() {
        super.initViews()
        StatusBarHelper.applyStatusBarColor(this,
            ContextCompat.getColor(this, R.color.bg_common_status_color))
        intent?.run {
            coolKey = getStringExtra("key_cool_font_id") ?: ""
            characterPartType = getIntExtra("font_character_part_type", 0)
            // Copies the incoming tracking spec into track, which later goes to attach and
            // supplies the tutorial's page name.
            track.copyFrom(getSpecOrEmpty())
        }

        // The tutorial opens only when shouldShowTutorial returns true.
        ZalleRioNavigator.run {
            if (shouldShowTutorial(this@CreateZalleRioActivity)) openTutorial(this@CreateZalleRioActivity, createTrackSpec(track.pageName))
        }
    }

    override fun initObservers() {
        super.initObservers()
        initDoneListView()
        initChooseView()

        binding.previewLayout.setCharacterPartType(characterPartType)
        // attach runs before the observers are registered; LiveData still delivers any value
        // already set at the moment observe is called.
        viewModel.attach(coolKey, characterPartType, track)
        DiyFontTrack.trackShowWithType(viewModel.buildReportTrackSpec(), characterPartType)
        initDataObserver()
        initViewClick()

        // Back presses go through onFinishActivity, so the quit dialog can stop the screen from
        // closing.
        onBackPressedDispatcher.addCallback {
            onFinishActivity()
        }
    }

    private fun initChooseView() {
        chooseListAdapter = ZalleRioChooseListAdapter(this)
        chooseListAdapter.onItemClick = { onChooseItemClick(it) }
        binding.recyclerChoose.layoutManager = GridLayoutManager(this, SPAN_COUNT)
        binding.recyclerChoose.adapter = chooseListAdapter
    }

    private fun initDataObserver() {
        viewModel.selectDoneItems.observe(this) {
            setDoneListView(it)
        }

        viewModel.currentOptionGroup.observe(this) {
            setOptionGroupView(it)
        }

        // The emitted value is ignored; any emission finishes the screen.
        viewModel.deleteResult.observe(this) {
            finishCurrentActivity()
        }

        viewModel.saveFontResult.observe(this) {
            onSaveFontResult(it)
        }
    }

    /**
     * Replaces the option grid, scrolls it back to the top after the update is posted, then
     * refreshes the Next button label.
     */
    private fun setOptionGroupView(optionGroup: ZalleRioOptionGroup) {
        chooseListAdapter.setList(optionGroup.items)
        // The binding may already be released when the posted action runs
        binding.recyclerChoose.post { realBinding?.recyclerChoose?.smoothScrollToPosition(0) }
        checkNextActionViewState()
    }

    private fun setDoneListView(doneGroup: ZalleRioDoneGroup) {
        val itemList = doneGroup.items
        doneListAdapter.setList(itemList)
        binding.previewLayout.setDoneItems(itemList)
        // A firstPosition of -1 means the slot list keeps its current scroll.
        if (doneGroup.firstPosition != -1) {
            binding.recyclerComplete.post {
                realBinding?.recyclerComplete?.smoothScrollToPosition(doneGroup.firstPosition)
            }
        }
    }

    private fun initDoneListView() {
        doneListAdapter = ZalleRioDoneListAdapter(this)
        doneListAdapter.onItemClick = { doneItem: ZalleRioDoneItem, position: Int ->
            onDoneItemClick(doneItem, position) }
        doneListAdapter.onMoveNextCallBack = { onMoveNextItem(it) }
        val firstSpace = binding.recyclerComplete.resources.getDimensionPixelSize(R.dimen.font_create_item_first_margin_space)
        val marginSpace = binding.recyclerComplete.resources.getDimensionPixelSize(R.dimen.font_create_item_margin_space)
        // Rect values are (left, top, right, bottom): first puts firstSpace on the left, last puts
        // it on the right, and margin uses marginSpace on both sides.
        val first = Rect(firstSpace, 0, marginSpace, 0)
        val last = Rect(marginSpace, 0, firstSpace, 0)
        val margin = Rect(marginSpace, 0, marginSpace, 0)
        binding.recyclerComplete.addItemDecoration(MarginRectItemDecoration(first, last, margin))
        binding.recyclerComplete.layoutManager = ZoomCenterLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.recyclerComplete.setHasFixedSize(true)
        binding.recyclerComplete.adapter = doneListAdapter
    }

    private fun initViewClick() {
        binding.ivClose.setOnClickListener {
            onFinishActivity()
            DiyFontTrack.trackLeaveClick(viewModel.buildReportTrackSpec())
            }
        binding.tvSave.click { onSaveZalleRio()
            DiyFontTrack.trackSaveClick(viewModel.buildReportTrackSpec())
        }
        binding.tvNext.setOnClickListener { onNextItem() }
        binding.ivQuestion.setOnClickListener { ZalleRioNavigator.openTutorial(this, viewModel.buildReportTrackSpec()) }
    }

    /**
     * The order is: highlight the option in the grid, write its text into the current slot and the
     * preview, record it in the view model, then update the button label.
     */
    private fun onChooseItemClick(chooseItem: ZalleRioOptions) {
        chooseListAdapter.selectedForPosition(chooseItem)
        onCompleteOptions(chooseItem)
        checkNextActionViewState()
    }

    /**
     * The current doneItem's indicatorText picks which slot receives the text; it falls back to an
     * empty string when there is no current item. The adapter and preview are updated before
     * selectOptions records the choice.
     */
    private fun onCompleteOptions(chooseItem: ZalleRioOptions) {
        val doneItem = viewModel.doneItem
        val indicatorText = doneItem?.indicatorText ?: ""
        doneListAdapter.setItemText(indicatorText, chooseItem.text)
        binding.previewLayout.setItemText(indicatorText, chooseItem.text)
        viewModel.selectOptions(chooseItem)
    }

    /**
     * If the view model returns an option for the current group, that option is applied like a
     * click, but without highlighting it in the grid. The button label is refreshed either way.
     */
    private fun checkCurrentOptionsComplete() {
        viewModel.checkCurrentGroupSelect()?.run {
            onCompleteOptions(this)
        }
        checkNextActionViewState()
    }

    /**
     * Switches the option group before moving the slot highlight. onDoneItemClick does these two
     * steps in the reverse order and also scrolls.
     */
    private fun onMoveNextItem(doneItem: ZalleRioDoneItem) {
        viewModel.switchOptionGroup(doneItem)
        doneListAdapter.selectedForPosition(doneItem)
    }

    private fun onDoneItemClick(doneItem: ZalleRioDoneItem, position: Int) {
        doneListAdapter.selectedForPosition(doneItem)
        viewModel.switchOptionGroup(doneItem)
        binding.recyclerComplete.smoothScrollToPosition(position)
    }

    /**
     * When every slot has an option, the button reads as save and the indicator shows; otherwise
     * it reads as next and the indicator hides.
     */
    private fun checkNextActionViewState() {
        if (viewModel.hasSelectAllOptions()) {
            binding.ivNextIndicator.show()
            binding.tvNext.text =
                getString(R.string.custom_save)
        } else {
            binding.ivNextIndicator.hide()
            binding.tvNext.text =
                getString(R.string.diy_cool_font_next)
        }
    }

    /**
     * Applies any pending selection first, so that the completeness check sees it. When all
     * options are set, this saves; otherwise the adapter picks the next slot and reports its
     * position, and NO_POSITION skips the scroll. The done click is tracked in both cases.
     */
    private fun onNextItem() {
        checkCurrentOptionsComplete()
        if (viewModel.hasSelectAllOptions()) {
            onSaveZalleRio()
        } else {
            doneListAdapter.startSelectNextPosition {
                if (it != RecyclerView.NO_POSITION) {
                    binding.recyclerComplete.smoothScrollToPosition(it)
                }
            }
        }
        DiyFontTrack.trackDoneClick(viewModel.buildReportTrackSpec())
    }

    /**
     * If all options are set after the pending selection is applied, this saves with
     * createZalleRio(false). Otherwise it asks first, and only the dialog's positive button runs
     * the auto-fill branch.
     */
    private fun onSaveZalleRio() {
        checkCurrentOptionsComplete()
        if (viewModel.hasSelectAllOptions()) {
            showLoadingDialogFragment(LOADING_SAVE)
            viewModel.createZalleRio(false)
        } else {
            showNotFinishDialogFragment {
                showLoadingDialogFragment(LOADING_AUTO_FILL)
                // With no selected pairs there is nothing to complete, so a standard font is
                // built. Otherwise the selection is saved with createZalleRio(true), under the
                // auto-fill loading text.
                if (viewModel.selectPairCount <= 0) {
                    viewModel.createStandardZalleRio()
                } else {
                    viewModel.createZalleRio(true)
                }
            }
        }
    }

    /**
     * The negative button only records the continue click and returns true. The positive button
     * runs onConfirm and then tracks the auto-fill click.
     */
    private fun showNotFinishDialogFragment(onConfirm: () -> Unit) {
        val fragment = GeneralDialogFragment
            .setTitle(getString(R.string.font_create_not_finish_title))
            .setContent(getString(R.string.font_create_not_finish_text))
            .setContentColor(R.color.font_create_not_finish_text_color)
            .setNegativeText(getString(R.string.font_create_not_finish_positive_text))
            .setNegativeColor(R.color.text_first_level_color)
            .setNegativeClick { DiyFontTrack.trackSaveContinueClick(viewModel.buildReportTrackSpec()); true }
            .setPositiveText(getString(R.string.font_create_not_finish_negative_text))
            .setPositiveColor(R.color.text_first_level_color)
            .setPositiveClick {
                onConfirm()
                DiyFontTrack.trackAutoFillClick(viewModel.buildReportTrackSpec())
                true
            }
            .build()
        fragment.showAllowingStateLoss(supportFragmentManager, "NotFinishDialog")
    }

    /**
     * The negative button runs onConfirm, which deletes the item, and then tracks the quit. The
     * activity closes later, when deleteResult emits. The positive button only tracks the continue
     * click.
     */
    private fun showQuitDialogFragment(onConfirm: () -> Unit) {
        val fragment = GeneralDialogFragment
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
        fragment.showAllowingStateLoss(supportFragmentManager, "QuitDialog")
    }

    private fun showLoadingDialogFragment(type: Int) {
        val text = if (type == LOADING_AUTO_FILL) {
            getString(R.string.font_create_auto_fill_text)
        } else {
            getString(R.string.font_create_save_text)
        }
        loadingDialog = FontLoadingDialogFragment
            .withContent(text)
            .newInstance()
        loadingDialog?.showAllowingStateLoss(supportFragmentManager, "AutoDialog")
    }

    /**
     * With hasUnlock set, finishing is left to the deleteResult observer once the quit dialog is
     * confirmed. Otherwise the screen finishes right away.
     */
    private fun onFinishActivity() {
        if (viewModel.hasUnlock) {
            showQuitDialogFragment {
                viewModel.deleteZalleRioItem()
            }
            return
        }
        finishCurrentActivity()
    }

    private fun finishCurrentActivity() {
        // The exit interstitial is shown before finish, on every path that goes through this
        // method.
        DiyExitInterstitialConfig.show(this)
        finish()
    }

    private fun onSaveFontResult(success: Boolean) {
        // The loading dialog closes on either result; only success moves on.
        loadingDialog?.dismiss()
        // On success the result screen opens with the view model's key and part type, and this
        // screen finishes without the exit interstitial. On failure the user stays here with their
        // selections.
        if (success) {
            ZalleRioNavigator.openZalleRioResult(this, viewModel.zalleRioKey,
                viewModel.characterPartType, viewModel.buildReportTrackSpec())
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume: the bottom banner shows in adContainer, and three other ad configs
        // start loading.
        DiyBottomBannerConfig.show(binding.adContainer, this)
        DiyExitInterstitialConfig.loadAd(this)
        DiyResultNativeConfig.loadAd(this)
        DiyResultExitInterstitialConfig.loadAd(this)
    }
}
