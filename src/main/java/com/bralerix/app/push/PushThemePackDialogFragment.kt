/*
 * Shows a centered dialog that fetches a theme pack by the key in its arguments and offers to open
 * its preview. initObservers starts the fetch through PushViewModel, whose loading flag swaps the
 * progress bar and the button. The delivered pack fills the title and image and records a show
 * event. Tapping the button records a click, launches the preview if a pack has arrived, and
 * closes the dialog.
 */
package com.bralerix.app.push

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.util.ActivityLauncher
import app.util.putSource
import app.graphics.ScreenUtils
import base.BindingDialogFragment
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.DialogPushThemePackBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import ads.AdManager

class PushThemePackDialogFragment : BindingDialogFragment<DialogPushThemePackBinding>() {

    companion object {
        /**
         * Keeping the key in the arguments bundle lets it survive fragment recreation; initViews
         * reads it back under the same name.
         */
        fun newInstance(source: String, themeKey: String): PushThemePackDialogFragment {
            val arguments = bundleOf().apply {
                putSource(source)
                putString("theme_pack_key", themeKey)
            }
            return PushThemePackDialogFragment().apply {
                this.arguments = arguments
            }
        }
    }

    private val viewModel by viewModels<PushViewModel>()
    private var themePackItem: ThemePackItem? = null
    private val source = "push"
    /**
     * Read from the arguments in initViews; an absent argument leaves it empty, and the fetch and
     * both tracking events then use the empty key.
     */
    private var key = ""

    /**
     * When no pack has arrived yet, nothing is launched, but the click is still tracked with an
     * empty title and the dialog still closes.
     */
    private fun onGetTheme() {
        val context = requireActivity()
        themePackItem?.let {
            val intent = ThemePackPreviewActivity.createIntent(
                context,
                source,
                it
            )
            intent.putExtra("has_push_route", true)
            ActivityLauncher.launch(this, intent)
        }
        PushTracker.trackClick(PushType.THEME_PACK, key, themePackItem?.title ?: "")
        dismiss()
    }

    private fun setThemePackViewDetail(themePackItem: ThemePackItem) {
        this.themePackItem = themePackItem
        val context = requireActivity()
        this.themePackItem?.let { item ->
            realBinding?.apply {
                tvTitle.text = item.title
                // The thumbnail request shows the small image while the full content image loads,
                // and the placeholder colour covers both loading and failure.
                Glide.with(requireActivity())
                    .load(item.content?.imageUrl)
                    .thumbnail(Glide.with(context).load(item.thumbUrl))
                    .placeholder(R.color.bg_common_res_placeholder_color)
                    .error(R.color.bg_common_res_placeholder_color)
                    .into(ivContent)
            }
        }
        realBinding?.apply {
            loadingBar?.hide()
        }
        realBinding?.apply {
            llGetNow?.show()
        }
        // The show event fires when the pack is displayed, not when the dialog opens.
        PushTracker.trackShow(PushType.THEME_PACK, key, this.themePackItem?.title ?: "")
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogPushThemePackBinding {
        return DialogPushThemePackBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        key = arguments?.getString("theme_pack_key", "") ?: ""
    }

    override fun initObservers() {
        super.initObservers()
        AdManager.viewAdPlacement.show(binding.adContainer, requireActivity())
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.loadingBar.isVisible = it
            binding.llGetNow.isVisible = !it
        }
        viewModel.themePack.observe(viewLifecycleOwner) {
            setThemePackViewDetail(it)
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.llGetNow.setOnClickListener {
            onGetTheme()
        }
        viewModel.fetchThemePack(key)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for DialogFragment to apply
        // it.
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCancelable(true)
            // Back can dismiss the dialog, while taps outside it cannot.
            setCanceledOnTouchOutside(false)
        }
        dialog?.window?.apply {
            val params = attributes
            params.dimAmount = 0.5f
            val spacePush = resources.getDimensionPixelSize(R.dimen.push_content_margin_space)
            // One margin is taken from each side of the width and seven margins from the height,
            // so a 1080x2340 screen with a 40 px margin gives a 1000x2060 window.
            params.width = ScreenUtils.getScreenWidth() - spacePush * 2
            params.height =
                ScreenUtils.getScreenHeight(requireActivity()) - spacePush * 7
            params.gravity = Gravity.CENTER
            // Assigning the attributes back is what makes the window apply the changes.
            attributes = params
        }
    }
}
