/*
 * A text view whose measured width is its normal width plus the paint's text size in pixels, with
 * the height unchanged.
 */
package com.bralerix.inputmethod.keyboard.ui.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class OwnFontTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context) : super(context)


    /**
     * The super call must come first because it sets measuredWidth. The text size is truncated by
     * toInt, so a 100 px width with 24.7 px text gives 124 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Widen the measured width by the text size
        setMeasuredDimension(measuredWidth + (paint?.textSize?.toInt() ?: 0), measuredHeight)
    }
}
