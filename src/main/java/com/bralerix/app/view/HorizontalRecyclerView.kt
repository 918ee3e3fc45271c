/*
 * Keeps horizontal drags for this RecyclerView and hands vertical drags to its parent, toggling
 * requestDisallowInterceptTouchEvent on each event before normal dispatch.
 */
package com.bralerix.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.core.view.ViewConfigurationCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class HorizontalRecyclerView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(mContext, attrs, defStyle) {

    private var downX = 0f
    private var downY = 0f
    /**
     * Hover slop from the view configuration, used as the horizontal distance threshold.
     */
    private val scaledSlop = ViewConfigurationCompat.getScaledHoverSlop(ViewConfiguration.get(mContext))

    /**
     * 处理横向滑动和纵向滑动冲突问题
     */
    private fun handlerTouchEvent(ev: MotionEvent) {
        // When the content cannot scroll either way, the parent keeps full control of the gesture.
        if (!(canScrollHorizontally(-1) || canScrollHorizontally(1))) {
            return
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // Claims the gesture on down so the parent cannot intercept before the direction
                // is known.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val xDiff = ev.x - downX
                val yDiff = ev.y - downY

                val xDiffAbs = abs(xDiff)
                val yDiffAbs = abs(yDiff)
                // 不满足水平滚动条件
                if (yDiffAbs * 1f > xDiffAbs * 0.5f) {
                    // Releases when vertical travel exceeds half the horizontal, e.g. dx 20 and dy
                    // 12, since 12 > 10.
                    parent.requestDisallowInterceptTouchEvent(false)
                    return
                }

                // Once half the horizontal travel exceeds the slop, keeps the gesture only if the
                // list can move that way; below it the earlier claim stands.
                if (xDiffAbs * 0.5f > scaledSlop) {
                    if (hasScrollHorizontally(xDiff)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }

            else -> {}
        }
    }

    private fun hasScrollHorizontally(xDiff: Float): Boolean {
        // A rightward drag (positive xDiff) checks scrolling toward the start, direction -1.
        return canScrollHorizontally(-Math.signum(xDiff).toInt())
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let { handlerTouchEvent(it) }
        return super.dispatchTouchEvent(ev)
    }
}
