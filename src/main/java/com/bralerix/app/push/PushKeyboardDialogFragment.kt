/*
 * Shows a centered dialog for a keyboard push and lets the user open that keyboard theme. The
 * theme key comes from the fragment arguments. PushViewModel fetches the keyboard detail, and its
 * loading and detail LiveData drive the spinner, title and preview image. The Get Now button opens
 * the try-out screen if the theme is installed, or the detail screen otherwise. The fetched detail
 * is passed to the detail screen through ObjectCache, and show and click events are sent to
 * PushTracker.
 */
package com.bralerix.app.push

import ads.AdPlacements
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import base.BindingDialogFragment
import app.list.ObjectCache
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.main.keyboard.detail.KeyboardDetailActivity
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.DialogPushKeyboardBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import theme.ThemeManager
import app.util.ActivityLauncher
import app.util.putSource
import app.graphics.ScreenUtils

class PushKeyboardDialogFragment : BindingDialogFragment<DialogPushKeyboardBinding>() {

    /**
     * Fixed source tag that both launch branches in onGetTheme pass to the next screen.
     */
    private val source = "push"

    /**
     * Filled from the "theme_key" argument in initViews; the fetch at the end of initObservers
     * reads it, so it must be set first.
     */
    private var key: String = ""
    private var themePackageName: String = ""
    private val viewModel: PushViewModel by viewModels()
    /**
     * Stays null until a detail arrives; while null and the theme is not installed, Get Now
     * launches nothing but still tracks the click and dismisses.
     */
    private var themeDetail: KeyboardDetail? = null


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogPushKeyboardBinding {
        return DialogPushKeyboardBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // The back key can cancel the dialog, but a touch outside it cannot.
            setCancelable(true)
            setCanceledOnTouchOutside(false)
        }
        dialog?.window?.run {
            attributes = attributes.apply {
                dimAmount = 0.5f
                // Leaves the margin on both sides, e.g. a 16px margin gives 32px, so a 1080px
                // screen yields a 1048px-wide dialog.
                val padding = resources.getDimensionPixelSize(R.dimen.push_content_margin_space) * 2
                width = ScreenUtils.getScreenWidth() - padding
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
        }
    }

    override fun initViews() {
        super.initViews()
        arguments?.let {
            key = it.getString("theme_key", "")
        }
    }

    override fun initObservers() {
        super.initObservers()
        AdPlacements.pushDialog.show(binding.adContainer, requireActivity())

        // The spinner and the Get Now button are shown one at a time, so the button can't be
        // tapped mid-load.
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.loadingBar.isVisible = it
            binding.llGetNow.isVisible = !it
        }

        viewModel.keyboardDetail.observe(viewLifecycleOwner) {
            setKeyboardViewDetails(it)
        }

        binding.ivClose.setOnClickListener {
            dismiss()

        }

        binding.llGetNow.setOnClickListener {
            onGetTheme()
        }

        // Called after the observers are registered, so the result reaches setKeyboardViewDetails.
        viewModel.fetchKeyboardTheme(key)

    }


    /**
     * Also handles a null detail: the views keep their placeholders, but loading still ends and
     * the show event is still tracked.
     */
    private fun setKeyboardViewDetails(detail: KeyboardDetail?) {
        themeDetail = detail
        if (detail != null) {
            realBinding?.run {
                tvTitle.text = detail.name
                Glide.with(requireActivity())
                    .load(detail.previewImg)
                    .placeholder(R.color.bg_common_res_placeholder_color)
                    .error(R.color.bg_common_res_placeholder_color)
                    .into(ivContent)
                themePackageName = detail.pkgName
            }
        }

        // Restores the button even when the detail is null, so the user is never left on a
        // spinner.
        realBinding?.loadingBar?.let { ViewVisibility.hide(it) }
        realBinding?.llGetNow?.let { ViewVisibility.show(it) }

        // Runs on every detail emission; a null detail is tracked with an empty name.
        PushTracker.trackShow(PushType.KEYBOARD, key, detail?.name.orEmpty())
    }


    private fun onGetTheme() {
        val context = requireActivity()
        val themeManager = ThemeManager.getInstance()
        // An installed theme opens the try-out screen directly
        if (themeManager.hasInstalledTheme(themePackageName)) {
            val intent = TryoutKeyboardActivity.newPackThemeIntent(context, themePackageName, source)
            ActivityLauncher.startFromFragment(this, intent)
        } else {
            // Not installed: the detail screen is opened only when a fetched detail exists to hand
            // over.
            themeDetail?.let {
                val intent = KeyboardDetailActivity.createIntent(context, source, key)
                intent.putExtra("has_push_route", true)
                // The detail object goes through ObjectCache under "theme_detail", not through
                // intent extras.
                ObjectCache.put("theme_detail", it)
                ActivityLauncher.startFromFragment(this, intent)
            }
        }
        // The click is tracked and the dialog is dismissed on every path, even when nothing was
        // launched.
        PushTracker.trackClick(PushType.KEYBOARD, key, themeDetail?.name.orEmpty())
        dismiss()
    }

    companion object {
        fun newInstance(source: String, themeKey: String): PushKeyboardDialogFragment {
            val bundle = bundleOf()
            // The arguments carry both the source and "theme_key"; only "theme_key" is read back
            // in initViews.
            bundle.putSource(source)
            bundle.putString("theme_key", themeKey)
            return PushKeyboardDialogFragment().apply {
                arguments = bundle
            }
        }
    }

}
