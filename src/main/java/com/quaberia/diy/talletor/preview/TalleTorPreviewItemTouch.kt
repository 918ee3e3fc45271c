/*
 * Sorts touches on a RecyclerView into drags and taps and reports each to a listener with the row
 * position under the finger. onInterceptTouchEvent claims every gesture, so all of its events
 * reach onTouchEvent. A down stores the time and point, each later move measures its dp distance
 * from that point, and an up reports a click only if it is both quick and near. The down must
 * arrive first, because moves and ups measure from the stored press fields.
 */
package com.quaberia.diy.talletor.preview

import android.content.res.Resources
import android.util.Log
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import debug.DebugConfig
import kotlin.math.sqrt

class TalleTorPreviewItemTouch(
    private val onItemTouchStateListener: ItemTouchStateListener
) : RecyclerView.OnItemTouchListener {

    private var pressedX = 0f
    private var pressedY = 0f
    private var pressStartTime : Long = 0
    private val resources = Resources.getSystem()
    /**
     * The system screen density converts pixel distances into dp, so the click threshold is the
     * same physical size on any screen.
     */
    private val density = resources.displayMetrics.density

    interface ItemTouchStateListener {
        fun onItemMoved(itemPosition: Int)

        fun onItemClicked(itemPosition: Int)
    }

    private fun getItemPosition(view: RecyclerView, event: MotionEvent): Int {
        // When no row lies under the finger, this returns -1 and the listener receives that value.
        val itemView = view.findChildViewUnder(event.x, event.y) ?: return -1
        return view.getChildAdapterPosition(itemView)
    }
    private fun pxToDp(px: Float) = px / density
    private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val dx = x1 - x2
        val dy = y1 - y2
        // For example, dx = 30 and dy = 40 give 50 px; at density 2.5 that is 20 dp, above the 10
        // dp limit, so the gesture counts as a move.
        val dipDistance = pxToDp(sqrt(dx*dx + dy*dy))
        return dipDistance
    }

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean {
        if (DebugConfig.isDebug) {
            Log.i(TAG, "onInterceptTouchEvent: event: " + event.action)
        }
        // Returning true for every event sends the rest of each gesture to onTouchEvent below.
        return true
    }

    override fun onTouchEvent(recyclerView: RecyclerView, event: MotionEvent) {
        val action = event.action
        // The position is looked up again on each event, so a move or up can report a different
        // row from the one first pressed.
        val itemPosition = getItemPosition(recyclerView, event)
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                pressStartTime = System.currentTimeMillis()
                pressedX = event.x
                pressedY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                val distance = distance(pressedX, pressedY, event.x, event.y)
                // onItemMoved fires on every move event past the limit, not once per gesture.
                if (distance > MAX_CLICK_DISTANCE) {
                    onItemTouchStateListener.onItemMoved(itemPosition)
                }
            }

            MotionEvent.ACTION_UP -> {
                val pressDuration = System.currentTimeMillis() - pressStartTime
                // Both limits must hold; a release exactly 10 dp away is neither a click here nor
                // a move.
                if (pressDuration < MAX_CLICK_DURATION && distance(pressedX, pressedY, event.x, event.y) < MAX_CLICK_DISTANCE) {
                    onItemTouchStateListener.onItemClicked(itemPosition)
                }
            }

            else -> {
                // 不关注
            }
        }

        if (DebugConfig.isDebug) {
            Log.i(TAG, "onTouchEvent: action: $action , itemPosition: $itemPosition")
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        if (DebugConfig.isDebug) {
            Log.i(TAG, "onRequestDisallowInterceptTouchEvent: disallowIntercept: $disallowIntercept")
        }
    }

    companion object {
        private const val TAG = "TA/PreviewItemTouch"

        /**
         * The limit is in dp and is compared with the output of distance.
         */
        private const val MAX_CLICK_DISTANCE = 10
        /**
         * The limit is in milliseconds, measured between the down and up wall-clock times.
         */
        private const val MAX_CLICK_DURATION = 1000
    }
}
