/*
 * Attaches one scroll listener at construction. A drag sets scrolledByUser and idle clears it, and
 * only while it is set does onScrolled pass a changed first visible position to onPositionChanged.
 * A flick keeps reporting until the list settles. scrollToPosition moves the list from code,
 * records the position and calls syncCategoryToPosition instead, so a jump chosen from the
 * category list isn't echoed back as user scrolling.
 */
package com.bralerix.app.ui.bga

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps a category list in step with a vertical content list: reports the first visible item
 * while the user scrolls, and scrolls the content so a chosen item sits at the top.
 */
class BGAVerticalScrollHelper private constructor(
    private val recyclerView: RecyclerView,
    private val callback: ScrollCallback
) {

    companion object {
        fun newInstance(recyclerView: RecyclerView, callback: ScrollCallback): BGAVerticalScrollHelper =
            BGAVerticalScrollHelper(recyclerView, callback)
    }

    /**
     * onPositionChanged follows user scrolling; syncCategoryToPosition follows scrollToPosition.
     * getSkipCount leading items never count as the first visible one.
     */
    abstract class ScrollCallback {
        abstract fun onPositionChanged(newPosition: Int)

        abstract fun syncCategoryToPosition(position: Int)

        abstract fun getSkipCount(): Int
    }

    /**
     * Last position reported or scrolled to, so a position is never reported twice in a row.
     */
    private var lastPosition = RecyclerView.NO_POSITION
    private var scrolledByUser = false

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrolledByUser = true
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolledByUser = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolls from code never reach onPositionChanged.
                if (!scrolledByUser) return
                val position = findFirstVisibleItemPosition()
                if (position != RecyclerView.NO_POSITION && position != lastPosition) {
                    lastPosition = position
                    callback.onPositionChanged(position)
                }
            }
        })
    }

    /**
     * Null for any other layout manager, so the first visible position becomes NO_POSITION.
     */
    private val layoutManager: LinearLayoutManager?
        get() = recyclerView.layoutManager as? LinearLayoutManager

    fun findFirstVisibleItemPosition(): Int {
        val position = layoutManager?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
        if (position == RecyclerView.NO_POSITION) return position
        // With skip count 2 and item 0 at the top, this returns 2.
        return position.coerceAtLeast(callback.getSkipCount())
    }

    fun scrollToPosition(position: Int) {
        if (position < 0) return
        recyclerView.stopScroll()
        // Offset 0 puts the item flush at the top; without a LinearLayoutManager it falls back to
        // the list's own scroll.
        layoutManager?.scrollToPositionWithOffset(position, 0) ?: recyclerView.scrollToPosition(position)
        // Keeps the next user scroll from re-reporting the same position.
        lastPosition = position
        callback.syncCategoryToPosition(position)
    }
}
