/*
 * A bottom sheet offers two ways to unlock a DIY font: subscribing, which opens SubscribeActivity,
 * or btnTelsaVan, which asks the shared view model to start an unlock. The fragment reacts to the
 * view model's unlockStateEvent by swapping the unlock content for an apply button, and to
 * loadingAdEvent by swapping btnTelsaVan for a progress indicator. initViews sets the starting
 * layout, and initObservers wires these events and the click handlers. onResume checks the
 * subscription each time the sheet returns to the foreground.
 */
package com.quaberia.diy.zallerio.editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import base.BindingBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bralerix.app.consts.FeatureFlags
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.widget.gone
import com.bralerix.widget.visible
import com.synovik.inputmethod.databinding.DialogDiyFontUnlockBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.utils.setClickListener
import ads.AdPlacements
import app.util.startActivitySafely

class DiyZalleRioUnlockDialogFragment :
    BindingBottomSheetDialogFragment<DialogDiyFontUnlockBinding>() {

    /**
     * activityViewModels scopes this to the host activity, so the activity and its other fragments
     * share this instance and see the events this dialog emits.
     */
    private val viewModel: DiyZalleRioUnlockSharedViewModel by activityViewModels()

    companion object {
        fun newInstance(): DiyZalleRioUnlockDialogFragment {
            return DiyZalleRioUnlockDialogFragment()
        }
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): DialogDiyFontUnlockBinding {
        return DialogDiyFontUnlockBinding.inflate(layoutInflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, or it has no effect.
        setStyle(
            STYLE_NO_FRAME,
            R.style.KeyboardUnlockDialog
        )
    }

    override fun initObservers() {
        super.initObservers()
        // A true result shows the success title, mid progress and apply button, and a false result
        // restores the initial layout.
        viewModel.unlockStateEvent.observe(viewLifecycleOwner, EventObserver {
            setUnlockStateView(it)
        })
        viewModel.loadingAdEvent.observe(viewLifecycleOwner, EventObserver {
            // While loading is true, the button is hidden and the spinner is shown; a false value
            // swaps them back.
            binding.btnTelsaVan.isVisible = !it
            binding.progressLoading.root.isVisible = it
        })
        // The click is recorded on the view model first, then the subscribe screen opens with a
        // TrackSpec built from reportPageName and reportSource.
        binding.llUnlockVip.setOnClickListener {
            viewModel.onClickSubscribe()
            startActivitySafely(
                SubscribeActivity.newIntent(
                    requireActivity(),
                    viewModel.buildOriginTrack()
                )
            )
        }
        binding.btnApply.setClickListener {
            onApply()
        }
        binding.btnTelsaVan.setOnClickListener {
            viewModel.startUnlockEvent()
        }
        // The native ad goes into cardTelsaVan, which onResume may hide again once the user has
        // subscribed.
        AdPlacements.unlockNative.show(binding.cardTelsaVan, requireActivity())
    }

    override fun initViews() {
        super.initViews()
        binding.llUnlockContent.visible()
        binding.btnTelsaVan.visible()
        binding.progressLoading.root.gone()
        binding.btnApply.gone()
        binding.tvUnlockTitle.text = getString(R.string.diy_cool_font_unlock_title_text)
        // The bar is shown only when FeatureFlags.isAdLayoutPlan(false) returns true.
        binding.progressView.setProgressVisible(FeatureFlags.isAdLayoutPlan(false))
        binding.progressView.resetProgress()
    }

    /**
     * The event is emitted before the dialog closes; dismissAllowingStateLoss avoids an exception
     * if the state has already been saved.
     */
    private fun onApply() {
        viewModel.applyResourceEvent()
        dismissAllowingStateLoss()
    }

    /**
     * For example, a value of true gives the "unlock successfully" title, hides llUnlockContent
     * and shows btnApply.
     */
    private fun setUnlockStateView(hasReward: Boolean) {
        if (hasReward) {
            binding.tvUnlockTitle.text = getString(R.string.unlock_successfully)
            binding.progressView.showMidProgress()
        } else {
            binding.tvUnlockTitle.text = getString(R.string.diy_cool_font_unlock_title_text)
            binding.progressView.resetProgress()
        }
        binding.llUnlockContent.isVisible = !hasReward
        binding.btnApply.isVisible = hasReward
    }

    /**
     * This runs on every resume, so returning from SubscribeActivity after subscribing hides the
     * ad card and notifies the view model.
     */
    override fun onResume() {
        super.onResume()
        if (SubscribeManager.isSubscribed()) {
            viewModel.updateSubscribeChangedEvent()
            binding.cardTelsaVan.gone()
        } else {
            binding.cardTelsaVan.visible()
        }
    }

    /**
     * The sheet opens fully expanded and cannot be dragged, so the user cannot collapse it by
     * hand.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = dialog
        if (dialog is BottomSheetDialog) {
            dialog.behavior?.let {
                it.state = BottomSheetBehavior.STATE_EXPANDED
                it.isDraggable = false
            }
        }
    }
}
