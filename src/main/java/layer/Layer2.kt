package layer

import android.graphics.Canvas

interface Layer2 {

    /**
     * Layers without an attached element keep this null default.
     */
    val element: Element2?
        get() = null

    val isLocked: Boolean

    /**
     * Whether the user may move, scale or rotate the layer; a locked layer is not.
     */
    val isEditable: Boolean
        get() = !isLocked

    val isBackground: Boolean

    /**
     * Implementations hold four corners as x,y pairs and refresh them after every transform.
     */
    val points: FloatArray

    fun scale(factor: Float)

    fun translate(dx: Float, dy: Float)

    fun rotate(degrees: Float, pivotX: Float, pivotY: Float)

    fun draw(canvas: Canvas)

    fun onParentSizeChanged(width: Int, height: Int)
}
