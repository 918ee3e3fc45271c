/*
 * Base decorator for Layer2 that forwards every property and call to the wrapped layer. The
 * exception is isBackground, which is read once at construction and then kept fixed.
 */
package layer.outline

import android.graphics.Canvas
import layer.Layer2

open class LayerWrapper(private val layer: Layer2): Layer2 {
    // background flag is captured once from the wrapped layer
    private val background = layer.isBackground
    override val isEditable: Boolean
        get() = layer.isEditable
    override val isLocked: Boolean
        get() = layer.isLocked
    override val points: FloatArray
        get() = layer.points
    override val isBackground: Boolean
        get() = background

    override fun draw(canvas: Canvas) = layer.draw(canvas)

    override fun translate(dx: Float, dy: Float) = layer.translate(dx, dy)

    override fun rotate(angle: Float, px: Float, py: Float) = layer.rotate(angle, px, py)

    override fun scale(ratio: Float) = layer.scale(ratio)

    override fun onParentSizeChanged(width: Int, height: Int) = layer.onParentSizeChanged(width, height)

    /**
     * Lets subclasses act on the wrapped layer directly, bypassing their own overrides.
     */
    protected fun getLayer(): Layer2 = layer
}
