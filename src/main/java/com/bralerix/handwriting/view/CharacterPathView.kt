package com.bralerix.handwriting.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.bralerix.handwriting.model.path.DrawPath

/**
 * Small preview of one character: either its text, or its handwritten strokes fitted into the
 * view. A selected preview gets a border.
 */
class CharacterPathView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.BLACK
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textAlign = Paint.Align.CENTER
    }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.BLACK
        strokeWidth = 2f * resources.displayMetrics.density
    }

    private var text: String = ""
    private var paths: List<DrawPath> = emptyList()
    private var hasSelected = false

    private val bounds = RectF()
    private val pathBounds = RectF()
    private val matrix = Matrix()
    private val scaledPath = Path()

    fun setFontText(text: String) {
        this.text = text
        this.paths = emptyList()
        invalidate()
    }

    fun setPathList(paths: List<DrawPath>) {
        this.paths = paths
        if (paths.isNotEmpty()) {
            this.text = ""
        }
        invalidate()
    }

    fun setHasSelected(selected: Boolean) {
        hasSelected = selected
        isSelected = selected
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = width * 0.15f
        if (paths.isNotEmpty()) {
            drawPaths(canvas, inset)
        } else if (text.isNotEmpty()) {
            textPaint.textSize = height * 0.5f
            val baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
            canvas.drawText(text, width / 2f, baseline, textPaint)
        }
        if (hasSelected) {
            val half = borderPaint.strokeWidth / 2f
            canvas.drawRect(half, half, width - half, height - half, borderPaint)
        }
    }

    private fun drawPaths(canvas: Canvas, inset: Float) {
        bounds.setEmpty()
        paths.forEach {
            it.path.computeBounds(pathBounds, true)
            // A stroke is as thick as its pen, so a straight line still has an area to fit.
            pathBounds.inset(-4f, -4f)
            bounds.union(pathBounds)
        }
        if (bounds.isEmpty) return
        val target = RectF(inset, inset, width - inset, height - inset)
        matrix.setRectToRect(bounds, target, Matrix.ScaleToFit.CENTER)
        val scale = target.width() / bounds.width().coerceAtLeast(target.width())
        strokePaint.strokeWidth = (8f * scale).coerceAtLeast(1.5f)
        paths.forEach {
            scaledPath.reset()
            it.path.transform(matrix, scaledPath)
            canvas.drawPath(scaledPath, strokePaint)
        }
    }
}
