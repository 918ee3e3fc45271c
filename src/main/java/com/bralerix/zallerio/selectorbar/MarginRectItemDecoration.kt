/*
 * Sets each RecyclerView item's offsets by adapter position, using one fixed rect for the first
 * item, one for the last, and one for all others. The rects are copied into the outgoing rect as
 * they are.
 */
package com.bralerix.zallerio.selectorbar

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MarginRectItemDecoration(
    private val firstRect: Rect,
    private val lastRect: Rect,
    private val defaultRect: Rect
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val current = parent.getChildAdapterPosition(view)
        // A view being removed has no adapter position, so it keeps the offsets left by the super
        // call.
        if (current == RecyclerView.NO_POSITION) {
            return
        }
        val max = state.itemCount - 1
        // In a one-item list, position 0 also equals max. The 0 branch is checked first, so that
        // item gets firstRect.
        when (current) {
            0 -> {
                outRect.set(firstRect)
            }
            max -> {
                outRect.set(lastRect)
            }
            else -> {
                outRect.set(defaultRect)
            }
        }
    }
}
