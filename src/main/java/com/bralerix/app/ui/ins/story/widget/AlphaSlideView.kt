/*
 * Draws the checkerboard first and the gradient over it, so lower alpha shows more of the squares.
 * User moves report alpha through the listener, while setAlphaValue only sets ratio.
 */
package com.bralerix.app.ui.ins.story.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import kotlin.math.roundToInt

/**
 * Slider of the text transparency: a checkerboard track under a transparent-to-white gradient.
 * The thumb position maps to an alpha of 0 (left) to 255 (right).
 */
class AlphaSlideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SlideView(context, attrs, defStyleAttr) {

    private val checkerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = createDefaultShader() }
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var onAlphaChanged: ((Int) -> Unit)? = null

    fun setOnAlphaChangedListener(listener: (Int) -> Unit) {
        onAlphaChanged = listener
    }

    /**
     * Moves the thumb without notifying the listener.
     */
    fun setAlphaValue(alpha: Int) {
        // Alpha 128 gives a ratio of about 0.502; out-of-range values are clamped first.
        ratio = alpha.coerceIn(0, 255) / 255f
    }

    override fun drawContent(canvas: Canvas) {
        canvas.drawRoundRect(contentRectF, 20f, 20f, checkerPaint)
        canvas.drawRoundRect(contentRectF, 20f, 20f, gradientPaint)
    }

    /**
     * The gradient is built from contentRectF's current edges, so it is rebuilt here rather than
     * once at construction.
     */
    override fun updateLayout() {
        gradientPaint.shader = LinearGradient(
            contentRectF.left, 0f, contentRectF.right, 0f,
            Color.TRANSPARENT, Color.WHITE, Shader.TileMode.CLAMP
        )
    }

    override fun onSlideMove(ratio: Float) {
        // A ratio of 0.5 gives 127.5, which rounds to 128.
        onAlphaChanged?.invoke((ratio * 255).roundToInt())
    }

    /**
     * Release reports nothing; every change was already sent while moving.
     */
    override fun onSlideRelease(ratio: Float) {
    }
}
