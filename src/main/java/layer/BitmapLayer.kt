/*
 * Shows a bitmap as an editable layer through one Matrix that maps the bitmap's corners
 * (srcPoints) to parent coordinates (points). Scale, rotate and translate each post-concatenate
 * onto that matrix and then re-map the corners, so points tracks where draw places the image.
 * onParentSizeChanged has to run once the parent size is known. It drops all earlier edits and
 * fits the bitmap into presetRect, scaled to the parent size, according to scaleType.
 */
package layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.Log
import android.widget.ImageView.ScaleType
import geometry.toRectF
import geometry.toSizeF
import app.utils.ScaleTransform
import debug.DebugConfig

/**
 * A mode 0 layer reports isBackground. A mode 1 layer stays locked until setBitmap replaces its
 * image. Any other mode is neither background nor locked.
 */
class BitmapLayer(
    bitmap: Bitmap,
    private val scaleType: ScaleType,
    /**
     * 预设的矩形区域。[Layer2.onParentSizeChanged]方法中，[srcPoints]中的点会贴合到这个矩形中。
     */
    private val presetRect: RectF,
    /**
     * 安全区域。平移后的图层需要与[safeZone]相交。
     */
    private val safeZone: RectF,
    /**
     * 图层模式，0 为背景图层，1 为前景图层
     */
    val mode: Int = 0
) : Layer2 {

    /**
     * setBitmap swaps this, but srcPoints keeps the old bitmap's size until resetPoints or
     * onParentSizeChanged runs.
     */
    private var bitmap: Bitmap = bitmap
    private var replaced = false

    override val isLocked get() = mode == 1 && !replaced

    override val isBackground get() = mode == 0

    /**
     * Accumulated transform from bitmap pixels to parent coordinates; only resetPoints returns it
     * to identity.
     */
    private val matrix = Matrix()
    private val tempMatrix = Matrix()
    private val tempPoints = FloatArray(8)

    /**
     * Bitmap corners in source pixels, as x,y pairs ordered top-left, top-right, bottom-right,
     * bottom-left.
     */
    private val srcPoints = floatArrayOf(
        0F, 0F,
        bitmap.width.toFloat(), 0F,
        bitmap.width.toFloat(), bitmap.height.toFloat(),
        0F, bitmap.height.toFloat()
    )

    override var element: Element2? = null
        private set

    /**
     * Mapped corners in the same order as srcPoints; all zero between resetPoints and the next
     * mapping.
     */
    override val points = FloatArray(8)

    val size get() = points.toSizeF()

    /**
     * Scales about points[0], points[1], the mapped top-left corner, so that corner stays put. A
     * factor of 2 doubles every other corner's distance from it.
     */
    override fun scale(factor: Float) {
        matrix.postScale(factor, factor, points[0], points[1])
        matrix.mapPoints(points, srcPoints)
    }

    fun setEmoji(emoji: String) {
        element = EmojiElement(emoji)
    }

    fun setSticker(key: String?, title: String?) {
        element = StickerElement(key, title)
    }

    /**
     * A move whose moved-corner rectangle, built by toRectF, would not meet safeZone is dropped
     * whole rather than clamped. In that case matrix and points stay unchanged.
     */
    override fun translate(dx: Float, dy: Float) {
        // temporarily translate the matrix to detect if the matrix will be out of validate zone
        tempMatrix.set(matrix)
        tempMatrix.postTranslate(dx, dy)
        tempMatrix.mapPoints(tempPoints, srcPoints)
        if (RectF.intersects(tempPoints.toRectF(), safeZone)) {
            // change the underlying matrix if it's valid
            matrix.postTranslate(dx, dy)
            matrix.mapPoints(points, srcPoints)
        }
    }

    override fun rotate(degrees: Float, pivotX: Float, pivotY: Float) {
        matrix.postRotate(degrees, pivotX, pivotY)
        matrix.mapPoints(points, srcPoints)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, matrix, null)
    }

    override fun onParentSizeChanged(width: Int, height: Int) {
        // Starts from identity, so earlier edits are discarded and srcPoints match the current
        // bitmap's size.
        resetPoints()

        val srcWidth = bitmap.width.toFloat()
        val srcHeight = bitmap.height.toFloat()
        // Example: presetRect (0.1, 0.2, 0.9, 0.8) in a 1000×500 parent gives the target box left
        // 100, top 100, right 900, bottom 400.
        val left = presetRect.left * width
        val top = presetRect.top * height
        val right = presetRect.right * width
        val bottom = presetRect.bottom * height
        // Scale types other than these three get no transform, so the bitmap sits unscaled at the
        // parent's origin.
        val transform = when (scaleType) {
            ScaleType.FIT_CENTER -> {
                ScaleTransform.fitCenter(srcWidth, srcHeight, left, top, right, bottom)
            }

            ScaleType.CENTER_CROP -> {
                ScaleTransform.centerCrop(srcWidth, srcHeight, left, top, right, bottom)
            }

            ScaleType.CENTER_INSIDE -> {
                ScaleTransform.centerInside(srcWidth, srcHeight, left, top, right, bottom)
            }

            else -> null
        }
        // The scale is about the origin and the translation comes after it, so translateX/Y
        // position the already-scaled image.
        matrix.postScale(transform?.scale ?: 1F, transform?.scale ?: 1F)
        matrix.postTranslate(transform?.translateX ?: 0F, transform?.translateY ?: 0F)
        matrix.mapPoints(points, srcPoints)

        if (DebugConfig.enabled) {
            Log.i(
                "MK/BitmapLayer",
                "onParentSizeChanged: srcWidth: $srcWidth, srcHeight: $srcHeight, " +
                        "left: $left, top: $top, right: $right, bottom: $bottom, " +
                        "transform: $transform"
            )
        }
    }

    /**
     * Leaves matrix and srcPoints untouched. It also unlocks a mode 1 layer permanently, since
     * nothing sets replaced back.
     */
    fun setBitmap(target: Bitmap) {
        bitmap = target
        replaced = true
    }

    fun resetPoints() {
        val srcWidth = bitmap.width.toFloat()
        val srcHeight = bitmap.height.toFloat()
        srcPoints.mapInPlace { value, i ->
            when (i) {
                2 -> srcWidth
                4 -> srcWidth
                5 -> srcHeight
                7 -> srcHeight
                else -> 0F
            }
        }
        points.mapInPlace { _, _ -> 0F }
        matrix.reset()
        tempMatrix.reset()
    }

    private inline fun FloatArray.mapInPlace(transform: (value: Float, index: Int) -> Float) {
        for (i in indices) {
            this[i] = transform(this[i], i)
        }
    }
}
