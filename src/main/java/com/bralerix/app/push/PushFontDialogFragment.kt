/*
 * Shows a centred dialog for one resource chosen by a key in its arguments, renders that
 * resource's preview text and opens its content page when the user confirms. newInstance puts the
 * source and key into the arguments, and initViews copies the key into a field. initObservers
 * wires the loading and data LiveData and the click listeners, then calls fetchZalleRio(key), so
 * results arrive through those observers. Each data value is stored in fontItem, which onGetFont
 * needs in order to open the content activity. onStart sizes and dims the window.
 */
package com.bralerix.app.push

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import base.BindingDialogFragment
import com.bralerix.zallerio.ZalleRioContentActivity
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.modularization.ZalleRio
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.DialogPushFontBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.graphics.ScreenUtils
import app.util.ActivityLauncher
import app.util.putSource
import ads.AdPlacements

class PushFontDialogFragment : BindingDialogFragment<DialogPushFontBinding>() {

    /**
     * Stays empty until initViews reads the argument, and is used for both the fetch and tracking.
     */
    private var key: String = ""
    /**
     * Stays null until the first zalleRio value arrives.
     */
    private var fontItem: ZalleRioResouce? = null

    private val viewModel: PushViewModel by viewModels()

    companion object {
        // The font_key written here is the key initViews reads back.
        fun newInstance(source: String, fontKey: String): PushFontDialogFragment {
            val args = bundleOf()
            args.putSource(source)
            args.putString("font_key", fontKey)

            val fragment = PushFontDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): DialogPushFontBinding? {
        return DialogPushFontBinding.inflate(inflater, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // It is set in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun initViews() {
        super.initViews()
        arguments?.let {
            // A missing argument leaves key empty, and that empty key is still passed to
            // fetchZalleRio.
            this.key = it.getString("font_key", "")
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // The back button may cancel the dialog, but a touch outside it may not.
            setCancelable(true)
            setCanceledOnTouchOutside(false)
        }
        val window = dialog?.window ?: return
        val params = window.attributes
        params.dimAmount = 0.5f
        val space = resources.getDimensionPixelSize(R.dimen.push_content_margin_space)
        // The width is the screen width less one margin on each side. For example, a 1080 px
        // screen with a 48 px space gives 984 px.
        params.width = ScreenUtils.getScreenWidth() - (2 * space)
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        window.attributes = params
    }


    override fun initObservers() {
        super.initObservers()

        AdPlacements.viewPlacement.show(binding.adContainer, requireActivity())

        // The bar and the button are shown exclusively: true shows only the bar, and false shows
        // only the button.
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.loadingBar.visibility = if (it) View.VISIBLE else View.GONE
            binding.llGetNow.visibility = if (!it) View.VISIBLE else View.GONE
        }

        viewModel.zalleRio.observe(viewLifecycleOwner) { data ->
            this.setFontViewDetail(data)
        }

        binding.ivClose.setOnClickListener { this.dismiss() }

        binding.llGetNow.setOnClickListener { onGetFont() }

        // The fetch comes after the observers are registered, and it uses whatever key initViews
        // has already stored.
        viewModel.fetchZalleRio(key)
    }

    /**
     * This works before data loads: with fontItem null no activity starts, but the click is still
     * tracked with an empty preview and the dialog closes.
     */
    private fun onGetFont() {
        val activity = requireActivity()
        fontItem?.let {
            val intent = ZalleRioContentActivity.newIntentForPageStyle(
                activity,
                it,
                "push"
            )
            // Flags the Intent so the content activity can tell that it was reached from a push.
            intent.putExtra("has_push_route", true)
            ActivityLauncher.start(this@PushFontDialogFragment, intent)
        }

        val preview = fontItem?.preview?:""
        // This uses the same type as trackShow below.
        PushTracker.trackClick(PushType.ZALLE_RIO, key, preview)

        this@PushFontDialogFragment.dismiss()
    }

    /**
     * Each emitted value replaces fontItem, fills the title and sample text through ZalleRio's
     * formatting, and forces the bar hidden and the button shown whatever loading says. It records
     * one show event per emission, and a missing realBinding leaves the views untouched.
     */
    private fun setFontViewDetail(data: ZalleRioResouce) {
        fontItem = data
        val activity = requireActivity()
        val content = activity.getString(R.string.cool_font_sample_content)

        fontItem?.let { item ->
            val previewText = ZalleRio.getInstance().getZalleRioString(item.preview, item)
            realBinding?.let {
                it.tvTitle.text = previewText
                it.tvZalleRioTitle.text = previewText
                it.tvZalleRioContent.text = ZalleRio.getInstance().getZalleRioString(content, item)
            }
        }

        realBinding?.loadingBar?.let { ViewVisibility.hide(it) }
        realBinding?.llGetNow?.let { ViewVisibility.show(it) }

        val preview = fontItem?.preview?:""
        PushTracker.trackShow(PushType.ZALLE_RIO, key, preview)
    }
}
