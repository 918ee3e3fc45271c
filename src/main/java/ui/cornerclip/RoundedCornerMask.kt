/*
 * Masks a view's corners by erasing them. Each corner path covers the area between the corner
 * point and a quarter arc, and the paint's DST_OUT mode clears whatever lies under it. Radii and
 * color come from styled XML attributes, with one shared radius as the default for every corner.
 * The setters change radii and invalidate the target, so its next draw reapplies the mask. draw
 * ends with canvas.restore(), so the owning view must call save or saveLayer on the canvas before
 * calling it.
 */
package ui.cornerclip

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.synovik.inputmethod.R

class RoundedCornerMask(context: Context?, attrs: AttributeSet?, private val target: View) {

    private val paint: Paint = Paint()

    private var topLeftRadius: Float = 0f
    private var topRightRadius: Float = 0f
    private var bottomLeftRadius: Float = 0f
    private var bottomRightRadius: Float = 0f

    /**
     * Stays 0 when no attributes are read; draw fills with it only when it differs from white.
     */
    private var color: Int = 0
    /**
     * Set only by init and setAllRadius; the single-corner and paired setters leave it unchanged.
     */
    var baseRadius: Float = 0f

    /**
     * The bottom-left piece runs from (0, h-r) to the corner (0, h) to (r, h), then follows the
     * arc from 90 to 180 degrees back to the start.
     */
    private fun drawBottomLeft(canvas: Canvas) {
        if (bottomLeftRadius <= 0f) {
            return
        }
        val viewHeight: Int = target.height
        val path = Path().apply {
            val yOffset: Float = viewHeight.toFloat()
            moveTo(0f, yOffset - bottomLeftRadius)
            lineTo(0f, yOffset)
            lineTo(bottomLeftRadius, yOffset)
            arcTo(
                RectF(0f, yOffset - 2 * bottomLeftRadius,
                    2 * bottomLeftRadius, yOffset),
                90f,
                90f
            )
            close()
        }
        canvas.drawPath(path, paint)
    }

    private fun drawBottomRight(canvas: Canvas) {
        if (bottomRightRadius <= 0f) {
            return
        }
        val viewWidth: Int = target.width
        val viewHeight: Int = target.height
        val path = Path()
        val xOffset: Float = viewWidth.toFloat()
        val yOffset: Float = viewHeight.toFloat()
        path.moveTo(xOffset - bottomRightRadius, yOffset)
        path.lineTo(xOffset, yOffset)
        path.lineTo(xOffset, yOffset - bottomRightRadius)
        path.arcTo(
            RectF(xOffset - 2 * bottomRightRadius,
                yOffset - 2 * bottomRightRadius, xOffset, yOffset),
            0f,
            90f
        )
        path.close()
        canvas.drawPath(path, paint)
    }

    /**
     * The arc starts at -90 degrees, the top of the oval, and sweeps -90 to the left side, ending
     * at the start point (0, r). A radius of zero or less skips the corner and leaves it square.
     */
    private fun drawTopLeft(canvas: Canvas) {
        if (topLeftRadius <= 0f) {
            return
        }
        val path = Path().apply {
            moveTo(0f, topLeftRadius)
            lineTo(0f, 0f)
            lineTo(topLeftRadius, 0f)
            arcTo(
                RectF(0f, 0f,
                    2 * topLeftRadius, 2 * topLeftRadius),
                -90f,
                -90f
            )
            close()
        }
        canvas.drawPath(path, paint)
    }

    /**
     * With width 100 and r 20, the piece runs (80, 0), (100, 0), (100, 20), then the arc of oval
     * (60, 0, 100, 40) sweeps -90 from 0 degrees back to (80, 0).
     */
    private fun drawTopRight(canvas: Canvas) {
        if (topRightRadius <= 0f) {
            return
        }
        val viewWidth: Int = target.width
        val path = Path()
        val xOffset: Float = viewWidth.toFloat()
        path.moveTo(xOffset - topRightRadius, 0f)
        path.lineTo(xOffset, 0f)
        path.lineTo(xOffset, topRightRadius)
        path.arcTo(RectF(xOffset - 2 * topRightRadius, 0f, xOffset, 2 * topRightRadius), 0f, -90f)
        path.close()
        canvas.drawPath(path, paint)
    }

    init {
        // Without attrs or a context, all radii and the color stay 0. Index 3 supplies the default
        // radius for the four corner entries.
        var typedArray: TypedArray? = null
        attrs?.let {
            if (context != null) {
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.Y2)
            }
            typedArray?.let {
                val cornerRadius: Float = it.getDimension(3, 0f)
                topLeftRadius = it.getDimension(4, cornerRadius)
                topRightRadius = it.getDimension(5, cornerRadius)
                bottomLeftRadius = it.getDimension(1, cornerRadius)
                bottomRightRadius = it.getDimension(2, cornerRadius)
                color = it.getColor(0, Color.WHITE)
                baseRadius = cornerRadius
                it.recycle()
            }
        }
        // DST_OUT uses only the source alpha, so opaque white fully erases whatever it covers,
        // regardless of the color value.
        paint.color = Color.WHITE
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    /**
     * Any color other than white is filled first with SRC_OVER, so the default 0 draws nothing
     * visible. The final restore pops the save that the caller made.
     */
    fun draw(canvas: Canvas) {
        if (color != Color.WHITE) {
            canvas.drawColor(color)
        }
        drawTopLeft(canvas)
        drawTopRight(canvas)
        drawBottomLeft(canvas)
        drawBottomRight(canvas)
        canvas.restore()
    }

    fun setAllRadius(radius: Float) {
        topLeftRadius = radius
        topRightRadius = radius
        bottomLeftRadius = radius
        bottomRightRadius = radius
        baseRadius = radius
        target.invalidate()
    }

    fun setTopLeftRadius(radius: Float) {
        topLeftRadius = radius
        target.invalidate()
    }

    fun setTopRightRadius(radius: Float) {
        topRightRadius = radius
        target.invalidate()
    }

    fun setBottomLeftRadius(radius: Float) {
        bottomLeftRadius = radius
        target.invalidate()
    }

    fun setBottomRightRadius(radius: Float) {
        bottomRightRadius = radius
        target.invalidate()
    }

    /**
     * The paired setters zero the two corners they do not name.
     */
    fun setTopRadius(radius: Float) {
        topLeftRadius = radius
        topRightRadius = radius
        bottomRightRadius = 0f
        bottomLeftRadius = 0f
        target.invalidate()
    }

    fun setBottomRadius(radius: Float) {
        topLeftRadius = 0f
        topRightRadius = 0f
        bottomRightRadius = radius
        bottomLeftRadius = radius
        target.invalidate()
    }

    fun setTopLeftBottomRightRadius(radius: Float) {
        topLeftRadius = radius
        topRightRadius = 0f
        bottomLeftRadius = 0f
        bottomRightRadius = radius
        target.invalidate()
    }

    fun setTopRightBottomLeftRadius(radius: Float) {
        topLeftRadius = 0f
        topRightRadius = radius
        bottomLeftRadius = radius
        bottomRightRadius = 0f
        target.invalidate()
    }
}
