/*
 * Draws a string as a movable layer. The Paint's text bounds, widened by padding, form a
 * four-corner quad (bounds) in text space with the baseline origin at (0,0), and a Matrix maps
 * that quad to parent coordinates (points). Text, typeface and transform edits all end by
 * re-mapping bounds, so points stays current. onParentSizeChanged resets the transform and centres
 * the quad in the parent. The fill is a colour or, after setBitmap, a mirrored bitmap shader.
 */
package layer

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import geometry.toRectF
import java.util.UUID

class TextLayer(
    text: String,
    color: Int,
    textSize: Float,
    typeface: Typeface?,
    private val padding: Float,
    private val safeZone: RectF,
) : Layer2 {

    /**
     * Keeps the current matrix, so the quad resizes in its existing placement instead of
     * recentring.
     */
    var text: String = text
        set(value) {
            field = value
            computeBounds()
            transformPoints()
        }

    /**
     * Random for each instance, so two layers with identical text still differ.
     */
    val id = UUID.randomUUID().toString()

    override val element: TextElement = TextElement(text)

    override val isLocked = false

    private val matrix = Matrix()
    private val tempMatrix = Matrix()
    private val tempPoints = FloatArray(8)

    override val isBackground = true

    /**
     * Kept only so draw can skip once the shader's bitmap is recycled; setColor clears it.
     */
    private var bitmap: Bitmap? = null

    /**
     * Padded text bounds as top-left, top-right, bottom-right, bottom-left x,y pairs; all zero
     * until computeBounds first runs.
     */
    private val bounds = FloatArray(8)

    override val points = FloatArray(8)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        setColor(color)
        setTextSize(textSize)
        setTypeface(typeface)
    }

    override fun scale(factor: Float) {
        matrix.postScale(factor, factor, points[0], points[1])
        transformPoints()
    }

    fun setTitle(title: String) {
        element.setShadowResource(null, title, null)
    }

    fun setLabel(label: String?) {
        element.setStrokeResource(null, label, null)
    }

    /**
     * A move is applied only if the rectangle of the moved quad still meets safeZone; otherwise
     * nothing changes.
     */
    override fun translate(dx: Float, dy: Float) {
        tempMatrix.set(matrix)
        tempMatrix.postTranslate(dx, dy)
        tempMatrix.mapPoints(tempPoints, bounds)
        if (RectF.intersects(tempPoints.toRectF(), safeZone)) {
            // translate the position if the text layer intersects with the safe zone
            matrix.postTranslate(dx, dy)
            transformPoints()
        }
    }

    private fun transformPoints() {
        matrix.mapPoints(points, bounds)
    }

    override fun rotate(degrees: Float, pivotX: Float, pivotY: Float) {
        matrix.postRotate(degrees, pivotX, pivotY)
        transformPoints()
    }

    override fun draw(canvas: Canvas) {
        val bitmap = bitmap
        if ((bitmap != null) && bitmap.isRecycled) {
            return
        }

        // restoreToCount in finally undoes the concat even if drawText throws, so later drawing
        // does not inherit this matrix.
        val index = canvas.save()
        canvas.concat(matrix)
        try {
            canvas.drawText(text, 0F, 0F, paint)
        } finally {
            canvas.restoreToCount(index)
        }
    }

    /**
     * Discards earlier edits. Example: padded bounds x −10..210 and y −70..20 give the centre
     * (100, −25), so in a 1080×1920 parent the translation is (440, 985).
     */
    override fun onParentSizeChanged(width: Int, height: Int) {
        matrix.reset()
        computeBounds()
        matrix.postTranslate(
            width * 0.5F - bounds.centerX(),
            height * 0.5F - bounds.centerY()
        )
        transformPoints()
    }

    private fun computeBounds() {
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        val left = bounds.left
        val top = bounds.top
        val right = bounds.right
        val bottom = bounds.bottom
        this.bounds[0] = left - padding
        this.bounds[6] = left - padding
        this.bounds[1] = top - padding
        this.bounds[3] = top - padding
        this.bounds[2] = right + padding
        this.bounds[4] = right + padding
        this.bounds[5] = bottom + padding
        this.bounds[7] = bottom + padding
    }

    /**
     * centerX averages the two top-edge x values; centerY averages the right edge's top and bottom
     * y values.
     */
    private fun FloatArray.centerX(): Float {
        return (this[0] + this[2]) / 2F
    }

    private fun FloatArray.centerY(): Float {
        return (this[3] + this[5]) / 2F
    }

    fun setBitmap(bitmap: Bitmap) {
        if (bitmap.isRecycled) {
            return
        }

        paint.setShader(BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR))
        this.bitmap = bitmap
    }

    fun setAlpha(alpha: Int) {
        paint.setAlpha(alpha)
    }

    /**
     * Paint.setColor also sets alpha, so it overrides an earlier setAlpha, and this method also
     * drops any bitmap shader.
     */
    fun setColor(color: Int) {
        paint.setColor(color)
        paint.setShader(null)
        bitmap = null
    }

    fun setTypeface(typeface: Typeface?) {
        paint.setTypeface(typeface)
        computeBounds()
        transformPoints()
    }
}
