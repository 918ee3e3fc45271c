package drag

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.bralerix.widget.drag.DragContainer
import com.bralerix.widget.drag.IFooterDrawer

/**
 * Footer of a DragContainer: a rounded panel filling the space the list is dragged out of. A drag
 * wider than the trigger distance (64dp) fires the container's drag event on release.
 */
class DragFooterDrawable private constructor(
    color: Int,
    private val cornerRadius: Float,
    private val triggerDistance: Float
) : IFooterDrawer {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val rect = RectF()
    private var dragState = DragContainer.RELEASE

    override fun drawFooter(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float) {
        rect.set(left, top, right, bottom)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }

    override fun updateDragState(dragState: Int) {
        this.dragState = dragState
    }

    override fun shouldTriggerEvent(dragDistance: Float): Boolean {
        return Math.abs(dragDistance) > triggerDistance
    }

    /**
     * [color] is the panel colour; 0 takes the default light grey.
     */
    class Builder(context: Context, private val color: Int) {
        private val density = context.resources.displayMetrics.density

        fun build(): DragFooterDrawable {
            val panelColor = if (color == 0) Color.parseColor("#FFEEEEEE") else color
            return DragFooterDrawable(panelColor, 12 * density, 64 * density)
        }
    }
}
