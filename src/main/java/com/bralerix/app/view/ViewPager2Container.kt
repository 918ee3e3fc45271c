/*
 * Wraps a ViewPager2 and, during each gesture, tells its ancestors whether they may take the touch
 * over, so the pager and an enclosing scroller don't fight. The pager is found after inflation; at
 * touch down the start point is stored, and each move compares travel on both axes. The parent
 * gets the gesture when it runs across the pager's axis or past its first or last page. Both
 * returns pass the superclass result, so this view never claims the gesture itself.
 */
package com.bralerix.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class ViewPager2Container @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {
    private var viewPager: ViewPager2? = null
    private var downX = 0
    private var downY = 0

    /**
     * Decides what the parent is told at ACTION_DOWN: true lets it intercept until a move says
     * otherwise.
     */
    private var allowParentIntercept = true

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only direct children are searched and the first ViewPager2 wins; without one, inflation
        // fails with IllegalStateException.
        for (i in 0 until super.getChildCount()) {
            val child = super.getChildAt(i)
            if (child is ViewPager2) {
                viewPager = child
                break
            }
        }
        if (viewPager == null) {
            throw IllegalStateException("The root child of ViewPager2Container must contains a ViewPager2")
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // 不可滑动或只有一页时不处理；没有adapter时仍按下列逻辑处理
        if (viewPager?.isUserInputEnabled != true ||
            (viewPager?.adapter != null && (viewPager?.adapter?.itemCount ?: 0) <= 1)
        ) {
            // Skips when user input is off or the adapter has at most one page; with no adapter
            // the steps below still run, but the move handlers do nothing.
            return super.onInterceptTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x.toInt()
                downY = event.y.toInt()
                parent.requestDisallowInterceptTouchEvent(!allowParentIntercept)
            }

            MotionEvent.ACTION_MOVE -> {
                val moveX = event.x.toInt()
                val moveY = event.y.toInt()
                // Distances from the down point are in whole pixels; when they are equal, neither
                // handler changes the parent's permission.
                val disX = abs(moveX - downX)
                val disY = abs(moveY - downY)
                if (viewPager?.orientation == ViewPager2.ORIENTATION_VERTICAL) {
                    handleVerticalMove(moveY, disX, disY)
                } else if (viewPager?.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    handleHorizontalMove(moveX, disX, disY)
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Resets the permission so the next gesture starts with the parent free to
                // intercept.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    private fun handleVerticalMove(moveY: Int, disX: Int, disY: Int) {
        viewPager?.adapter?.let {
            val currentItem = viewPager?.currentItem
            val itemCount = it.itemCount
            if (disY > disX) {
                // For example, on page 0 a drag from y=100 to y=140 (disY 40 > disX) has no
                // earlier page to go to, so the parent may take it; on middle pages the pager
                // keeps it.
                if (currentItem == 0 && moveY - downY > 0) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else if (currentItem == itemCount - 1 && moveY - downY < 0) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            } else if (disX > disY) {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
    }

    private fun handleHorizontalMove(moveX: Int, disX: Int, disY: Int) {
        viewPager?.adapter?.let {
            // Same rule on the x axis: on the last page a drag from x=300 to x=250 goes to the
            // parent, and a mostly vertical drag always does.
            if (disX > disY) {
                val currentItem = viewPager?.currentItem
                val itemCount = it.itemCount
                if (currentItem == 0 && moveX - downX > 0) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else if (currentItem == itemCount - 1 && moveX - downX < 0) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            } else if (disY > disX) {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
    }
}
