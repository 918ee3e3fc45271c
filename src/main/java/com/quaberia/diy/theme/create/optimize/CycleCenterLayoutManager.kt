/*
 * A LinearLayoutManager that shrinks items by their distance from the list's center and
 * smooth-scrolls a chosen item to the center. After each layout pass and each horizontal scroll,
 * scaleChild rescales every attached child, so the scale follows the items as they move.
 * onLayoutChildren runs a zero-distance scroll so children are scaled right after placement.
 */
package com.quaberia.diy.theme.create.optimize

import android.content.Context
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import debug.DebugConfig
import kotlin.math.abs
import kotlin.math.min

class CycleCenterLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    private val mShrinkAmount = 0.15f
    private val mShrinkDistance = 0.75f

    /**
     * Distance is measured horizontally only, from decorated left and right edges. Scale falls
     * linearly from 1 at the center to 0.85 at 0.75 of half the width and stays 0.85 beyond; for
     * width 1000, d1 is 375, and a child centered at 312.5 has d 187.5 and scale 0.925.
     */
    private fun scaleChild() {
        val midpoint = width / 2f
        val d0 = 0f
        val d1 = mShrinkDistance * midpoint
        val s0 = 1f
        val s1 = 1f - mShrinkAmount
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childMidpoint =
                (getDecoratedRight(child) + getDecoratedLeft(child)) / 2f
            val d = min(d1, abs(midpoint - childMidpoint))
            val scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0)
            child.scaleX = scale
            child.scaleY = scale
            if (DebugConfig.isDebug) {
                Log.i(TAG, "scaleChild: scale: $scale")
            }
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        scrollHorizontallyBy(0, recycler, state)
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        scaleChild()
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        val result = super.scrollHorizontallyBy(dx, recycler, state)
        scaleChild()
        return result
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        // Replaces the default scroller so the target stops centered, not merely visible.
        val scroller: LinearSmoothScroller =
            CenterSmoothScroller(recyclerView.context)
        scroller.setTargetPosition(position)
        startSmoothScroll(scroller)
    }

    private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        /**
         * Ignores snapPreference and uses integer halves; for box 0..1000 and view 700..900 it
         * returns -700 + 500 - 100 = -300, moving the view's center from 800 to 500.
         */
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // 计算出当前view中心距离父容器中心的距离
            val dtEnd = boxStart - viewStart + (boxEnd - boxStart) / 2 - (viewEnd - viewStart) / 2
            return dtEnd
        }
    }


    companion object {
        private const val TAG = "ZoomCenterLayoutManager"
    }
}
