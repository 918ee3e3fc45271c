/*
 * Shows a live keyboard preview for a theme being customised, with one editing panel below it. The
 * activity-scoped CreateThemeViewModel is the shared state: the panels' listeners push edits into
 * it, and the observers in initObservers redraw kbLayout from its events. onRefresh and
 * showControlLayoutView pick the panel from resType and re-sync the sliders from customTheme2.
 * They also show a native ad when the type changes.
 */
package com.quaberia.diy.theme.preview

import ad.events.UnlockNative
import ads.diy.DiyPreviewNaAd
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.util.applicationViewModelFactory
import base.BindingFragment
import com.quaberia.diy.theme.create.CreateThemeViewModel
import com.quaberia.diy.theme.create.DiyPageNavigation
import com.quaberia.diy.theme.preview.layout.DiyBgBlurLayout
import com.quaberia.diy.theme.preview.layout.DiyButtonAlphaLayout
import com.quaberia.diy.theme.preview.layout.DiyFontColorLayout
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.FragmentDiyPreviewBinding

/**
 * diy 编辑主页面的fragment，可以用来修改对应的参数，以及实时显示效果
 */
class PreviewFragment : BindingFragment<FragmentDiyPreviewBinding>(), DiyListener {

    /**
     * Scoped to the host activity, so every fragment of that activity edits the same theme object.
     */
    private val viewModel by activityViewModels<CreateThemeViewModel> { applicationViewModelFactory() }

    /**
     * Stays null until the first showControlLayoutView call; it holds the last resType so the ad
     * is shown again only when the type changes.
     */
    private var currentDiyType: Int? = null

    companion object {

        private const val TAG = "PreviewFragment"
        /**
         * Arguments are set to an empty Bundle; nothing is read from them here.
         */
        fun create(): PreviewFragment {
            val args = Bundle()
            return PreviewFragment().apply {
                arguments = args
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDiyPreviewBinding {
        return FragmentDiyPreviewBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        super.initViews()
        initControlLayout()
    }

    override fun initObservers() {
        super.initObservers()
        // Read once when the observers are set up; the button observer below uses this same
        // reference rather than reading customTheme2 again.
        val theme = viewModel.customTheme2
        binding.kbLayout.setCurrentButtonEffect(theme.buttonEffect)
        // Giving the overlay a click listener makes it clickable, so taps on it are consumed by
        // this empty handler instead of reaching the views underneath.
        binding.flKbControl.setOnClickListener(penetrationClickListener)
        // Every observer is tied to viewLifecycleOwner, so each is removed when the view is
        // destroyed and cannot touch a stale binding.
        viewModel.adjustBitmapEvent.observe(
            viewLifecycleOwner,
            Observer { bitmap ->
                binding.kbLayout.setKbBackground(bitmap)
            }
        )
        // Redraws the key borders and moves the alpha slider to the stored opacity, keeping both
        // in step after any button change.
        viewModel.buttonChangedEvent.observe(
            viewLifecycleOwner,
            Observer {
                binding.kbLayout.setKeyBorderStyle(theme)
                binding.diyAlphaLayout.setAlphaValue(theme.keyBorderOpacity)
            }
        )
        viewModel.textColorChangedEvent.observe(
            viewLifecycleOwner,
            Observer {
                binding.kbLayout.setKbTextColor(viewModel.customTheme2)
            }
        )
        viewModel.textMarginEvent.observe(viewLifecycleOwner, Observer {
            binding.kbLayout.applyKeyBorders(viewModel.customTheme2)
        })
        viewModel.textFontChangedEvent.observe(viewLifecycleOwner, Observer {
            binding.kbLayout.setKbTextFont(viewModel.customTheme2)
        })
        viewModel.effectItemChangedEvent.observe(viewLifecycleOwner, Observer {
            val effectItem = viewModel.customTheme2.buttonEffect
            binding.kbLayout.playButtonEffect(effectItem)
        })
        // Runs after all observers are registered, so the first panel selection and border style
        // are applied to a fully wired view.
        onRefresh()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        UnlockNative.loadAd(requireActivity())
        // Posting defers the call until kbLayout's queued work has run, for example its layout
        // pass. The binding is checked for null again inside the block because the view may be
        // destroyed before it runs.
        realBinding?.kbLayout?.post {
            realBinding?.kbLayout?.setKeyBorderStyle(viewModel.customTheme2)
        }
    }

    fun onRefresh() {
        val type = viewModel.resType
        showControlLayoutView()
        binding.kbLayout.setKeyBorderStyle(viewModel.customTheme2)
    }

    /**
     * Goes back only if the activity implements DiyPageNavigation; otherwise the click does
     * nothing.
     */
    override fun okClick() {
        (activity as? DiyPageNavigation)?.onBack()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 穿透点击键盘区域
     */
    private val penetrationClickListener = View.OnClickListener {
    }

    /**
     * 初始化下面的控制区域
     */
    private fun initControlLayout() {
        val theme = viewModel.customTheme2
        binding.diyBlurLayout.setBlurWithListener(
            theme.blur,
            object : DiyBgBlurLayout.BlurChangeListener {
                // The final flag is ignored, so every intermediate blur value during a drag is
                // passed to the view model.
                override fun onBlurChanged(blur: Float, final: Boolean) {
                    viewModel.setBgBlurBitmap(blur)
                }
            }
        )

        binding.diyAlphaLayout.setAlphaWithListener(
            theme.keyBorderOpacity,
            object : DiyButtonAlphaLayout.AlphaChangeListener {
                override fun onAlphaChanged(alpha: Int) {
                    viewModel.setButtonAlpha(alpha)
                }
            }
        )

        binding.diyFontLayout.setColorWithListener(
            theme.textColor,
            object : DiyFontColorLayout.ColorChangeListener {
                override fun onColorChanged(@ColorInt color: Int) {
                    // The text colour is stored first, and only then is recoverNinePatchDrawable
                    // called.
                    viewModel.setTextColor(color)
                    viewModel.recoverNinePatchDrawable()
                }
            }
        )

        // This fragment is the DiyListener for all five panels, so okClick from any of them
        // navigates back.
        binding.diyBlurLayout.diyListener = this
        binding.diyFontLayout.diyListener = this
        binding.diyEffectLayout.diyListener = this
        binding.diySoundLayout.diyListener = this
        binding.diyAlphaLayout.diyListener = this
    }

    /**
     * 根据当前ResType显示不同的控制view界面
     */
    private fun showControlLayoutView() {
        // Exactly one panel is shown for each type: 1 shows alpha, 2 shows font colour, 3 shows
        // effect and 4 shows sound. Any other value, including 0 or negative, falls through to the
        // blur panel.
        when (viewModel.resType) {
            1 -> {
                ViewVisibility.show(binding.diyAlphaLayout)
                ViewVisibility.hide(binding.diyEffectLayout)
                ViewVisibility.hide(binding.diyBlurLayout)
                ViewVisibility.hide(binding.diyFontLayout)
                ViewVisibility.hide(binding.diySoundLayout)
            }
            2 -> {
                ViewVisibility.show(binding.diyFontLayout)
                ViewVisibility.hide(binding.diyEffectLayout)
                ViewVisibility.hide(binding.diyBlurLayout)
                ViewVisibility.hide(binding.diyAlphaLayout)
                ViewVisibility.hide(binding.diySoundLayout)
            }
            3 -> {
                ViewVisibility.show(binding.diyEffectLayout)
                ViewVisibility.hide(binding.diyBlurLayout)
                ViewVisibility.hide(binding.diyAlphaLayout)
                ViewVisibility.hide(binding.diyFontLayout)
                ViewVisibility.hide(binding.diySoundLayout)
            }
            4 -> {
                ViewVisibility.show(binding.diySoundLayout)
                ViewVisibility.hide(binding.diyEffectLayout)
                ViewVisibility.hide(binding.diyBlurLayout)
                ViewVisibility.hide(binding.diyAlphaLayout)
                ViewVisibility.hide(binding.diyFontLayout)
            }
            else -> {
                ViewVisibility.show(binding.diyBlurLayout)
                ViewVisibility.hide(binding.diyEffectLayout)
                ViewVisibility.hide(binding.diyAlphaLayout)
                ViewVisibility.hide(binding.diyFontLayout)
                ViewVisibility.hide(binding.diySoundLayout)
            }
        }
        // The blur and alpha controls are reset from the theme on every refresh, even while they
        // are hidden.
        val theme = viewModel.customTheme2
        binding.diyBlurLayout.setBlur(theme.blur)
        binding.diyAlphaLayout.setAlphaValue(theme.keyBorderOpacity)
        val currentType = currentDiyType
        val newType = viewModel.resType
        // For example, with resType values 2, 2 and 3 in order, the ad is shown on the first call,
        // skipped on the second and shown again on the third.
        if (currentType == null || currentType != newType) {
            currentDiyType = viewModel.resType
            DiyPreviewNaAd.show(binding.adContainer, activity)
        }
    }
}
