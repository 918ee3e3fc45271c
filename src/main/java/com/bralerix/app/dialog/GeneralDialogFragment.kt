/*
 * Shows a centered confirmation dialog that is assembled through a static builder in the
 * companion. Setters write texts and color resource ids into one shared Bundle and keep callbacks
 * in companion fields. build() copies the bundle into the new fragment's arguments and copies the
 * callbacks into its own fields. In onViewCreated the arguments are applied to the bound views,
 * and each button dismisses only when its callback returns true. The shared builder state is then
 * cleared, so one chain should run from newBuilder to build before another chain starts.
 */
package com.bralerix.app.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.graphics.ScreenUtils
import base.BindingDialogFragment
import com.bralerix.widget.ViewVisibility as ViewVisibilityHelper
import com.synovik.inputmethod.databinding.DialogFragmentGeneralBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * 确认对话框
 */
class GeneralDialogFragment : BindingDialogFragment<DialogFragmentGeneralBinding>() {

    companion object {

        /**
         * Every dialog reads this in onStart rather than copying it at build time, so changing it
         * also affects dialogs that are already built.
         */
        private var canceledOnTouchOutside = false
        private var cancelable = true

        /**
         * Click callbacks return true to dismiss the dialog and false to keep it open. build()
         * hands them to the dialog, and clear() resets them.
         */
        private var positiveClick: (() -> Boolean)? = null
        private var negativeClick: (() -> Boolean)? = null
        private var showListener: (() -> Unit)? = null
        private var dismissListener: (() -> Unit)? = null

        /**
         * One Bundle that every setter writes into; a key that syncGeneralViewSettings does not
         * read leaves the matching view unchanged.
         */
        private val bundle = Bundle()

        /** Starts a new dialog with [content] as its text; see [clear] for what carries over. */
        fun newBuilder(content: CharSequence): Companion {
            // Clearing first drops the text, colors and callbacks left by an earlier chain, so
            // they don't leak into this dialog.
            clear()
            return setContent(content)
        }

        fun setTitle(text: CharSequence): Companion {
            bundle.putCharSequence("title_text", text)
            return this
        }

        fun setContent(text: CharSequence): Companion {
            bundle.putCharSequence("content", text)
            return this
        }

        /**
         * Stores a color resource id, not a color value; ContextCompat.getColor resolves it when
         * the view is filled.
         */
        fun setContentColor(@ColorRes contentColorId: Int): Companion {
            bundle.putInt("contentColor", contentColorId)
            return this
        }

        fun setCanceledOnTouchOutside(canceledOnTouch: Boolean): Companion {
            canceledOnTouchOutside = canceledOnTouch
            return this
        }

        /**
         * The default callback returns true, so calling this without an argument makes the
         * negative button simply dismiss; if it is never called, negativeAction stays null and
         * that button does nothing.
         */
        fun setNegativeClick(click: () -> Boolean = { true }): Companion {
            GeneralDialogFragment.negativeClick = click
            return this
        }


        /**
         * There is no default here: without this call positiveAction is null and clicking the
         * positive button never dismisses.
         */
        fun setPositiveClick(click: () -> Boolean): Companion {
            GeneralDialogFragment.positiveClick = click
            return this
        }

        fun setPositiveText(text: CharSequence): Companion {
            bundle.putCharSequence("positive", text)
            return this
        }

        fun setPositiveColor(@ColorRes colorId: Int): Companion {
            bundle.putInt("positiveColor", colorId)
            return this
        }

        fun setNegativeText(text: CharSequence): Companion {
            bundle.putCharSequence("negative", text)
            return this
        }

        fun setNegativeColor(@ColorRes colorId: Int): Companion {
            bundle.putInt("negativeColor", colorId)
            return this
        }

        fun setShowListener(click: () -> Unit): Companion {
            GeneralDialogFragment.showListener = click
            return this
        }

        fun setDismissListener(click: () -> Unit): Companion {
            GeneralDialogFragment.dismissListener = click
            return this
        }

        /**
         * Empties the bundle and resets the callbacks. The companion flags keep their values.
         */
        fun clear() {
            bundle.clear()
            positiveClick = null
            negativeClick = null
            showListener = null
            dismissListener = null
        }

        /**
         * The returned dialog gets a copy of the shared bundle as its arguments.
         */
        fun build(): GeneralDialogFragment {
            val dialog = GeneralDialogFragment()
            // The copy keeps this dialog's arguments intact when the shared bundle is later
            // emptied by newBuilder or by syncGeneralViewSettings.
            dialog.arguments = Bundle(bundle)
            // Only the lambda references are assigned here, so later resetting the companion
            // fields leaves this dialog's actions in place.
            dialog.positiveAction = positiveClick
            dialog.negativeAction = negativeClick
            dialog.showAction = showListener
            return dialog
        }
    }

    /**
     * Per-instance callbacks that are set only by build().
     */
    private var positiveAction: (() -> Boolean)? = null
    private var negativeAction: (() -> Boolean)? = null
    private var showAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which happens after onCreate, so the
        // no-title style and CenterDialog theme take effect.
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun onStart() {
        super.onStart()
        // Tapping outside dismisses only when the builder enabled it; back press does.
        dialog?.run {
            setCanceledOnTouchOutside(GeneralDialogFragment.canceledOnTouchOutside)
            setCancelable(true)
        }
        val window = dialog?.window
        if (window != null) {
            val params = window.attributes
            // Dims the activity behind the dialog to half.
            params.dimAmount = 0.5f
            val marginSpace = resources.getDimensionPixelSize(R.dimen.general_dialog_margin_space_size)
            // Leaves the margin on both sides; for example, a 1080 px screen with a 40 px margin
            // gives 1080 - 80 = 1000 px.
            params.width = ScreenUtils.getScreenWidth() - marginSpace * 2
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            // Assigning the attributes back is what makes the window apply the edited params.
            window.attributes = params
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are filled before the listeners and showAction run, so the show callback sees the
        // final texts.
        syncGeneralViewSettings()
        binding.tvNegative.setOnClickListener {
            // invoke() on a null action yields null, which is not true, so an unset callback
            // leaves the dialog open.
            if (negativeAction?.invoke() == true) {
                dismiss()
            }
        }
        binding.tvPositive.setOnClickListener {
            if (positiveAction?.invoke() == true) {
                dismiss()
            }
        }
        // Runs each time the view is created.
        showAction?.invoke()
    }

    private fun syncGeneralViewSettings() {
        val context = requireContext()
        // With no arguments nothing is applied, and the clear() at the end is skipped as well.
        val argument = arguments ?: return
        // Throughout this method, -1 marks an int key that was never set; here it keeps the
        // layout's background.
        argument.getInt("generalSrcId", -1).takeIf { it != -1 }?.run {
            binding.bgRootView.setBackgroundResource(this)
        }
        // An empty or missing title hides the view and blanks its text; otherwise the title is
        // shown with its optional color and size.
        argument.getCharSequence("title_text", "").takeIf { it.isNotEmpty() }?.run {
            val titleColor = argument.getInt("title_color", -1)
            val titleSize = argument.getInt("title_size", -1)
            binding.tvTitle.apply {
                ViewVisibilityHelper.show(this)
                if (titleColor != -1) {
                    setTextColor(ContextCompat.getColor(context, titleColor))
                }
                if (titleSize != -1) {
                    // The TextView textSize setter takes sp, so the stored int is treated as sp.
                    textSize = titleSize.toFloat()
                }
                // this@run is the title CharSequence, not the TextView receiver of apply.
                text = this@run
            }
        }?: kotlin.run {
            binding.tvTitle.text = ""
            ViewVisibilityHelper.hide(binding.tvTitle)
        }
        val contentText: CharSequence = argument.getCharSequence("content", "")
        val contentColor = argument.getInt("contentColor", -1)
        val contentSize = argument.getInt("contentSize", -1)
        binding.tvText.apply {
            // Empty content keeps the text the layout gave tvText, unlike the title, which is
            // cleared.
            if (contentText.isNotEmpty()) {
                text = contentText
            }
            if (contentColor != -1) {
                setTextColor(ContextCompat.getColor(context, contentColor))
            }
            if (contentSize != -1) {
                textSize = contentSize.toFloat()
            }
        }
        val negativeText = argument.getCharSequence("negative", "")
        val negativeBgResId = argument.getInt("negativeBgResId", -1)
        val negativeColor = argument.getInt("negativeColor", -1)
        val negativeSize = argument.getInt("negativeSize", -1)
        binding.tvNegative.apply {
            if (negativeText.isNullOrEmpty()) {
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                visibility = View.INVISIBLE
            } else {
                text = negativeText
                if (negativeColor != -1) {
                    setTextColor(ContextCompat.getColor(context, negativeColor))
                }
                if (negativeSize != -1) {
                    textSize = negativeSize.toFloat()
                }
                if (negativeBgResId != -1) {
                    setBackgroundResource(negativeBgResId)
                }
            }
        }
        val positiveText = argument.getCharSequence("positive", "")
        val positiveBgResId = argument.getInt("positiveBgResId", -1)
        val positiveColor = argument.getInt("positiveColor", -1)
        val positiveSize = argument.getInt("positiveSize", -1)
        binding.tvPositive.apply {
            // Empty positive text keeps the layout's default label; unlike the negative button,
            // this button is never hidden.
            if (positiveText.isNotEmpty()) {
                text = positiveText
            }
            if (positiveColor != -1) {
                setTextColor(ContextCompat.getColor(context, positiveColor))
            }
            if (positiveSize != -1) {
                textSize = positiveSize.toFloat()
            }
            if (positiveBgResId != -1) {
                setBackgroundResource(positiveBgResId)
            }
        }
        // Resets the shared builder once this dialog has used it; this dialog keeps its copied
        // arguments and actions.
        clear()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): DialogFragmentGeneralBinding {
        // requestFeature only works before the window's content is set, and calling it here,
        // before the binding's root exists, keeps that order.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return DialogFragmentGeneralBinding.inflate(inflater, parent, false)
    }
}
