/*
 * Reports single taps on RecyclerView items by adapter position without consuming any touch.
 * Intercepted events over a child go to a gesture detector, and when it recognizes a tap,
 * itemClick receives that child's position.
 */
package com.bralerix.app.ext

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import base.AppContextHolder

class ItemTouchListener(private val itemClick: (Int) -> Unit) : RecyclerView.OnItemTouchListener {

    class SimpleGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true makes the detector's onTouchEvent return true for the up event of a
         * single tap.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }
    }

    private val simpleOnGestureListener = SimpleGestureListener()
    private val context = AppContextHolder.getInstance().context
    private val gestureDetector = GestureDetector(context, simpleOnGestureListener)

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean {
        // Events outside every child return here and never reach the detector.
        val childView = recyclerView.findChildViewUnder(event.x, event.y) ?: return false
        if (gestureDetector.onTouchEvent(event)) {
            // The position can be RecyclerView.NO_POSITION when the child is not bound to an
            // adapter item.
            itemClick(recyclerView.getChildAdapterPosition(childView))
        }
        // Always false, so the items and scrolling still receive every event.
        return false
    }

    override fun onTouchEvent(recyclerView: RecyclerView, event: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }
}
