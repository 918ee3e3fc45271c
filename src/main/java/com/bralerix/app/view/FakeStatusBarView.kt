/*
 * Acts as a spacer sized to the status bar height, taking the full spec width.
 */
package com.bralerix.app.view

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import app.utils.getStatusBarHeight
import com.gyf.immersionbar.ImmersionBar

class FakeStatusBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        val activity = context as? Activity
        // With an Activity the ImmersionBar height is used on every API level; without one,
        // getStatusBarHeight is used only on Android 15 and above, otherwise 0.
        val fakeHeight = if (activity != null) {
            ImmersionBar.getStatusBarHeight(activity)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                getStatusBarHeight()
            } else {
                0
            }
        }
        setMeasuredDimension(measureWidth, fakeHeight)
    }
}
