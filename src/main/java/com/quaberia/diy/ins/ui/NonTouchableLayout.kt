/*
 * A ConstraintLayout that intercepts every touch event, so child views never receive touches and
 * the layout handles them itself.
 */
package com.quaberia.diy.ins.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class NonTouchableLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true/* 拦截所有触摸事件； */
    }
}
