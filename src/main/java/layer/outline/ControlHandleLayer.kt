/*
 * Draws three bitmap handles on the corners of an outlined layer and turns touches into delete,
 * edit, scale, rotate or move actions. hitHandle sets the flag of at most one handle per call,
 * onScroll and onTap act on that flag, and only onUp clears the flags, so each gesture must start
 * with hitHandle and end with onUp. cornerBitmap sits on (points[0], points[1]), scaleBitmap on
 * (points[2], points[3]) and rotateBitmap on (points[4], points[5]).
 */
package layer.outline

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.view.MotionEvent
import app.utils.getAngleBetweenPoints
import kotlin.math.pow
import kotlin.math.sqrt

class ControlHandleLayer(
    layer: OutlineLayer,
    private val cornerBitmap: Bitmap?,
    private val scaleBitmap: Bitmap?,
    private val rotateBitmap: Bitmap?,
    private val onDeleteClick: () -> Unit,
    private val onEditClick: (() -> Unit)?
) : LayerWrapper(layer), GestureHandler {
    private var scaleActive = false
    private var rotateActive = false
    private var deleteActive = false
    /**
     * A null handle bitmap is never hit, so a missing handle can't be grabbed.
     */
    private fun hitsBitmap(x: Float, y: Float, handle: Bitmap?, xp: Float, yp: Float): Boolean {
        return handle?.let {
            val handleRect = handleRect(x, y, it)
            handleRect.contains(xp, yp)
        } ?: false
    }

    override fun hitHandle(xp: Float, yp: Float): Boolean {
        points.let {
            when{
                // Rotate is checked first, then scale, then corner, so where touch areas overlap
                // the earlier handle wins.
                hitsBitmap(it[4], it[5], rotateBitmap, xp, yp) -> {
                    rotateActive = true
                }
                hitsBitmap(it[2], it[3], scaleBitmap, xp, yp) -> {
                    scaleActive = true
                }
                hitsBitmap(it[0], it[1], cornerBitmap, xp, yp) -> {
                    deleteActive = true
                }
            }
        }
        return rotateActive || scaleActive || deleteActive
    }

    /**
     * Returns true only when the delete handle was hit; any other tap, on another handle or not,
     * calls the optional edit callback.
     */
    override fun onTap(xp: Float, yp: Float): Boolean {
        if (deleteActive) {
            onDeleteClick()
        }
        else {
            onEditClick?.invoke()
        }
        return deleteActive
    }

    override fun onUp(xp: Float, yp: Float) {
        rotateActive = false
        scaleActive = false
        deleteActive = false
    }

    private fun drawHandle(canvas: Canvas, x: Float, y: Float, handle: Bitmap) {
        // Centers the bitmap on the point: a 40x40 handle at (100, 100) is drawn from (80, 80).
        val left = x - handle.width * 0.5f
        val top = y - handle.height * 0.5f
        canvas.drawBitmap(handle, left, top, null)
    }

    // touch area is 1.5 times the handle size, centered on the handle
    private fun handleRect(x: Float, y: Float, handle: Bitmap): RectF {
        // Example: a 40x40 handle at (100, 100) gives a 60x60 rect from (70, 70) to (130, 130).
        val left = x - handle.width * 0.75f
        val top = y - handle.height * 0.75f
        val width = handle.width*1.5f
        val height = handle.height*1.5f
        return RectF(left, top, left + width, top + height)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val points = points
        cornerBitmap?.let {
            drawHandle(canvas, points[0], points[1], it)
        }
        scaleBitmap?.let {
            drawHandle(canvas, points[2], points[3], it)
        }
        rotateBitmap?.let {
            drawHandle(canvas, points[4], points[5], it)
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
        if (rotateActive){
            // scale by the touch's distance from the first corner relative to the diagonal
            val points = points
            val diagonalDx = points[4] - points[0]
            val diagonalDy = points[5] - points[1]
            // Example: with points[0] at (0, 0) and points[4] at (60, 80) the diagonal is 100, so
            // a touch 150 away gives scale(1.5). A zero diagonal makes the float division give
            // Infinity or NaN.
            val diagonal = sqrt(diagonalDx.pow(2) + diagonalDy.pow(2))
            val dx = points[0] - e2.getX()
            val dy = points[1] - e2.getY()
            val touchDistance = sqrt(dx.pow(2) + dy.pow(2))
            getLayer().scale(touchDistance / diagonal)
        }
        else if (scaleActive){
            // rotate around the center of the layer
            val points = points
            val x = (points[0] + points[4]) / 2
            val y = (points[1] + points[5]) / 2
            val rotateAngle = getAngleBetweenPoints(x, y, points[2], points[3], x, y, e2.x, e2.y)
            getLayer().rotate(rotateAngle, x, y)
        }
        else{
            // The scroll deltas are previous position minus current position, so negating them
            // moves the layer with the finger.
            getLayer().translate(-dx, -dy)
        }
        return true
    }
}
