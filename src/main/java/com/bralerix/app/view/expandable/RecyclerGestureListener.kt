package com.bralerix.app.view.expandable

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Touch listener of a list that reports an upward fling made when the list is already at its end
 * (it cannot scroll further down), the gesture that moves on to the next category. Touches are
 * only watched, never consumed.
 */
class RecyclerGestureListener(
    context: Context,
    private val callback: GestureCallback
) : RecyclerView.OnItemTouchListener {

    interface GestureCallback {
        fun onGesture()
    }

    private var recyclerView: RecyclerView? = null

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val list = recyclerView ?: return false
            if (velocityY < 0 && !list.canScrollVertically(1)) {
                callback.onGesture()
                return true
            }
            return false
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        recyclerView = rv
        detector.onTouchEvent(e)
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
