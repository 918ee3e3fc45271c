/*
 * Keeps all geometry in one Matrix that maps picture pixels to view coordinates. layoutViewport
 * fixes the viewport from the view size and ratio, and resetImage sets the matrix so the picture
 * fills it. The gesture detectors then add scales and translations. After each change,
 * keepViewportCovered corrects the matrix so no part of the viewport is left uncovered. crop
 * inverts the matrix to turn the viewport back into a pixel rectangle of the picture.
 */
package com.quaberia.diy.theme.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import kotlin.math.max

/**
 * The crop screen's image: a centred viewport of a fixed width/height ratio over the picture,
 * which the user drags and pinches; the picture always covers the viewport. crop() cuts out what
 * the viewport shows, in the picture's own pixels.
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var bitmap: Bitmap? = null
    private var viewportRatio = 1f
    private val viewport = RectF()
    private val imageMatrix = Matrix()
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val maskPaint = Paint().apply { color = Color.argb(160, 0, 0, 0) }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
    }
    private val maskPath = Path()

    /**
     * Zooms around the pinch focus, then pulls the result back so the picture still covers the
     * viewport.
     */
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            imageMatrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            keepViewportCovered()
            invalidate()
            return true
        }
    })

    private val dragDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        // The scroll distances are previous minus current position, so negating them moves the
        // picture with the finger.
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            imageMatrix.postTranslate(-distanceX, -distanceY)
            keepViewportCovered()
            invalidate()
            return true
        }
    })

    fun setImageBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        resetImage()
        invalidate()
    }

    /** Width divided by height of the cut-out, for example the keyboard's aspect ratio. */
    fun setViewportRatio(ratio: Float) {
        // A ratio of zero or below is ignored and the previous ratio stays. The viewport and the
        // picture are still laid out again, which resets any pan or zoom.
        if (ratio > 0f) viewportRatio = ratio
        layoutViewport()
        resetImage()
        invalidate()
    }

    /** What the viewport shows, or null without a picture or before layout. */
    fun crop(): Bitmap? {
        val source = bitmap ?: return null
        if (viewport.isEmpty) return null
        val inverse = Matrix()
        // A matrix that cannot be inverted, for example one with zero scale, gives no crop.
        if (!imageMatrix.invert(inverse)) return null
        val area = RectF(viewport)
        // Example: a scale of 0.5 with no translation maps the viewport (0, 0, 1000, 500) to the
        // picture area (0, 0, 2000, 1000).
        inverse.mapRect(area)
        // The clamps keep the rectangle inside the bitmap and at least one pixel wide and tall,
        // which createBitmap requires.
        val left = area.left.toInt().coerceIn(0, source.width - 1)
        val top = area.top.toInt().coerceIn(0, source.height - 1)
        val width = area.width().toInt().coerceIn(1, source.width - left)
        val height = area.height().toInt().coerceIn(1, source.height - top)
        return try {
            Bitmap.createBitmap(source, left, top, width, height)
        } catch (e: OutOfMemoryError) {
            null
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A size change lays out the viewport again and resets the picture, so the user's pan and
        // zoom are lost.
        layoutViewport()
        resetImage()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (bitmap == null) return false
        // The scale detector sees every event, but dragging is skipped during a pinch so the two
        // gestures do not both move the picture.
        scaleDetector.onTouchEvent(event)
        if (!scaleDetector.isInProgress) dragDetector.onTouchEvent(event)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = bitmap ?: return
        canvas.drawBitmap(source, imageMatrix, bitmapPaint)
        maskPath.reset()
        // With EVEN_ODD, the area inside both rectangles is left unfilled. Only the area outside
        // the viewport is dimmed.
        maskPath.fillType = Path.FillType.EVEN_ODD
        maskPath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        maskPath.addRect(viewport, Path.Direction.CW)
        canvas.drawPath(maskPath, maskPaint)
        canvas.drawRect(viewport, framePaint)
    }

    private fun layoutViewport() {
        if (width == 0 || height == 0) return
        var w = width.toFloat()
        // Example: a 1080×1920 view with ratio 0.5 gives h = 2160, which is taller than the view.
        // So h becomes 1920, w becomes 960, and the viewport is centred at left = 60.
        var h = w / viewportRatio
        if (h > height) {
            h = height.toFloat()
            w = h * viewportRatio
        }
        val left = (width - w) / 2f
        val top = (height - h) / 2f
        viewport.set(left, top, left + w, top + h)
    }

    /** The picture scaled to just cover the viewport, centred on it. */
    private fun resetImage() {
        val source = bitmap ?: return
        if (viewport.isEmpty) return
        // Takes the larger of the two fit scales, so both sides cover the viewport. Example: a
        // 2000×2000 picture in a 1000×500 viewport gets max(0.5, 0.25) = 0.5, which shows
        // 1000×1000 with 250 cut off above and below.
        val scale = max(viewport.width() / source.width, viewport.height() / source.height)
        imageMatrix.reset()
        imageMatrix.postScale(scale, scale)
        imageMatrix.postTranslate(
            viewport.centerX() - source.width * scale / 2f,
            viewport.centerY() - source.height * scale / 2f
        )
    }

    /** Zooming out or dragging never uncovers the viewport. */
    private fun keepViewportCovered() {
        val source = bitmap ?: return
        val bounds = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        imageMatrix.mapRect(bounds)
        // The picture is grown around the viewport centre until neither side is shorter than the
        // viewport. The bounds are then mapped again so the shift below uses the new size.
        if (bounds.width() < viewport.width() || bounds.height() < viewport.height()) {
            val grow = max(viewport.width() / bounds.width(), viewport.height() / bounds.height())
            imageMatrix.postScale(grow, grow, viewport.centerX(), viewport.centerY())
            bounds.set(0f, 0f, source.width.toFloat(), source.height.toFloat())
            imageMatrix.mapRect(bounds)
        }
        // Once the picture is at least as big as the viewport, at most one edge per axis can leave
        // a gap. Example: left at 20 with the viewport at 0 gives dx = -20.
        val dx = when {
            bounds.left > viewport.left -> viewport.left - bounds.left
            bounds.right < viewport.right -> viewport.right - bounds.right
            else -> 0f
        }
        val dy = when {
            bounds.top > viewport.top -> viewport.top - bounds.top
            bounds.bottom < viewport.bottom -> viewport.bottom - bounds.bottom
            else -> 0f
        }
        imageMatrix.postTranslate(dx, dy)
    }
}
