/*
 * Shows the keyboard-theme preview screen with one adjustment panel picked by the shared view
 * model's resType, plus a native ad. The view model is scoped to the activity, so the blur, alpha
 * and text-color panels write straight into the same theme state other pages read. initViews binds
 * each panel to its starting value from customTheme2 and routes its changes back to the view
 * model. initObservers wires the close button and click blockers, subscribes to view-model events,
 * then calls onRefresh to set panel visibility and show the ad.
 */
package com.quaberia.diy.theme.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import ad.events.UnlockNative
import ads.diy.DiyPreviewNaAd
import app.util.applicationViewModelFactory
import base.BindingFragment
import com.quaberia.diy.theme.create.CreateThemeViewModel
import com.quaberia.diy.theme.create.DiyPageNavigation
import com.quaberia.diy.theme.preview.layout.DiyBgBlurLayout
import com.quaberia.diy.theme.preview.layout.DiyButtonAlphaLayout
import com.quaberia.diy.theme.preview.layout.DiyFontColorLayout
import com.bralerix.widget.ViewVisibility.hide
import com.bralerix.widget.ViewVisibility.show
import com.synovik.inputmethod.databinding.FragmentDiyPreviewViewBinding

class PreviewViewFragment : BindingFragment<FragmentDiyPreviewViewBinding>() {

    companion object {
        private const val TAG = "PreviewFragment"
    }

    /**
     * Scoped to the host activity and built by applicationViewModelFactory, so every fragment of
     * that activity using activityViewModels shares this one instance and its customTheme2.
     */
    private val viewModel: CreateThemeViewModel by activityViewModels { applicationViewModelFactory() }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDiyPreviewViewBinding {
        // The parent is passed only for layout params; attachToParent is false because the
        // fragment host attaches the returned view.
        return FragmentDiyPreviewViewBinding.inflate(inflater, container, false)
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
        val currentTheme = viewModel.customTheme2
        // The safe cast means the close button does nothing when the host activity does not
        // implement DiyPageNavigation.
        binding.ivClose.setOnClickListener {
            (activity as? DiyPageNavigation)?.onBack()
        }

        //防止穿透操作
        binding.rootKbGroup.setOnClickListener(penetrationClickListener)
        // Giving these containers a click listener makes them clickable, so taps on them are
        // consumed instead of reaching views underneath.
        binding.adGroup.setOnClickListener(penetrationClickListener)
        binding.flKbControl.setOnClickListener(penetrationClickListener)

        viewModel.adjustBitmapEvent.observe(
            viewLifecycleOwner,
            Observer {
            }
        )

        viewModel.buttonChangedEvent.observe(
            viewLifecycleOwner,
            Observer {
                binding.diyAlphaLayout.setAlphaValue(currentTheme.keyBorderOpacity)
            }
        )

        viewModel.textColorChangedEvent.observe(
            viewLifecycleOwner,
            Observer {
            }
        )

        viewModel.textMarginEvent.observe(
            viewLifecycleOwner,
            Observer {
            }
        )

        viewModel.textFontChangedEvent.observe(
            viewLifecycleOwner,
            Observer {
            }
        )

        viewModel.effectItemChangedEvent.observe(
            viewLifecycleOwner,
            Observer {
                viewModel.customTheme2.buttonEffect
            }
        )
        // Runs once the observers are in place, so panel visibility and the ad are set up when the
        // view is created.
        onRefresh()
    }

    override fun onResume() {
        super.onResume()
        //加广告
        UnlockNative.loadAd(requireActivity())
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun showControlLayoutView() {
        //控制ui的显示和隐藏
        when (viewModel.resType) {
            1 -> {
                show(binding.diyAlphaLayout)
                hide(binding.diyBlurLayout)
                hide(binding.diyFontLayout)
                hide(binding.diySoundLayout)
            }
            2 -> {//字体颜色
                show(binding.diyFontLayout)
                hide(binding.diyBlurLayout)
                hide(binding.diyAlphaLayout)
                hide(binding.diySoundLayout)
            }
            3 -> {
                hide(binding.diyBlurLayout)
                hide(binding.diyAlphaLayout)
                hide(binding.diyFontLayout)
                hide(binding.diySoundLayout)
            }
            4 -> { //键盘音
                show(binding.diySoundLayout)
                hide(binding.diyBlurLayout)
                hide(binding.diyAlphaLayout)
                hide(binding.diyFontLayout)
            }
            else -> {//背景模糊控制
                show(binding.diyBlurLayout)
                hide(binding.diyAlphaLayout)
                hide(binding.diyFontLayout)
                hide(binding.diySoundLayout)
            }
        }

        // Re-syncs the blur and alpha panels to the theme's current values, including when those
        // panels are hidden.
        viewModel.customTheme2.let {
            binding.diyBlurLayout.setBlur(it.blur)
            binding.diyAlphaLayout.setAlphaValue(it.keyBorderOpacity)
        }
    }

    /**
     * 初始化布局
     */
    private fun initControlLayout() {
        val currentTheme = viewModel.customTheme2
        binding.diyBlurLayout.setBlurWithListener(
            currentTheme.blur, object : DiyBgBlurLayout.BlurChangeListener {
                override fun onBlurChanged(blur: Float, final: Boolean) {
                    // Forwards every blur value, whether or not the change is final.
                    viewModel.setBgBlurBitmap(blur)
                }
            }
        )

        binding.diyAlphaLayout.setAlphaWithListener(
            currentTheme.keyBorderOpacity, object : DiyButtonAlphaLayout.AlphaChangeListener {
                override fun onAlphaChanged(alpha: Int) {
                    viewModel.setButtonAlpha(alpha)
                }
            }
        )
        binding.diyFontLayout.setColorWithListener(
            currentTheme.textColor, object : DiyFontColorLayout.ColorChangeListener {
                override fun onColorChanged(@ColorInt color: Int) {
                    // The text color is stored before recoverNinePatchDrawable is called, keeping
                    // this order on each color change.
                    viewModel.setTextColor(color)
                    viewModel.recoverNinePatchDrawable()
                }
            }
        )
    }

    /**
     * 刷新ui
     */
    fun onRefresh() {
        val resType = viewModel.resType
        showControlLayoutView()
        // Public so it can be called again to re-apply panel visibility for the current resType
        // and show the ad in adContainer.
        DiyPreviewNaAd.show(binding.adContainer, requireActivity())
    }

    /**
     * A property initializer, so it already exists when initObservers assigns it; its empty body
     * only consumes the click.
     */
    private val penetrationClickListener = View.OnClickListener {}

}
