/*
 * A bottom sheet that walks the user through two keyboard setup steps and reports which step they
 * chose to start. newInstance packs the step and a theme name into arguments. initViews reads
 * them, draws the step rows through updateUi and tells an activity implementing SetUpStateListener
 * that the dialog is showing. Tapping the row of the current step stores a result code and
 * dismisses. onDestroyView then posts that code through setFragmentResult under
 * REQUEST_CODE_ENABLE.
 */
package com.bralerix.ui.dialog.setup

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResult

import base.BindingBottomSheetDialogFragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.bralerix.app.consts.FeatureFlags
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.FragmentBottomSetupBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

import ad.events.ActivateNative

class BottomSetUpDialogFragment :
    BindingBottomSheetDialogFragment<FragmentBottomSetupBinding>() {

    companion object {
        const val SETUP_STEP = "key_setup_value"
        const val THEME_NAME = "key_theme_name"

        const val REQUEST_CODE_ENABLE = "request_code_setup"
        const val RESULT_CODE_ENABLE = "result_code_setup"
        const val RESULT_START_STEP1 = "result_step1"
        const val RESULT_START_STEP2 = "result_step2"

        const val SHOW_TAG = "BottomSetUpDialog"

        fun newInstance(setupStep: Int, themeName: String): BottomSetUpDialogFragment {
            val bundle = Bundle().apply {
                putInt(SETUP_STEP, setupStep)
                putString(THEME_NAME, themeName)
            }
            return BottomSetUpDialogFragment().apply {
                arguments = bundle
            }
        }
    }

    private var setupStep: Int = 1
    private var themeName: String = ""
    /**
     * This stays empty unless a current-step row was tapped, so a dismissal through the blocking
     * view or any other route is reported with an empty code.
     */
    private var resultCode = ""

    private var onSetUpStateListener: SetUpStateListener? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentBottomSetupBinding.inflate(inflater, container, false)

    /**
     * The listener is taken only from the host activity; if the activity does not implement it,
     * the listener stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is SetUpStateListener) {
            onSetUpStateListener = activity as? SetUpStateListener
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setStyle(STYLE_NO_FRAME, R.style.TransparentBottomDialog)
    }

    /**
     * Peek height is set to the full display height and the sheet container is made MATCH_PARENT,
     * so the collapsed sheet already spans the screen. If the parent has no BottomSheetBehavior,
     * the exception is swallowed and the default layout stays.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        try {
            (view.parent as View).let {
                (BottomSheetBehavior.from(it)).peekHeight = Resources.getSystem().displayMetrics.heightPixels
                it.updateLayoutParams {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
            }
        } catch (e: Exception) {
//            ignore
        }
    }

    /**
     * The result is posted on every view destruction, not only after a step tap, so the receiver
     * gets an empty RESULT_CODE_ENABLE when no step was chosen.
     */
    override fun onDestroyView() {
        val result = Bundle(1).apply {
            putString(RESULT_CODE_ENABLE, resultCode)
        }
        setFragmentResult(REQUEST_CODE_ENABLE, result)
        super.onDestroyView()
    }

    override fun initViews() {
        super.initViews()
        arguments?.let {
            setupStep = it.getInt(SETUP_STEP, 1)
            themeName = it.getString(THEME_NAME, "")
        }
        binding.blocking.setOnClickListener { dismiss() }
        // This must run before updateUi, because setProgressStep returns early while the progress
        // group is hidden.
        binding.progressView.setProgressVisible(FeatureFlags.isAdLayoutPlan(true))
        updateUi(setupStep)
        onSetUpStateListener?.onSetUpDialogShow()
    }

    override fun initObservers() {
        super.initObservers()
        ActivateNative.show(binding.adContainer, requireActivity())
        // A tap on a row only acts if it matches setupStep as updateUi last set it; taps for any
        // other step do nothing.
        binding.llStep1.setOnClickListener {
            if (setupStep == 1) {
                resultCode = RESULT_START_STEP1
                dismiss()
            }
        }
        binding.llStep2.setOnClickListener {
            if (setupStep == 2) {
                resultCode = RESULT_START_STEP2
                dismiss()
            }
        }
    }

    /**
     * This is checked on every resume, so the ad container is hidden once a subscription is
     * active, even after initObservers has shown the ad.
     */
    override fun onResume() {
        super.onResume()
        if (Subscribe2.isSubscribed()) {
            binding.adContainer.visibility = View.GONE
        }
    }

    /**
     * Step 2 marks step 1 finished and step 2 selectable. Step 3 marks both finished. Any other
     * value, including 0, resets to step 1 selectable and step 2 shown but disabled. For example,
     * updateUi(2) lets only the step 2 row dismiss with RESULT_START_STEP2.
     */
    fun updateUi(setupStep: Int) {
        this.setupStep = setupStep
        when (setupStep) {
            2 -> {
                setFinishView(binding.llStep1, binding.step1, binding.ivStep1Finish, 1)
                setSelectView(binding.llStep2, binding.step2, 2)
                ViewVisibility.hide(binding.ivStep2Finish)
            }
            3 -> {
                setFinishView(binding.llStep1, binding.step1, binding.ivStep1Finish, 1)
                setFinishView(binding.llStep2, binding.step2, binding.ivStep2Finish, 2)
            }
            else -> {
                setSelectView(binding.llStep1, binding.step1, 1)
                ViewVisibility.hide(binding.ivStep1Finish)
                setEnableView(binding.llStep2, binding.step2, 2)
                ViewVisibility.hide(binding.ivStep2Finish)
            }
        }
        binding.progressView.setProgressStep(this.setupStep)
    }

    /**
     * The label is the select string formatted with the step number, and only rows in this state
     * are made clickable.
     */
    private fun setSelectView(root: ViewGroup, textView: AppCompatTextView, step: Int) {
        textView.apply {
            text = getString(R.string.kb_setup_start_text_select, step)
        }
        root.apply {
            setBackgroundResource(R.drawable.bg_keyboard_step_select)
            isClickable = true
            isFocusable = true
        }
    }

    private fun setEnableView(root: ViewGroup, textView: AppCompatTextView, step: Int) {
        textView.apply {
            text = getString(R.string.kb_setup_start_text_enable, step)
        }
        root.apply {
            setBackgroundResource(R.drawable.bg_keyboard_step_enable)
            isClickable = false
            isFocusable = false
        }
    }

    /**
     * This reads the text color through requireActivity, so it must run while the fragment is
     * attached.
     */
    private fun setFinishView(
        root: ViewGroup,
        textView: AppCompatTextView,
        finishIv: AppCompatImageView,
        step: Int
    ) {
        textView.apply {
            text = getString(R.string.kb_setup_start_text_finish, step)
            setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_kb_setup_finish_text_color))
        }
        root.apply {
            setBackgroundResource(R.drawable.bg_keyboard_step_finish)
            isClickable = false
            isFocusable = false
        }
        ViewVisibility.show(finishIv)
    }
}
