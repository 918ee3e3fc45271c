/*
 * Shows a live keyboard preview for one step of the DIY theme editor, with a control panel below
 * it that changes with the shared view model's resType. initObservers ties the view model's
 * LiveData events to redraws of kbLayout. initControlLayout sends slider and color changes back
 * into the view model, which then emits those events. onRefresh picks the visible panel, reapplies
 * key borders, shows the native ad and relabels the next button. Navigation goes through the
 * activity only when it implements DiyPageNavigation.
 */
package com.quaberia.diy.theme.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.activityViewModels
import app.util.applicationViewModelFactory
import ad.events.UnlockNative
import ads.diy.DiyPreviewNaAd
import base.BindingFragment
import com.quaberia.diy.theme.create.CreateThemeViewModel
import com.quaberia.diy.theme.create.DiyPageNavigation
import com.quaberia.diy.theme.preview.layout.DiyBgBlurLayout
import com.quaberia.diy.theme.preview.layout.DiyButtonAlphaLayout
import com.quaberia.diy.theme.preview.layout.DiyFontColorLayout
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentDiyPreview3Binding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class PreviewFragment3 : BindingFragment<FragmentDiyPreview3Binding>(), DiyListener {

    companion object {
        const val TAG = "PreviewFragment3"
        fun newInstance(): PreviewFragment3 {
            val b = Bundle()
            return PreviewFragment3().apply { arguments = b }
        }
    }

    // Shared with the hosting activity so all DIY pages edit the same theme
    private val viewModel by activityViewModels<CreateThemeViewModel> { applicationViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initObservers() {
        super.initObservers()
        // Read once here. The button-change handler below reuses this reference, while the other
        // handlers read customTheme2 again each time.
        val customTheme = viewModel.customTheme2
        binding.kbLayout.setCurrentButtonEffect(customTheme.buttonEffect)
        // Giving the panel a click listener that does nothing makes it clickable, so taps on it
        // are consumed and do not fall through to the views underneath.
        binding.flKbControl.setOnClickListener(penetrationClickListener)
        binding.ivPreview.setOnClickListener {
            (activity as? DiyPageNavigation)?.onBack()
        }
        binding.btnNext.setOnClickListener {
            (activity as? DiyPageNavigation)?.onNext()
        }
        // The emitted value is passed straight to the keyboard as its background.
        viewModel.adjustBitmapEvent.observe(viewLifecycleOwner) {
            binding.kbLayout.setKbBackground(it)
        }
        viewModel.buttonChangedEvent.observe(viewLifecycleOwner) {
            binding.kbLayout.setKeyBorderStyle(customTheme)
            // Keeps the alpha slider in step with the theme's key border opacity after a button
            // change.
            binding.diyAlphaLayout.setAlphaValue(customTheme.keyBorderOpacity)
        }
        viewModel.textColorChangedEvent.observe(viewLifecycleOwner) {
            binding.kbLayout.setKbTextColor(viewModel.customTheme2)
        }
        viewModel.textMarginEvent.observe(viewLifecycleOwner) {
            binding.kbLayout.applyKeyBorders(viewModel.customTheme2)
        }
        viewModel.textFontChangedEvent.observe(viewLifecycleOwner) {
            binding.kbLayout.setKbTextFont(viewModel.customTheme2)
        }
        viewModel.effectItemChangedEvent.observe(viewLifecycleOwner) {
            val item = viewModel.customTheme2.buttonEffect
            binding.kbLayout.playButtonEffect(item)
        }

        // Runs after every observer is registered, so the first panel, border style, ad and button
        // label are drawn from the current theme.
        onRefresh()
    }

    override fun initViews() {
        super.initViews()
        initControlLayout()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        UnlockNative.loadAd(requireActivity())
        // Posting defers the border reapply until the keyboard's queued layout work has run. The
        // posted block rechecks realBinding because the view may be gone by then.
        realBinding?.kbLayout?.post {
            realBinding?.kbLayout?.setKeyBorderStyle(viewModel.customTheme2)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDiyPreview3Binding {
        return FragmentDiyPreview3Binding.inflate(inflater, container, false)
    }

    private fun showControlLayoutView() {
        binding.flKbControl.setBackgroundResource(R.drawable.bg_diy_blur)
        // With resType 1 only the alpha panel shows, with 2 the font panel, with 4 the sound
        // panel, and any other value except 3 shows the blur panel. For 3 all four are hidden and
        // the background set just above is replaced with the effect variant.
        when(viewModel.resType) {
            // button
            1 -> {
                binding.diyAlphaLayout.show()
                binding.diyBlurLayout.hide()
                binding.diyFontLayout.hide()
                binding.diySoundLayout.hide()
            }
            // font
            2 -> {
                binding.diyFontLayout.show()
                binding.diyBlurLayout.hide()
                binding.diyAlphaLayout.hide()
                binding.diySoundLayout.hide()
            }
            // button effect
            3 -> {
                binding.flKbControl.setBackgroundResource(R.drawable.bg_diy_blur_effect)
                binding.diyBlurLayout.hide()
                binding.diyAlphaLayout.hide()
                binding.diyFontLayout.hide()
                binding.diySoundLayout.hide()
            }
            // sound
            4 -> {
                binding.diySoundLayout.show()
                binding.diyBlurLayout.hide()
                binding.diyAlphaLayout.hide()
                binding.diyFontLayout.hide()
            }
            else -> {
                binding.diyBlurLayout.show()
                binding.diyAlphaLayout.hide()
                binding.diyFontLayout.hide()
                binding.diySoundLayout.hide()
            }
        }
        // Both sliders are reloaded from the theme whichever panel is visible, so a hidden panel
        // is already current when it is shown later.
        val customTheme = viewModel.customTheme2
        binding.diyBlurLayout.setBlur(customTheme.blur)
        binding.diyAlphaLayout.setAlphaValue(customTheme.keyBorderOpacity)
    }

    private fun initControlLayout() {
        val customTheme = viewModel.customTheme2
        // Every blur change reaches the view model, whatever the final flag says.
        binding.diyBlurLayout.setBlurWithListener(customTheme.blur, object : DiyBgBlurLayout.BlurChangeListener {
            override fun onBlurChanged(blur: Float, final: Boolean) {
                viewModel.setBgBlurBitmap(blur)
            }
        })
        binding.diyAlphaLayout.setAlphaWithListener(customTheme.keyBorderOpacity, object : DiyButtonAlphaLayout.AlphaChangeListener {
            override fun onAlphaChanged(newAlpha: Int) {
                viewModel.setButtonAlpha(newAlpha)
            }
        })
        // A color change sets the text color and also calls recoverNinePatchDrawable.
        binding.diyFontLayout.setColorWithListener(customTheme.textColor, object : DiyFontColorLayout.ColorChangeListener {
            override fun onColorChanged(@ColorInt newColor: Int) {
                viewModel.setTextColor(newColor)
                viewModel.recoverNinePatchDrawable()
            }
        })
        // All four panels report back to this fragment through DiyListener, whose okClick is
        // handled at the end of this class.
        binding.diyBlurLayout.diyListener = this
        binding.diyFontLayout.diyListener = this
        binding.diySoundLayout.diyListener = this
        binding.diyAlphaLayout.diyListener = this
    }

    private val penetrationClickListener = View.OnClickListener {
        //no op
    }

    /**
     * Shared refresh path, called at the end of initObservers; it redraws the panel, the key
     * borders, the ad and the floating button together.
     */
    fun onRefresh(allowReloadAd: Boolean = true) {
        val resType = viewModel.resType
        showControlLayoutView()
        binding.kbLayout.setKeyBorderStyle(viewModel.customTheme2)
        DiyPreviewNaAd.show(
            binding.adContainer,
            activity
        )
        refreshFloatButton()
    }

    /**
     * Uses realBinding so the call does nothing once the view is gone. When isFloatButtonSave is
     * set, the button reads Save with its drawable hidden; otherwise it reads Next with the
     * drawable shown.
     */
    fun refreshFloatButton() {
        realBinding?.apply {
            if (viewModel.isFloatButtonSave) {
                btnNext.content = getString(R.string.custom_save)
                btnNext.setDrawableVisible(false)
            } else {
                btnNext.content = getString(R.string.diy_next)
                btnNext.setDrawableVisible(true)
            }
        }
    }

    /**
     * Confirming in any panel takes the same path as the preview's back tap.
     */
    override fun okClick() {
        (activity as? DiyPageNavigation)?.onBack()
    }

}
