/*
 * Declares the touch callbacks a layer implements: handle hit testing, tap, release and scroll.
 */
package layer.outline

import android.view.MotionEvent

interface GestureHandler {
    fun hitHandle(xp: Float, yp: Float): Boolean
    fun onTap(xp: Float, yp: Float): Boolean
    fun onUp(xp: Float, yp: Float)
    fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean
}
