/*
 * Changes smooth scrolling so that it stops with the target item's centre on the centre of the
 * RecyclerView. The default scroller aligns the item to an edge instead.
 */
package com.bralerix.handwriting.create

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(
        context,
        orientation,
        reverseLayout
    ) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        // Each call builds a new scroller for the requested position and hands it to
        // startSmoothScroll.
        val smoothScroller = CenterSmoothScroller(
            recyclerView.context
        )
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Returns the distance from the view's midpoint to the box's midpoint and ignores
            // snapPreference. For example, a box of 0..1000 and a view of 1200..1400 give 500 -
            // 1300 = -800.
            val newBoxStart = (boxEnd - boxStart) / 2 + boxStart
            val newViewStart = (viewEnd - viewStart) / 2 + viewStart
            return newBoxStart - newViewStart
        }
    }
}
