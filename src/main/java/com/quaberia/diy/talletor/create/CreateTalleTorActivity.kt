/*
 * Runs an editor screen where the user fills a grid of letter cells, either painting the option
 * currently held by the shared view model or erasing, picks templates or elements from a tabbed
 * bottom sheet, and saves the result. initViews reads the item key and tracking spec from the
 * intent, then initObservers hands both to the view model and builds the grid, the bottom sheet,
 * the button listeners and the LiveData observers. Because attach reads key, initViews has to run
 * first or the key stays empty. Grid taps and drags go through selectTargetOptions, and the
 * hasEraserMode flag picks between erasing and replacing. Saving passes the adapter's items and
 * the grid's span count to the view model, and the saveResult observer then opens the result page.
 */
package com.quaberia.diy.talletor.create

import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2

import base.BindingActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import com.quaberia.diy.talletor.model.create.TalleTorDrawInfo
import com.quaberia.diy.talletor.model.create.TalleTorLetter
import com.quaberia.diy.talletor.model.template.TalleTorTemplateItem
import com.quaberia.diy.talletor.preview.TexArtLetterPreviewAdapter
import com.quaberia.diy.talletor.preview.TalleTorPreviewItemTouch
import com.quaberia.diy.talletor.view.CardTalleTorContentView
import com.bralerix.app.dialog.FontLoadingDialogFragment
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.utils.StatusBarHelper
import com.synovik.inputmethod.databinding.ActivityTalletorCreateBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

import app.utils.setClickListener
import app.util.checkNetworkAvailable
import app.talletor.TalleTorNavigator
import app.talletor.TalleTorTracker
import app.obledor.TalleTorLetterListener
import app.tracking.TrackSpecUtils
import debug.DebugConfig
import app.ad.placement.BannerPlacement
import app.ad.placement.ExitInterstitialPlacement
import app.ad.placement.ResultNativePlacement
import app.ad.placement.UnlockRewardedPlacement

class CreateTalleTorActivity : BindingActivity<ActivityTalletorCreateBinding>() {
    companion object {
        private const val TAG = "TA/CreateTalleTorActivity"

        /**
         * Used twice: as the sheet's half-expanded ratio and as a cap on the sheet's height. For
         * example, a 2000 px coordinator gives the sheet a height of 1500 px.
         */
        private const val DEFAULT_EXPANDED_RATIO = 0.75f
        /**
         * This is only the starting column count. setDrawInfoView replaces it with
         * drawInfo.spanCount whenever non-empty draw info arrives.
         */
        private const val SPAN_COUNT = 5
    }

    /**
     * Stays empty until initViews reads the "key_text_art_id" extra. A missing extra also gives an
     * empty string because of orEmpty.
     */
    private var key: String = ""

    /**
     * Filled from the intent in initViews, then given to viewModel.attach together with key.
     */
    private val track = TrackSpec()

    /**
     * Supplies targetOption, which painting writes into cells, and emits the selectOptions and
     * selectTemplate events that this activity observes.
     */
    private val sharedViewModel: TalleTorSharedViewModel by viewModels()
    private val viewModel: CreateTalleTorViewModel by viewModels()

    /**
     * Set by showLoadingDialogFragment when a save starts, and dismissed by onSaveResult whether
     * the save succeeded or failed.
     */
    private var loadingDialog: FontLoadingDialogFragment? = null

    private var previewAdapter: TexArtLetterPreviewAdapter? = null

    /**
     * Decides what selectTargetOptions does with a cell. The paint and eraser buttons keep it in
     * step with their own selected state.
     */
    private var hasEraserMode: Boolean = false

    /**
     * Pixel gap that updateBottomViewHeight subtracts twice when it works out the sheet's peek
     * height.
     */
    private var bottomSpanSize: Int = 0

    /**
     * The callback is enabled from the start, so once initObservers registers it, it handles every
     * back press.
     */
    private val backCallBack = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // An expanded bottom sheet is collapsed first instead of leaving the page
            if (bottomBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                onFinishActivity()
            }
        }

    }

    /**
     * The exit interstitial is loaded in onResume and shown here just before the page closes. Both
     * the close path and the delete result end here.
     */
    private fun finishCurrentActivity() {
        ExitInterstitialPlacement.show(this)
        finish()
    }

    /**
     * Stays null until initBottomView runs, which is why the back callback and
     * updateBottomViewHeight reach it through safe calls.
     */
    private var bottomBehavior: BottomSheetBehavior<View>? = null

    private fun initBottomView() {
        bottomSpanSize =
            resources.getDimensionPixelSize(R.dimen.diy_text_art_create_bottom_span_size)
        val contentView = binding.cardContent
        // Any size report from the card content re-runs the peek and height calculation, because
        // that calculation depends on measured view heights.
        contentView.onSizeListener = (object : CardTalleTorContentView.OnSizeListener {
            override fun onSize(width: Int, height: Int) {
                updateBottomViewHeight()
            }

        })

        val bottomBehavior = BottomSheetBehavior.from<View>(binding.bottomView)
        this.bottomBehavior = bottomBehavior
        bottomBehavior.addBottomSheetCallback(behaviorCallback)

        val coordinator = binding.coordinator
        // If the coordinator is already laid out and no layout is pending, its height is valid and
        // can be used now. Otherwise the calculation waits for the next layout pass.
        if (coordinator.isLaidOut && !coordinator.isLayoutRequested) {
            updateBottomViewHeight()
        } else {
            coordinator.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so this path runs the calculation only
                    // for the first layout. Later size changes arrive through onSizeListener.
                    v.removeOnLayoutChangeListener(this)
                    updateBottomViewHeight()
                }

            })
        }

        val adapter = TalleTorOptionPageAdapter(this)
        val viewPager = binding.viewPager
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager.adapter = adapter

        // The tab at position 0 gets the template icon and every other tab gets the element icon.
        // Titles come from the page adapter.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.tab_create_text_art_home)
            tab.setText(adapter.getTitle(position))
            tab.setIcon(
                if (position == 0) {
                    R.drawable.ic_tab_text_art_template_selector
                } else {
                    R.drawable.ic_tab_text_art_element_selector
                }
            )
        }.attach()
        // The page adapter also listens for tab selection, besides supplying pages and titles.
        binding.tabLayout.addOnTabSelectedListener(adapter)
    }

    private fun initDataObservers() {
        viewModel.drawInfo.observe(this) {
            setDrawInfoView(it)
        }

        viewModel.saveResult.observe(this) {
            onSaveResult(it)
        }

        // Passes each info update from the screen's view model to the shared view model, where
        // other observers of the shared model can read it.
        viewModel.talleTorInfo.observe(this) {
            sharedViewModel.updateTalleTorInfo(it)
        }

        // The emitted value is ignored. Any delete result closes the page through the interstitial
        // path.
        viewModel.deleteItemResult.observe(this) {
            finishCurrentActivity()
        }

        // This observer only records the selection for tracking. Painting reads
        // sharedViewModel.targetOption when a cell is touched.
        sharedViewModel.selectOptions.observe(this) {
            val trackSpec = viewModel.buildReportTrackSpec()
            TalleTorTracker.trackEmojiClick(trackSpec, it)
        }

        sharedViewModel.selectTemplate.observe(this) {
            val spec = viewModel.buildReportTrackSpec()
            TalleTorTracker.trackTemplateClick(spec, it)

            val adapter = previewAdapter
            // When the grid has undo history, the user must confirm before a template replaces it.
            // With no history, the template is applied at once.
            if (adapter?.hasCanPrevious() == true) {
                showReplaceTemplateTipsDialog {
                    replaceTemplate(it)
                }
            } else {
                replaceTemplate(it)
            }
        }
    }

    /**
     * Moves and clicks both go through selectTargetOptions, so dragging across the grid paints or
     * erases each position the drag reports.
     */
    private val onItemTouchStateListener = object : TalleTorPreviewItemTouch.ItemTouchStateListener {

        override fun onItemMoved(position: Int) {
            selectTargetOptions(position)
        }

        override fun onItemClicked(position: Int) {
            selectTargetOptions(position)
        }
    }

    private fun initPreviewView() {
        val mPreviewAdapter = TexArtLetterPreviewAdapter(this)
        previewAdapter = mPreviewAdapter
        mPreviewAdapter.itemChangeListener = (object : TalleTorLetterListener {
            override fun onReset() {
                // Called after the adapter resets. It enables the undo button only when the
                // adapter reports a previous step, and a null adapter leaves the button disabled.
                binding.ivPrevious.isEnabled = previewAdapter?.hasCanPrevious() ?: false
            }

            override fun onLetterSelected(talleTorLetter: TalleTorLetter, position: Int) {
                selectTargetOptions(position)
            }
        })

        val itemTouch = TalleTorPreviewItemTouch(onItemTouchStateListener)

        val recyclerView = binding.recyclerText

        // Add ItemDecoration
        val spaceSize =
            recyclerView.resources.getDimensionPixelSize(R.dimen.diy_text_art_item_margin_space)
        // One Rect with equal spacing on all sides is passed for all three margin arguments of the
        // decoration.
        val gapRect = Rect(spaceSize, spaceSize, spaceSize, spaceSize)
        val itemDecoration = MarginRectItemDecoration(gapRect, gapRect, gapRect)
        recyclerView.addItemDecoration(itemDecoration)

        // Add Item Touch Listener
        recyclerView.addOnItemTouchListener(itemTouch)


        val layoutManager = GridLayoutManager(this, SPAN_COUNT)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mPreviewAdapter
        recyclerView.setHasFixedSize(true)

        // The screen opens in paint mode. The selected states of both buttons and hasEraserMode
        // are set together so they match.
        binding.ivPaint.isSelected = true
        binding.ivEraser.isSelected = false
        hasEraserMode = false
    }

    /**
     * Only logs slide offsets and state changes in debug builds. The sheet's layout is driven by
     * updateBottomViewHeight, not by this callback.
     */
    private val behaviorCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            if (DebugConfig.DEBUG) {
                Log.i(TAG, "onSlide: slideOffset: $slideOffset")
            }
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (DebugConfig.DEBUG) {
                Log.i(TAG, "onStateChanged: newState: $newState")
            }
        }

    }

    /**
     * Sets the peek height to the coordinator height minus the draw group height minus two gaps.
     * For example, 2000 − 1200 − 2×40 = 720 px. Sheet height is capped at 75% of the coordinator.
     * Before layout the heights read 0, so both values come out non-positive and the current
     * settings are left alone.
     */
    private fun updateBottomViewHeight() {
        bottomBehavior?.halfExpandedRatio = DEFAULT_EXPANDED_RATIO

        val coordinatorHeight = realBinding?.coordinator?.height ?: 0
        val drawHeight = realBinding?.llDrawGroup?.height ?: 0
        val measurePeekHeight = coordinatorHeight - drawHeight - bottomSpanSize * 2
        val maxContentHeight = (coordinatorHeight * DEFAULT_EXPANDED_RATIO).toInt()

        if (measurePeekHeight > 0) {
            bottomBehavior?.peekHeight = measurePeekHeight
        }

        if (maxContentHeight > 0) {
            realBinding?.bottomView?.let { view ->
                val params = view.layoutParams as CoordinatorLayout.LayoutParams
                params.height = maxContentHeight
                view.layoutParams = params
            }
        }

        if (DebugConfig.DEBUG) {
            Log.i(
                TAG,
                "updateBottomViewHeight: coordinatorHeight: $coordinatorHeight " +
                        ", drawHeight: $drawHeight" +
                        " , measurePeekHeight: $measurePeekHeight" +
                        " , maxContentHeight: $maxContentHeight"
            )
        }
    }

    /**
     * Returns false so the base class does not apply its default status bar. initViews sets a
     * white status bar colour itself.
     */
    override fun getHasDefaultStatusBar(): Boolean = false

    override fun getViewBinding() = ActivityTalletorCreateBinding.inflate(layoutInflater)

    override fun initObservers() {
        super.initObservers()

        // The tracker is reset before attach and before the page-show event, so any tracking state
        // from an earlier visit does not carry over.
        TalleTorTracker.reset()
        viewModel.attach(key, track)

        initPreviewView()
        initBottomView()
        initViewListeners()
        initDataObservers()

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backCallBack)
        TalleTorTracker.trackPageShow(viewModel.buildReportTrackSpec())
    }

    override fun initViews() {
        super.initViews()

        StatusBarHelper.applyStatusBarColor(
            this, ContextCompat.getColor(this, R.color.white)
        )

        intent?.let {
            key = it.getStringExtra("key_text_art_id").orEmpty()
            TrackSpecUtils.copyFrom(track, TrackSpecUtils.getSpecOrEmpty(it))
        }

        // Opens the tutorial automatically only when the navigator reports that it should be
        // shown. The question button opens it at any time.
        if (TalleTorNavigator.shouldShowTutorial(this)) {
            TalleTorNavigator.openTutorial(this, TalleTorNavigator.createTrackSpec(track.pageName))
        }
    }

    private fun initViewListeners() {
        binding.ivClose.setOnClickListener {
            onFinishActivity()
            TalleTorTracker.trackQuitClick(viewModel.buildReportTrackSpec())
        }

        binding.tvSave.setClickListener {
            onSaveTalleTor()
            TalleTorTracker.trackSaveClick(viewModel.buildReportTrackSpec())
        }

        binding.ivPrevious.setOnClickListener {
            // Undoes one step in the adapter. The button's enabled state is refreshed through the
            // adapter's onReset callback.
            previewAdapter?.stepForPrevious()
            TalleTorTracker.trackUndoClick(viewModel.buildReportTrackSpec())
        }

        binding.ivQuestion.setOnClickListener {
            TalleTorNavigator.openTutorial(this, viewModel.buildReportTrackSpec())
        }

        // Switches to erase mode. Unlike the paint button, this click is also sent to the tracker.
        binding.ivEraser.setOnClickListener {
            hasEraserMode = true
            binding.ivEraser.apply {
                if (!isSelected) {
                    isSelected = true
                }
            }
            binding.ivPaint.apply {
                if (isSelected) {
                    isSelected = false
                }
            }
            TalleTorTracker.trackEraserClick(viewModel.buildReportTrackSpec())
        }

        binding.ivPaint.setOnClickListener {
            hasEraserMode = false
            binding.ivPaint.apply {
                if (!isSelected) {
                    isSelected = true
                }
            }
            binding.ivEraser.apply {
                if (isSelected) {
                    isSelected = false
                }
            }
        }
    }

    private fun onFinishActivity() {
        // When viewModel.hasUnlock is true, leaving needs confirmation. The quit dialog's negative
        // button deletes the item, and deleteItemResult then closes the page.
        if (viewModel.hasUnlock) {
            showQuitDialogFragment {
                viewModel.deleteItem()
            }
        } else {
            finishCurrentActivity()
        }
    }

    private fun onSaveResult(isSuccess: Boolean) {
        // The loading dialog is dismissed in both cases. On failure the user stays on the editor
        // with the grid unchanged.
        loadingDialog?.dismiss()
        if (isSuccess) {
            val trackSpec = viewModel.buildReportTrackSpec()
            TalleTorTracker.fillTrackSpec(trackSpec)
            TalleTorNavigator.openResult(this, viewModel.textKey, trackSpec)
            finish()
        }
    }

    private fun onSaveTalleTor() {
        // Without a network connection this returns before anything is saved or shown here.
        if (!checkNetworkAvailable()) {
            return
        }

        val size = previewAdapter?.getCompleteSize() ?: 0
        // A positive complete count saves straight away. Zero, or a null adapter, first asks the
        // user to confirm saving an unfinished grid.
        if (size > 0) {
            saveTalleTor()
        } else {
            showNotFinishDialogFragment {
                saveTalleTor()
            }
        }
    }

    private fun replaceTemplate(item: TalleTorTemplateItem) {
        // Both view models receive the template: this screen's model through replaceTemplate, and
        // the shared one through invokeTemplate.
        viewModel.replaceTemplate(item)
        sharedViewModel.invokeTemplate(item)
    }

    private fun saveTalleTor() {
        showLoadingDialogFragment()
        // Falls back to an empty list when there is no adapter, so the view model still receives a
        // save request.
        val list = previewAdapter?.getItems() ?: emptyList()
        val layoutManager =
            binding.recyclerText.layoutManager.let { it as? GridLayoutManager }
        // The fallback of 8 applies only when the layout manager is not a GridLayoutManager.
        // initPreviewView installs one, so the real value is SPAN_COUNT or the span count from the
        // draw info.
        val spanCount = layoutManager?.spanCount ?: 8
        viewModel.saveTalleTor(list, spanCount)
    }

    private fun selectTargetOptions(position: Int) {
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "onItemClick: position: $position , hasEraserMode: $hasEraserMode")
        }
        // In erase mode the cell is cleared. Otherwise it is replaced with the shared
        // targetOption, whatever is currently selected.
        if (hasEraserMode) {
            previewAdapter?.eraserItem(position)
        } else {
            previewAdapter?.replaceItem(position, sharedViewModel.targetOption)
        }
    }

    private fun setDrawInfoView(drawInfo: TalleTorDrawInfo) {
        // Empty draw info is ignored, and the grid keeps its current columns and contents.
        if (drawInfo.isEmpty()) return
        val layoutManager = binding.recyclerText.layoutManager as? GridLayoutManager
        layoutManager?.spanCount = drawInfo.spanCount
        // The span count changes immediately, while setContents runs on a later main-thread
        // message after this observer returns.
        binding.recyclerText.post {
            previewAdapter?.setContents(drawInfo.texts)
        }
    }

    private fun showLoadingDialogFragment() {
        // Each save creates a new dialog and replaces the reference, so onSaveResult dismisses the
        // most recent one.
        loadingDialog = FontLoadingDialogFragment.withContent(getString(R.string.font_create_save_text)).newInstance()
        loadingDialog?.showAllowingStateLoss(supportFragmentManager, "AutoDialog")
    }

    private fun showNotFinishDialogFragment(action: () -> Unit) {
        GeneralDialogFragment.setTitle(getString(R.string.font_create_not_finish_title))
            .setContent(getString(R.string.diy_text_art_create_not_finish_text))
            .setContentColor(R.color.font_create_not_finish_text_color)
            .setNegativeText(getString(R.string.cancel))
            .setNegativeColor(R.color.text_first_level_color)
            .setNegativeClick {
                TalleTorTracker.trackSaveCancel(viewModel.buildReportTrackSpec())
                true
            }
            .setPositiveText(getString(R.string.yes))
            .setPositiveColor(R.color.text_first_level_color)
            .setPositiveClick {
                action.invoke()
                TalleTorTracker.trackSaveConfirm(viewModel.buildReportTrackSpec())
                true
            }
            .setShowListener {
                TalleTorTracker.trackSavePopupShow(viewModel.buildReportTrackSpec())
            }
            .build()
            .showAllowingStateLoss(supportFragmentManager, "NotFinishDialog")
    }

    private fun showQuitDialogFragment(action: () -> Unit) {
        GeneralDialogFragment.setContent(getString(R.string.font_create_exit_hint_text))
            .setNegativeText(getString(R.string.font_create_exit_negative_text))
            .setNegativeClick {
                action.invoke()
                true
            }
            .setPositiveText(getString(R.string.font_create_exit_positive_text))
            .setPositiveColor(R.color.font_create_positive_text_color)
            .setPositiveClick {
                true
            }
            .build()
            .showAllowingStateLoss(supportFragmentManager, "QuitDialog")
    }

    private fun showReplaceTemplateTipsDialog(action: () -> Unit) {
        // One spec is built and filled once, then reused for the show, cancel and confirm events
        // of this dialog.
        val trackSpec = viewModel.buildReportTrackSpec()
        TalleTorTracker.fillTrackSpec(trackSpec)

        GeneralDialogFragment.setTitle(getString(R.string.diy_text_art_template_title))
            .setContent(getString(R.string.diy_text_art_replace_template))
            .setContentColor(R.color.font_create_not_finish_text_color)
            .setNegativeText(getString(R.string.cancel))
            .setNegativeClick {
                TalleTorTracker.trackChangePopupCancel(trackSpec)
                true
            }
            .setPositiveText(getString(R.string.yes))
            .setPositiveColor(R.color.font_create_positive_text_color)
            .setPositiveClick {
                action.invoke()
                TalleTorTracker.trackChangePopupSave(trackSpec)
                true
            }
            .setShowListener {
                TalleTorTracker.trackChangePopupShow(trackSpec)
            }
            .build()
            .showAllowingStateLoss(supportFragmentManager, "TemplateDialog")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume: the banner is shown, and the native, rewarded and exit
        // interstitial ads are loaded so they are ready later, for example when
        // finishCurrentActivity shows the interstitial.
        BannerPlacement.show(binding.adContainer, this)
        ResultNativePlacement.loadAd(this)
        UnlockRewardedPlacement.loadAd(this)
        ExitInterstitialPlacement.loadAd(this)
    }
}
