/*
 * Lays out items in a line and shrinks each child according to its distance from the container's
 * horizontal centre. Every layout pass and every horizontal scroll ends with scaleChild, so the
 * scale keeps tracking position. smoothScrollToPosition uses a scroller that stops with the target
 * centred rather than just visible.
 */
package com.quaberia.diy.zallerio.create.done

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Recycler
import debug.DebugConfig
import kotlin.math.abs

class ZoomCenterLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    // 缩小量，1- 0.3 表示最小是0.7倍
    private val mShrinkAmount = 0.3f

    // 缩小动画的作用范围
    private val mShrinkDistance = 0.75f

    /**
     * 缩放子view
     * 实现思路：计算每一个子view中心和recyclerview容器中心之间的距离换算为缩放因子，缩放因子变化的区间为：[1-mShrinkAmount, 1]
     */
    private fun scaleChild() {
        val midpoint = width / 2f
        val d0 = 0f
        // Example: a width of 1000 gives a midpoint of 500 and d1 of 375. A child centred at 700
        // is 200 away, so its scale is 1 - 0.3 * 200 / 375 = 0.84. A child centred at 50 is capped
        // at 375 and gets 0.7.
        val d1 = mShrinkDistance * midpoint
        val s0 = 1f
        val s1 = 1f - mShrinkAmount
        for (j in 0 until childCount) {
            val child = getChildAt(j)
            if (child != null) {
                val childMidpoint = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2f
                // Capping at d1 means every child beyond d1 gets exactly the smallest scale.
                val d = d1.coerceAtMost(abs(midpoint - childMidpoint))
                val scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0)
                child.scaleX = scale
                child.scaleY = scale
                if (DebugConfig.isDebug){
                    Log.i(TAG, "scaleChild: scale: $scale")
                }
            }
        }
    }

    override fun onLayoutChildren(recycler: Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        // A zero-distance scroll runs scaleChild through scrollHorizontallyBy right after a fresh
        // layout.
        scrollHorizontallyBy(0, recycler, state)
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        scaleChild()
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: Recycler,
        state: RecyclerView.State,
    ): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        scaleChild()
        return scrolled
    }

    private class ZoomCenterSmoothScroller(context: Context) :
        LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int,
        ): Int {
            // Ignores snapPreference and returns the shift from the view's centre to the box's
            // centre. For a box of 0..1000 and a view of 700..900, the result is 500 - 800 = -300.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView, state: RecyclerView.State,
        position: Int,
    ) {
        val smoothScroller: RecyclerView.SmoothScroller = ZoomCenterSmoothScroller(
            recyclerView.context
        )
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    companion object{
        private const val TAG = "ZoomCenterLayoutManager"
    }
}
