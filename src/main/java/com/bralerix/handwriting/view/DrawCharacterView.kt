/*
 * Lets the user draw a character with touch strokes and keeps the strokes as recorded paths for
 * undo, redo, reload and bitmap export. Touch events go to startStroke, moveStroke and endStroke,
 * which feed PathRecorder. Finished strokes are painted into an off-screen bitmap, and onDraw
 * draws the stroke in progress over it. One shared Paint draws both. Replays set it to each path's
 * own color and width and then set it back to the current stroke settings. The buffer exists only
 * after the first non-zero size, so canvas-based steps do nothing before that.
 */
package com.bralerix.handwriting.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Px
import com.bralerix.handwriting.model.GenerateCharBitmap
import com.bralerix.handwriting.model.path.CharInfo
import com.bralerix.handwriting.model.path.DrawPath
import com.bralerix.handwriting.model.path.PathInfo
import com.synovik.inputmethod.R
import drawing.PathRecorder
import kotlin.math.abs

class DrawCharacterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint()
    /**
     * Paint used only to copy the off-screen buffer onto the view's canvas.
     */
    private val bitmapPaint: Paint = Paint(Paint.DITHER_FLAG)
    private val pathRecorder = PathRecorder()

    /**
     * Off-screen buffer that holds every finished stroke, so onDraw does not replay all paths each
     * frame.
     */
    private var bitmap: Bitmap? = null
    private var canvas: Canvas? = null
    private var width = 0
    private var height = 0

    @Px
    var strokeWidth: Float = 15f
        set(value) {
            field = value
            paint.strokeWidth = value
        }

    @ColorInt
    var strokeColor: Int = 0xFF_000000.toInt()
        set(value) {
            field = value
            paint.color = value
        }

    private var lastX = 0f
    private var lastY = 0f

    var onActionListener: OnActionListener? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.DrawCharacterView, 0, 0)
        // Attribute index 1 is the stroke width in pixels (default 15) and index 0 is the color
        // (default opaque black). Assigning through the setters also updates paint.
        strokeWidth = ta.getDimensionPixelSize(1, 15).toFloat()
        strokeColor = ta.getColor(0, 0xFF_000000.toInt())
        ta.recycle()
        paint.apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            isDither = true
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
    }

    private fun clearCanvas() {
        canvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
    }

    private fun drawCurrentPath() {
        canvas?.drawPath(pathRecorder.currentPath(), paint)
    }

    /**
     * Wipes the buffer and paints every recorded path again. Paths flagged with their own color or
     * width override the shared paint, and the paint is reset afterwards so the next live stroke
     * uses the current settings.
     */
    private fun redrawPaths() {
        val target = canvas ?: return
        target.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        pathRecorder.paths().forEach { drawPath ->
            if (drawPath.isVerifyColor) {
                paint.color = drawPath.color
            }
            if (drawPath.isVerifyWidth) {
                paint.strokeWidth = drawPath.width
            }
            target.drawPath(drawPath.path, paint)
        }
        paint.color = strokeColor
        paint.strokeWidth = strokeWidth
        postInvalidate()
    }

    // Renders all recorded paths onto a white bitmap of the same size as the drawing buffer.
    private fun getCurrentBitmap(): Bitmap? {
        val source = bitmap ?: return null
        val bitmap = source.let { Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888) }
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        pathRecorder.paths().forEach { drawPath ->
            if (drawPath.isVerifyColor) {
                paint.color = drawPath.color
            }
            if (drawPath.isVerifyWidth) {
                paint.strokeWidth = drawPath.width
            }
            canvas.drawPath(drawPath.path, paint)
        }
        paint.color = strokeColor
        paint.strokeWidth = strokeWidth
        return bitmap
    }

    private fun notifyActionListener() {
        onActionListener?.invoke(this)
    }

    /**
     * Records the starting point for moveStroke's distance check and applies the current color and
     * width to the new stroke before its first point.
     */
    private fun startStroke(x: Float, y: Float) {
        lastX = x
        lastY = y
        pathRecorder.configure(strokeColor, strokeWidth)
        pathRecorder.moveTo(x, y)
        invalidate()
        notifyActionListener()
    }

    /**
     * The finished path is drawn into the buffer before the recorder ends the stroke, so it stays
     * visible after onDraw stops drawing it as the current path. ACTION_CANCEL also ends up here,
     * so a cancelled gesture is kept as a stroke.
     */
    private fun endStroke(x: Float, y: Float) {
        pathRecorder.lineTo(x, y)
        drawCurrentPath()
        pathRecorder.endStroke()
        invalidate()
        notifyActionListener()
    }

    private fun moveStroke(x: Float, y: Float) {
        val dx = abs(x - lastX)
        val dy = abs(y - lastY)
        // Ignore movements too small to extend the stroke
        if (dx < 4 && dy < 4) {
            return
        }
        // Smooths the stroke by using the previous point as the control point and the midpoint as
        // the end. From (0,0) to (10,6), the curve ends at (5,3).
        pathRecorder.quadTo(lastX, lastY, (lastX + x) / 2f, (lastY + y) / 2f)
        lastX = x
        lastY = y
        invalidate()
    }

    fun clear() {
        // When there is nothing to clear, the listener is not notified.
        if (!canClear()) {
            return
        }
        pathRecorder.clear()
        clearCanvas()
        postInvalidate()
        notifyActionListener()
    }

    fun generateCharBitmap(charKey: String): GenerateCharBitmap {
        val bitmap = getCurrentBitmap()
        // The key comes from the recorder, not from charKey.
        return GenerateCharBitmap(pathRecorder.currentKey(), bitmap, false)
    }

    fun canClear(): Boolean = pathRecorder.canClear()

    fun isStrokeInProgress(): Boolean = pathRecorder.isStrokeInProgress()

    fun getCharInfo(): CharInfo = pathRecorder.charInfo()

    fun getCurrentKey(): String = pathRecorder.currentKey()

    fun canUndo(): Boolean = pathRecorder.canUndo()

    fun canRedo(): Boolean = pathRecorder.canRedo()

    fun loadCharacter(text: String, paths: List<DrawPath>, infoList: List<PathInfo>) {
        // clear() can return early, but redrawPaths wipes the buffer again before replaying the
        // loaded paths.
        clear()
        pathRecorder.load(text, paths, infoList)
        redrawPaths()
        postInvalidate()
        notifyActionListener()
    }

    fun undo() {
        if (!canUndo()) {
            return
        }
        pathRecorder.undo()
        redrawPaths()
        notifyActionListener()
    }

    fun redo() {
        if (!canRedo()) {
            return
        }
        pathRecorder.redo()
        redrawPaths()
        notifyActionListener()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(Color.TRANSPARENT)
        bitmap?.let { canvas.drawBitmap(it, 0f, 0f, bitmapPaint) }
        // The stroke in progress is drawn last with the live paint, on top of the finished
        // strokes.
        canvas.drawPath(pathRecorder.currentPath(), paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Forces a square using the smaller spec size, whatever the spec mode. For example, 1080
        // by 800 measures as 800 by 800.
        val size = Math.min(widthSize, heightSize)
        setMeasuredDimension(size, size)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        height = h
        // Zero sizes keep the old buffer. The new buffer starts empty, and redrawPaths paints the
        // recorded paths into it again.
        if (w > 0 && h > 0) {
            // Frees the old buffer before replacing it.
            bitmap?.takeIf { !it.isRecycled }?.recycle()
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            canvas = bitmap?.let { Canvas(it) }
            redrawPaths()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> startStroke(x, y)
            MotionEvent.ACTION_MOVE -> moveStroke(x, y)
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> endStroke(x, y)
            else -> Unit
        }
        // Returning true for every action keeps the MOVE and UP events of the gesture coming to
        // this view.
        return true
    }

    fun interface OnActionListener {
        fun invoke(view: DrawCharacterView)
    }
}
