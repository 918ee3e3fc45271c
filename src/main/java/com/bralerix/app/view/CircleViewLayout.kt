/*
 * Draws a filled circle sized to the view's width, with an optional ring stroke inset so it stays
 * inside the fill, and measures itself as a square.
 */
package com.bralerix.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.synovik.inputmethod.R
import kotlin.math.min

class CircleViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The setter pushes the colour into fillPaint at once but does not invalidate.
     */
    @ColorInt
    var bgColor = Color.WHITE
        set(value) {
            field = value
            fillPaint.color = value
        }

    /**
     * strokeWidth and strokeColor are copied into strokePaint only in init; later assignments
     * change the inset used in draw but not the paint itself.
     */
    var strokeWidth = 0

    var strokeColor = Color.WHITE

    var strokeVisible = false
        set(value) {
            field = value
            redraw()
        }

    init {
        initAttributes(context, attrs)
        fillPaint.style = Paint.Style.FILL
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = strokeColor
        strokePaint.strokeWidth = strokeWidth.toFloat()
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CircleViewLayout)
        bgColor = ta.getColor(R.styleable.CircleViewLayout_cvl00BgColor, Color.WHITE)
        // Default ring width is 10 pixels.
        strokeWidth = ta.getDimensionPixelSize(R.styleable.CircleViewLayout_cvl03StrokeWidth, 10)
        strokeColor = ta.getColor(R.styleable.CircleViewLayout_cvl01StrokeColor, Color.WHITE)
        strokeVisible = ta.getBoolean(R.styleable.CircleViewLayout_cvl02StrokeVisible, false)
        ta.recycle()
    }

    fun redraw() {
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Radius uses the width only, which onMeasure makes equal to the height.
        val radius = width / 2f
        val centerX = width / 2f
        val centerY = height / 2f
        canvas.drawCircle(centerX, centerY, radius, fillPaint)

        if (strokeVisible) {
            // Centres the stroke on radius minus half its width so the ring's outer edge meets the
            // fill edge; e.g. width 100 and stroke 10 give radius 45, ring from 40 to 50.
            canvas.drawCircle(centerX, centerY, radius - strokeWidth / 2f, strokePaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Takes the smaller spec size whatever the spec mode, e.g. 200 by 120 becomes 120 by 120.
        val circleWidth = min(width, height)
        setMeasuredDimension(circleWidth, circleWidth)
    }
}
