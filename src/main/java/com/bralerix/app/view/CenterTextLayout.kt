/*
 * Builds a centred pair of one image view and one text view from XML attributes, placing the image
 * before or after the text and setting margins, tint, size and typeface in one pass from the init
 * block. The constructor reads a single TypedArray, configures the image, then the text, adds both
 * as children in an order chosen by the image-position attribute, and finally applies the two
 * visibility flags. Visibility changes go through setters, and the image setter also adjusts the
 * image margin; text can be changed later through content or setCenterText.
 */
package com.bralerix.app.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.graphics.ScreenUtils
import com.synovik.inputmethod.R

class CenterTextLayout constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    companion object {

        /**
         * Fallback image width and height in pixels when the size attributes are absent.
         */
        private val defaultImageSize = ScreenUtils.intDpToPx(20).toInt()

        /**
         * Fallback text size in pixels; setupTextView applies it with COMPLEX_UNIT_PX so it is not
         * scaled a second time.
         */
        private val defaultTextSize = ScreenUtils.spToPx(14).toInt()
    }

    /**
     * Copy of the image-position attribute, saved by setupImageView and read by adjustImageMargin.
     */
    private var imagePosition = 0
    private lateinit var imageView: AppCompatImageView
    private lateinit var textView: AppCompatTextView
    private var drawableVisible = false
    private var textViewVisible = false

    /**
     * The setter writes straight to textView, so this must not be assigned before the init block
     * has created the view.
     */
    var content: CharSequence = ""
        set(value) {
            field = value
            textView.text = field
        }

    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CenterTextLayout)
        // A value of 1 means vertical; any other value means horizontal.
        this.orientation = if (ta.getInt(R.styleable.CenterTextLayout_ctl09Orientation, 0) == 1) VERTICAL else HORIZONTAL
        gravity = Gravity.CENTER

        // 0 or an unknown value puts the image before the text with an end margin, 1 before it
        // with a bottom margin, 2 after it with a start margin, and 3 after it with a top margin.
        val position = ta.getInt(R.styleable.CenterTextLayout_ctl02ImagePosition, 0)

        imageView = AppCompatImageView(context)
        setupImageView(ta, position)

        textView = AppCompatTextView(context)
        setupTextView(ta)

        // Children are added only after both views are configured; positions 2 and 3 share the
        // text-first order and differ only in the margin setupImageView chose.
        when (position) {
            1 -> {
                addView(imageView)
                addView(textView)
            }
            2 -> {
                addView(textView)
                addView(imageView)
            }
            3 -> {
                addView(textView)
                addView(imageView)
            }
            else -> {
                addView(imageView)
                addView(textView)
            }
        }

        // Runs after both views are added, so adjustImageMargin works on the final layout params;
        // both flags default to visible.
        setDrawableVisible(ta.getBoolean(R.styleable.CenterTextLayout_ctl06ImageVisible, true))
        setTextViewVisible(ta.getBoolean(R.styleable.CenterTextLayout_ctl17TextVisible, true))

        ta.recycle()
    }

    private fun setupImageView(ta: TypedArray, position: Int) {
        val imageWidth = ta.getDimensionPixelSize(R.styleable.CenterTextLayout_ctl07ImageWidth, defaultImageSize)
        val imageHeight = ta.getDimensionPixelSize(R.styleable.CenterTextLayout_ctl01ImageHeight, defaultImageSize)
        val imageBackground = ta.getDrawable(R.styleable.CenterTextLayout_ctl00ImageBackground)
        val imageMargin = ta.getDimensionPixelSize(R.styleable.CenterTextLayout_ctl04ImageMargin, 0)
        val imageColor = ta.getColor(R.styleable.CenterTextLayout_ctl05ImageColor, 0)
        // -1 marks the bottom margin as unset; only a positive value overrides the position
        // margin, e.g. position 1 with margin 8 and bottom margin 12 ends with bottomMargin 12.
        val imageMarginBottom = ta.getDimensionPixelSize(R.styleable.CenterTextLayout_ctl03ImageMarginBottom, -1)

        val layoutParams = LayoutParams(imageWidth, imageHeight)

        imagePosition = position

        when (position) {
            1 -> layoutParams.bottomMargin = imageMargin
            2 -> layoutParams.marginStart = imageMargin
            3 -> layoutParams.topMargin = imageMargin
            else -> layoutParams.marginEnd = imageMargin
        }

        if (imageMarginBottom > 0) {
            layoutParams.bottomMargin = imageMarginBottom
        }

        // A colour of 0, the default, leaves the image untinted; any other colour is applied with
        // SRC_IN, which recolours the opaque pixels, drawn in a software layer.
        if (imageColor != 0) {
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            imageView.colorFilter = PorterDuffColorFilter(imageColor, PorterDuff.Mode.SRC_IN)
        }

        layoutParams.gravity = Gravity.CENTER

        imageView.layoutParams = layoutParams
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.background = imageBackground
    }

    private fun setupTextView(ta: TypedArray) {
        val centerText = ta.getText(R.styleable.CenterTextLayout_ctl10Text)
        // Integer flag: 1 stretches the text to MATCH_PARENT width, any other value wraps content.
        val centerTextWidth = ta.getInt(R.styleable.CenterTextLayout_ctl18TextWidth, 0)
        // -1 is opaque white as an ARGB int, so text without a colour attribute is white.
        val centerTextColor = ta.getColor(R.styleable.CenterTextLayout_ctl11TextColor, -1)
        val centerTextSize = ta.getDimensionPixelSize(R.styleable.CenterTextLayout_ctl15TextSize, defaultTextSize).toFloat()
        val textMarginBottom = ta.getDimensionPixelSize(R.styleable.CenterTextLayout_ctl13TextMarginBottom, -1)
        val typefaceSystem = ta.getInt(R.styleable.CenterTextLayout_ctl08TypefaceStyle, 0)
        val centerTextGravity = ta.getInt(R.styleable.CenterTextLayout_ctl12TextGravity, 0)
        // -1 leaves the line count unlimited; any positive value caps the lines and ellipsizes the
        // end.
        val maxLines = ta.getInt(R.styleable.CenterTextLayout_ctl14MaxLines, -1)
        val textStyle = ta.getInt(R.styleable.CenterTextLayout_ctl16Unused, Typeface.NORMAL)

        val layoutParams = if (centerTextWidth == 1) {
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        layoutParams.gravity = Gravity.CENTER
        if (textMarginBottom > 0) {
            layoutParams.bottomMargin = textMarginBottom
        }

        textView.layoutParams = layoutParams
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerTextSize)
        textView.setTextColor(centerTextColor)
        textView.text = centerText

        // Maps 1 to START, 2 to END and anything else to CENTER.
        val gravity = when (centerTextGravity) {
            1 -> Gravity.START
            2 -> Gravity.END
            else -> Gravity.CENTER
        }
        textView.gravity = gravity

        // 1 selects the medium sans-serif family, any other value plain sans-serif; both apply the
        // style attribute.
        if (typefaceSystem == 1) {
            textView.typeface = Typeface.create("sans-serif-medium", textStyle)
        } else {
            textView.setTypeface(Typeface.SANS_SERIF, textStyle)
        }

        if (maxLines > 0) {
            textView.maxLines = maxLines
            textView.ellipsize = TextUtils.TruncateAt.END
        }
    }

    private fun adjustImageMargin() {
        val layoutParams = imageView.layoutParams as MarginLayoutParams
        // A visible image keeps the margin setupImageView gave it.
        if (imageView.visibility == View.VISIBLE) {
            return
        }
        // Only position 0 is checked, so unknown position values that fell into the else branch
        // keep their end margin.
        if (imagePosition == 0) {
            layoutParams.marginEnd = 0
            imageView.layoutParams = layoutParams
        }
    }

    fun setCenterText(text: String) {
        if (this::textView.isInitialized) {
            textView.text = text
        }
    }

    /**
     * Stores the flag, switches between VISIBLE and GONE, then lets adjustImageMargin clear the
     * end margin when hidden.
     */
    fun setDrawableVisible(drawableVisible: Boolean) {
        this.drawableVisible = drawableVisible
        imageView.visibility = if (this.drawableVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        adjustImageMargin()
    }

    fun setImageBackground(@DrawableRes resId: Int) {
        imageView.setBackgroundResource(resId)
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden text takes no space in the layout.
     */
    fun setTextViewVisible(textViewVisible: Boolean) {
        this.textViewVisible = textViewVisible
        textView.visibility = if (this.textViewVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
