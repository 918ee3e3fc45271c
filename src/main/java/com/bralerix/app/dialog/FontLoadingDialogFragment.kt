/*
 * Shows a small centered loading dialog whose text can be customized through its arguments. The
 * companion builds instances around one shared Bundle. withContent writes the text into that
 * bundle, and newInstance hands the same bundle to each new fragment, so content set once is
 * reused by every later instance. When the view is created, initLoading reads the arguments and
 * applies only the values that were set.
 */
package com.bralerix.app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import base.BindingDialogFragment
import com.synovik.inputmethod.databinding.DialogFontSaveLoadingBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class FontLoadingDialogFragment : BindingDialogFragment<DialogFontSaveLoadingBinding>() {
    private fun initLoading() {
        val argument = arguments ?: return
        val context = requireContext()
        // -1 marks an unset color or size. contentColor is a color resource id resolved with
        // ContextCompat, and contentSize uses the TextView's default unit, scaled pixels.
        val contentColor = argument.getInt("contentColor", -1)
        val content = argument.getCharSequence("content", "")
        val contentSize = argument.getInt("contentSize", -1)

        val textView = binding.tvLoading
        if (content.isNotEmpty()) {
            textView.text = content
        }
        if (contentColor != -1) {
            textView.setTextColor(ContextCompat.getColor(context, contentColor))
        }
        if (contentSize != -1) {
            textView.textSize = contentSize.toFloat()
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touches outside do not close the dialog, but back still cancels it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        val window = dialog.window
        window?.let {
            val layoutParams = window.attributes.apply {
                dimAmount = 0.5f
                // Width and height both use the same dimension, which gives a square dialog.
                width = resources.getDimensionPixelSize(R.dimen.font_save_loading_size)
                height = resources.getDimensionPixelSize(R.dimen.font_save_loading_size)
                gravity = Gravity.CENTER
            }
            window.attributes = layoutParams
        }
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLoading()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogFontSaveLoadingBinding {
        return DialogFontSaveLoadingBinding.inflate(inflater, container, false)
    }

    companion object {
        private val bundle = Bundle()
        fun newInstance(): FontLoadingDialogFragment {
            return FontLoadingDialogFragment().apply {
                arguments = bundle
            }
        }

        /**
         * Returns the companion so calls can be chained, as in withContent(text).newInstance().
         */
        fun withContent(content: CharSequence): Companion {
            bundle.putCharSequence("content", content)
            return this
        }
    }
}
