package com.bralerix.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * Layout to wrap a scrollable component inside a ViewPager2, so that the wrapped child can scroll
 * in the same direction as the ViewPager2. The view hierarchy should be as follows.
 *
 *     <com.bralerix.widget.NestedScrollableHost>
 *         <ScrollViewOrWebViewOrRecyclerView />
 *     </com.bralerix.widget.NestedScrollableHost>
 */
class NestedScrollableHost(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var touchSlop = 0
    private var touchStartX = 0f
    private var touchStartY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun getChild(): View? {
        return if (childCount > 0) {
            getChildAt(0)
        } else {
            null
        }
    }

    private fun getParentViewPager(): ViewPager2? {
        // Walks up to the nearest ViewPager2 ancestor. With none, this returns null and the host
        // leaves touch handling alone.
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }

        return v as? ViewPager2
    }

    private fun canScroll(orientation: Int, delta: Float): Boolean {
        // View scroll directions are negative toward the start and positive toward the end, and
        // content moves against the finger. A delta of +1f (finger moving right or down) checks
        // direction -1.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            // 0 and 1 are ViewPager2.ORIENTATION_HORIZONTAL and ORIENTATION_VERTICAL. With no
            // child, the answer is false.
            0 -> getChild()?.canScrollHorizontally(direction) ?: false
            1 -> getChild()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleInterceptTouch(ev: MotionEvent) {
        val parentVpg = getParentViewPager() ?: return

        val orientation = parentVpg.orientation
        // Early return if child can't scroll in same direction as parent
        if (!canScroll(orientation, -1f) && !canScroll(orientation, 1f)) {
            return
        }

        if (ev.action == MotionEvent.ACTION_DOWN) {
            touchStartX = ev.x
            touchStartY = ev.y
            // Disallow parent to intercept touch events.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val dx = ev.x - touchStartX
            val dy = ev.y - touchStartY
            val isVpgHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            // Movement along the pager's axis counts half
            val scaleDx = (if (isVpgHorizontal) 0.5f else 1f) * dx.absoluteValue
            val scaleDy = (if (isVpgHorizontal) 1f else 0.5f) * dy.absoluteValue

            // Example with a horizontal pager and touchSlop 8: dx 12 scales to 6 and dy 9 stays 9,
            // so this passes on dy.
            if (scaleDx > touchSlop || scaleDy > touchSlop) {
                // True when the dominant scaled axis is the one perpendicular to the pager.
                if (isVpgHorizontal == (scaleDy > scaleDx)) {
                    // Gesture is perpendicular, allow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Gesture is parallel, query child if movement in that direction is possible
                    if (canScroll(orientation, if (isVpgHorizontal) dx else dy)) {
                        // Child can scroll, disallow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // Child cannot scroll, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouch(e)
        // Always returns the FrameLayout result. The host never intercepts for itself and only
        // controls whether ancestors may intercept.
        return super.onInterceptTouchEvent(e)
    }
}
