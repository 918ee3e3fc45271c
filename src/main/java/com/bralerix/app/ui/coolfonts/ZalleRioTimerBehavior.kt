/*
 * Slides a ZalleRioTimeLayout sideways in response to vertical nested scrolling inside a
 * CoordinatorLayout. A positive consumed dy animates the layout right until only its icon stays on
 * screen, and a negative one animates it back to translation zero. Two flags are set at start and
 * cleared by the animator listeners on end or cancel. They stop the same direction from being
 * restarted while it runs, but they do not block the opposite direction.
 */
package com.bralerix.app.ui.coolfonts

import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class ZalleRioTimerBehavior : CoordinatorLayout.Behavior<ZalleRioTimeLayout>() {

    private val interpolator: Interpolator = FastOutSlowInInterpolator()
    private var isAnimatingOut = false
    private var isAnimatingIn = false

    private val animatorInListener = object : ViewPropertyAnimatorListener {
        override fun onAnimationStart(view: View) {
            isAnimatingIn = true
        }

        override fun onAnimationEnd(view: View) {
            isAnimatingIn = false
        }

        override fun onAnimationCancel(view: View) {
            isAnimatingIn = false
        }
    }

    private val animatorOutListener = object : ViewPropertyAnimatorListener {
        override fun onAnimationStart(view: View) {
            isAnimatingOut = true
        }

        override fun onAnimationEnd(view: View) {
            isAnimatingOut = false
        }

        override fun onAnimationCancel(view: View) {
            isAnimatingOut = false
        }
    }


    /**
     * Accepts only when axes is exactly vertical, so a scroll reporting both axes is rejected and
     * no nested scroll callbacks follow.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: ZalleRioTimeLayout, directTargetChild: View, target: View,
        axes: Int, type: Int
    ): Boolean {
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: ZalleRioTimeLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type,
            consumed
        )
        // 隐藏
        if (dyConsumed > 0) {
            // A zero consumed dy, e.g. when the scroll only hits an edge, starts neither
            // animation.
            animateOut(child)
        } else if (dyConsumed < 0) {
            // 显示
            animateIn(child)
        }
    }

    private fun animateIn(view: ZalleRioTimeLayout) {
        if (isAnimatingIn) {
            return
        }
        // Set before start rather than waiting for onAnimationStart, so scroll events that arrive
        // before the animator reports its start are ignored.
        isAnimatingIn = true
        ViewCompat.animate(view)
            .translationX(0F)
            .setInterpolator(interpolator)
            .setListener(animatorInListener)
            .setDuration(ANIME_DURATION)
            .start()
    }

    private fun animateOut(view: ZalleRioTimeLayout) {
        if (isAnimatingOut) {
            return
        }
        isAnimatingOut = true

        // 缩至只显示icon部分
        val distanceX = (view.width - (view.icon.width + getMarginStart(view.icon) + getMarginEnd(view.icon))).toFloat()

        // The distance is the view width minus the icon width and its horizontal margins. For
        // example, width 200 with a 32px icon and margins of 4 and 4 gives 160px, leaving 40px
        // visible.
        ViewCompat.animate(view)
            .translationX(distanceX)
            .setDuration(ANIME_DURATION)
            .setInterpolator(interpolator)
            .setListener(animatorOutListener)
            .start()
    }

    /**
     * Falls back to 0 when the icon's layout params carry no margins.
     */
    private fun getMarginStart(view: View): Int {
        return (view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
    }
    private fun getMarginEnd(view: View): Int {
        return (view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
    }

    companion object {
        private const val ANIME_DURATION = 500L
    }
}
