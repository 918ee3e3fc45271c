/*
 * Placeholder overlay that shows a loading view or an error group with a retry button, and stays
 * visible only while one of them is on. Construction reads the XML attributes first, then resolves
 * background colors if the transparent-background flag was set. After that, callers drive it
 * through setLoadingVisible and setErrorVisible, which update the child, the background and the
 * overlay's visibility in that order.
 */
package com.bralerix.app.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.synovik.inputmethod.R as InputMethodR
import com.synovik.inputmethod.databinding.LayoutStatusPageBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.graphics.ScreenUtils

/**
 * 页面占位的布局，用于在页面刚打开时，显示loading或者error布局
 */
class StatusPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    companion object

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * FrameLayout; it is initialized before the init block uses it.
     */
    private val binding = LayoutStatusPageBinding.inflate(LayoutInflater.from(context), this, true)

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
            // Only this setter keeps the field and the TextView in step; error text read from XML
            // goes to the TextView alone, so the property still reads empty after it.
            field = value
            binding.errorTV.text = value
        }
    // 重试点击事件
    var retryListener: (() -> Unit)? = null

    // Kotlin callers use both forms; the JVM name keeps this apart from the property's setter.
    @JvmName("putRetryListener")
    fun setRetryListener(listener: (() -> Unit)?) {
        retryListener = listener
    }
    // 是否显示loading
    private var loading = false
    // 是否显示error
    private var error = false

    // 初始化，读取布局配置
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val t = context.obtainStyledAttributes(attrs, InputMethodR.styleable.StatusPageView)
        // The default -1 leaves loading and error hidden and never calls updateVisibility, so the
        // view keeps its own visibility. This runs before transparentBgEnabled is read below, so
        // the XML state changes visibility only, never the background.
        setState(t.getInt(InputMethodR.styleable.StatusPageView_spv05State, -1))
        if (t.hasValue(InputMethodR.styleable.StatusPageView_spv01ErrorDrawable)) {
            val drawable = t.getDrawable(InputMethodR.styleable.StatusPageView_spv01ErrorDrawable)
            binding.ivEmpty.setImageDrawable(drawable)
        }
        if (t.hasValue(InputMethodR.styleable.StatusPageView_spv02ErrorText)) {
            val errorText = t.getString(InputMethodR.styleable.StatusPageView_spv02ErrorText)
            // Color and size are applied only when error text is given in XML; the size is read in
            // pixels and defaults to ScreenUtils.spToPx(14), hence COMPLEX_UNIT_PX below.
            val errorColor = t.getColor(InputMethodR.styleable.StatusPageView_spv03ErrorTextColor, Color.WHITE)
            val errorTextSize = t.getDimensionPixelSize(InputMethodR.styleable.StatusPageView_spv04ErrorTextSize, ScreenUtils.spToPx(14).toInt())

            binding.errorTV.apply {
                text = errorText
                setTextColor(errorColor)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, errorTextSize.toFloat())
            }
        }
        // 读取是否启用透明背景标志位
        transparentBgEnabled = t.getBoolean(InputMethodR.styleable.StatusPageView_spv00TransparentBg, false)
        t.recycle()

        // 点击重试
        binding.retryBtn.setOnClickListener {
            // Reads retryListener at click time, so a listener set after construction still works
            // and a null one makes the tap do nothing.
            retryListener?.invoke()
        }
    }

    // 设置loading或者error状态
    private fun setState(state: Int) {
        this.state = state
        // Only turns a state on: 0 shows loading, 1 shows error, and neither hides the other;
        // other values change nothing.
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
        // Only a shown error gets the page color; hiding the error or any loading call sets the
        // transparent color.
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
        // isVisible false means GONE; for example, with loading on, setLoadingVisible(false) while
        // error is false hides the whole overlay.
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
