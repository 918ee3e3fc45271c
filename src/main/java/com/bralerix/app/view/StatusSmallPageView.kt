/*
 * Placeholder overlay that shows a loading view or an error group with a retry button, and is
 * visible only while one of them is on. It reads no XML attributes: attrs only reaches the
 * FrameLayout constructor, and construction just wires the retry button. Callers show and hide the
 * states with setLoadingVisible and setErrorVisible and supply the retry action through
 * retryListener or setRetryListener.
 */
package com.bralerix.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.synovik.inputmethod.databinding.LayoutStatusSmallPageBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * 页面占位的布局，用于在页面刚打开时，显示loading或者error布局
 */
class StatusSmallPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    companion object

    private val binding = LayoutStatusSmallPageBinding.inflate(LayoutInflater.from(context), this, true)

    // 透明背景启用标志位（默认不启用）
    private var transparentBgEnabled = false
    // 透明背景色
    @ColorInt
    private var transparentColor = -1
    // 页面背景色
    @ColorInt
    private var pageBackgroundColor = -1

    // 0 表示loading，1 表示error
    private var state = -1

    // error提示文字
    var errorText: CharSequence = ""
        set(value) {
            field = value
            // Updates the TextView at once, so text set before setErrorVisible(true) is already in
            // place when the group appears.
            binding.errorTV.text = value
        }
    // 重试点击事件
    var retryListener: (() -> Unit)? = null

    /** The form the pages set [retryListener] by. */
    @JvmName("setRetryListenerBlock")
    fun setRetryListener(listener: () -> Unit) {
        // Renamed on the JVM because the property's generated setter has the same signature; the
        // block is stored in that same property.
        retryListener = listener
    }
    // 是否显示loading
    private var loading = false
    // 是否显示error
    private var error = false

    // 初始化，设置重试点击事件
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        binding.retryBtn.setOnClickListener {
            // Looked up at click time, so a listener set later still runs; with none set, the tap
            // does nothing.
            retryListener?.invoke()
        }
    }

    // 设置loading或者error状态
    private fun setState(state: Int) {
        this.state = state
        when (state) {
            0 -> setLoadingVisible(true)
            1 -> setErrorVisible(true)
            else -> {}
        }
    }

    // 设置error状态的显示隐藏
    fun setErrorVisible(visible: Boolean) {
        error = visible
        binding.errorGroup.isVisible = visible
        updateBackground(true, visible)
        // The overlay's visibility uses both flags; for example, setErrorVisible(false) while
        // loading is on leaves the overlay shown.
        updateVisibility()
    }

    // 设置loading状态的显示隐藏
    fun setLoadingVisible(visible: Boolean) {
        loading = visible
        binding.loadingView.isVisible = visible
        updateBackground(false, visible)
        updateVisibility()
    }

    // 更新背景色（仅在启用标志位传true生效）
    private fun updateBackground(isError: Boolean, shown: Boolean) {
        if (!transparentBgEnabled) {
            return
        }
        when (isError) {
            true -> when (shown) {
                true -> setBackgroundColor(pageBackgroundColor)
                false -> setBackgroundColor(transparentColor)
            }
            false -> setBackgroundColor(transparentColor)
        }
    }

    // 根据loading和error的显示情况，设置当前布局的显示隐藏
    private fun updateVisibility() {
        // false sets GONE, so the hidden overlay takes no layout space.
        isVisible = loading || error
    }

    init {
        initAttributes(context, attrs)
        if (transparentBgEnabled) {
            // 遵循XML标志位启用透明背景
            transparentColor = ContextCompat.getColor(context, R.color.transparent)
            pageBackgroundColor = ContextCompat.getColor(context, R.color.bg_common_page_color)
        }
    }
}
