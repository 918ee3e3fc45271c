/*
 * Provides an abstract horizontal slider whose thumb bitmap is dragged across the width, with its
 * position kept as a ratio from 0 to 1 of the track. onSizeChanged sizes the track and content
 * rectangle, then calls updateLayout. onDraw has the subclass paint inside contentRectF, outlines
 * that rectangle and draws the thumb on top. Drags call onSlideMove on each move and
 * onSlideRelease on lift, and setting ratio from code moves the thumb and redraws.
 */
package com.bralerix.app.ui.ins.story.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

abstract class SlideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var viewWidth = 0f
    private var viewHeight = 0f
    private var thumbX = 0f
    private var thumbY = 0f
    private var trackWidth = 0f
    private var touchStartX = 0f
    /**
     * A ratio set before the first layout leaves thumbX at 0 because trackWidth is still 0;
     * onSizeChanged then recomputes thumbX from the stored ratio.
     */
    protected var ratio = 0f
        set(value) {
            field = value
            thumbX = value * trackWidth
            postInvalidate()
        }
    /**
     * This is the area drawContent fills, and drawContentBorder changes it only while drawing.
     */
    protected var contentRectF = RectF()
    private val thumbBitmap = BitmapFactory.decodeResource(resources, R.drawable.slide_thumb)
    private var thumbWidth = thumbBitmap.width
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 0.5f
    }

    /**
     * Returning false on ACTION_DOWN makes the view receive none of the rest of that gesture, so
     * moves and the release are handled only for drags that began on the thumb.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val touchX = event.x
                // Only a touch that starts on the thumb begins a drag.
                val onThumb = touchX <= thumbX + thumbWidth && thumbX <= touchX
                if (onThumb) {
                    touchStartX = touchX
                }
                parent.requestDisallowInterceptTouchEvent(true)
                return onThumb
            }

            MotionEvent.ACTION_MOVE -> {
                // The thumb moves by the finger's change since the last event and is then clamped
                // to 0..trackWidth; for example, thumbX 250 with trackWidth 260 and dx 30 stops at
                // 260.
                val dx = event.x - touchStartX
                thumbX = (thumbX + dx).let {
                    if (it < 0) 0F else if (it > trackWidth) trackWidth else it
                }
                touchStartX = event.x
                postInvalidate()
                val ratio = thumbX / trackWidth
                this.ratio = ratio
                onSlideMove(ratio)
            }

            MotionEvent.ACTION_UP -> {
                onSlideRelease(ratio)
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawContent(canvas)
        drawContentBorder(canvas)
        drawThumb(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
        // For a 300 px view and a 40 px thumb, trackWidth is 260 and the content spans x 20 to
        // 280. At ratio 0.5 the thumb covers 130 to 170, so its centre sits over the content's
        // midpoint, 150. The content takes the middle 40% of the height.
        trackWidth = viewWidth - thumbWidth
        thumbX = ratio * trackWidth
        val pading = thumbWidth / 2f
        contentRectF.set(pading, h * 0.3F, w.toFloat() - pading, h * 0.7F)
        updateLayout()
    }

    private fun drawContentBorder(canvas: Canvas) {
        // The rectangle grows by 1 px per side so the stroke sits just outside the content, then
        // shrinks back so subclasses keep the original bounds.
        contentRectF.inset(-1f, -1f)
        canvas.drawRoundRect(contentRectF, 20f, 20f, paint)
        contentRectF.inset(1f, 1f)
    }

    private fun drawThumb(canvas: Canvas) {
        // thumbY is never changed here, so the thumb's top edge is drawn at y 0.
        canvas.drawBitmap(thumbBitmap, thumbX, thumbY, paint)
    }

    /**
     * Called in onDraw before the border and thumb, so the thumb is always painted over the
     * content.
     */
    abstract fun drawContent(canvas: Canvas)
    abstract fun updateLayout()
    /**
     * onSlideMove receives the new ratio after each drag move, and onSlideRelease receives the
     * stored ratio on lift.
     */
    abstract fun onSlideMove(ratio: Float)
    abstract fun onSlideRelease(ratio: Float)
}
