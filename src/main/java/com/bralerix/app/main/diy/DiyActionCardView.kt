/*
 * Flat CardView that inflates a text label, a background, an action icon and an add icon from its
 * layout, then fills them from XML attributes. Property initializers run before the init block, so
 * the binding already exists when initAttrs uses it.
 */
package com.bralerix.app.main.diy

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.synovik.inputmethod.R.styleable
import com.synovik.inputmethod.databinding.LayoutDiyActionViewBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyActionCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CardView(context, attrs) {

    private val inflater = LayoutInflater.from(context)

    private val binding = LayoutDiyActionViewBinding.inflate(inflater, this, true)

    init {
        // 1.初始化属性
        cardElevation = 0f
        // With no elevation and a transparent card color, only the inflated background drawable is
        // visible.
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.transparent))

        // 2.初始化自定义属性
        initAttrs(context, attrs)


    }

    private fun initAttrs(
        context: Context,
        attrs: AttributeSet?,
    ) {
        val typedArray = context.obtainStyledAttributes(attrs, styleable.DiyActionCardView, 0, 0)
        val tvText = typedArray.getText(styleable.DiyActionCardView_dacvText)
        // The text color falls back to white when unset. Missing drawables come back null and
        // leave the views without an image or background.
        val tvColor = typedArray.getColor(styleable.DiyActionCardView_dacvTextColor, Color.WHITE)
        val bgDrawable = typedArray.getDrawable(styleable.DiyActionCardView_dacvBackground)

        val ivAction = typedArray.getDrawable(styleable.DiyActionCardView_dacvActionIcon)
        val ivAdd = typedArray.getDrawable(styleable.DiyActionCardView_dacvAddIcon)



        binding.tvText.apply {
            this.text = tvText
            this.setTextColor(tvColor)
        }

        binding.ivAction.apply {
            setImageDrawable(ivAction)
        }

        binding.bgContent.apply {
            background = bgDrawable
        }


        binding.ivAdd.apply {
            setImageDrawable(ivAdd)
        }
        // The TypedArray is recycled only after every value has been read and applied.
        typedArray.recycle()
    }
}
