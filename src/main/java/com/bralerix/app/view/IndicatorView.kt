/*
 * Draws a horizontal row of count dots, the one at current in selectedColor and the rest in
 * normalColor. setPageIndicators triggers a new layout because the measured width depends on
 * count, while setCurrentPage only redraws.
 */
package com.bralerix.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A row of page dots under a pager: setPageIndicators sets how many, setCurrentPage which one is
 * drawn in the selected colour.
 */
class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Radius and gap are in dp, converted to px once from the screen density.
     */
    private val radius = 3f * resources.displayMetrics.density
    private val gap = 6f * resources.displayMetrics.density
    private var count = 0
    private var current = 0

    var normalColor = 0x33000000
    var selectedColor = 0xFF000000.toInt()

    fun setPageIndicators(count: Int) {
        this.count = count
        // A selection past the new end moves back to the first dot, e.g. current 4 with count 3
        // becomes 0.
        if (current >= count) current = 0
        requestLayout()
        invalidate()
    }

    fun setCurrentPage(position: Int) {
        current = position
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is count diameters plus count - 1 gaps, e.g. 3 dots at density 1 give 3 * 6 + 2 *
        // 6 = 30 px before padding.
        val width = if (count == 0) 0f else count * radius * 2 + (count - 1) * gap
        setMeasuredDimension(
            resolveSize(width.toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((radius * 2).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cy = height / 2f
        for (i in 0 until count) {
            paint.color = if (i == current) selectedColor else normalColor
            // Dot i is centred one radius in from the left padding, plus i steps of one diameter
            // and one gap.
            canvas.drawCircle(paddingLeft + radius + i * (radius * 2 + gap), cy, radius, paint)
        }
    }
}
