/*
 * Acts as a spacer whose height matches the navigation bar on Android 15 and above and is zero on
 * older versions; the width is taken from the parent's spec.
 */
package com.bralerix.app.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.gyf.immersionbar.ImmersionBar

class FakeNavigationBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        // Null when the context is not an Activity, which skips the ImmersionBar lookup.
        val activity = context as? Activity
        val realHeight =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                // Android 15以下不需要计算高度，直接为0
                0
            } else {
                // ImmersionBar's height is used only when positive; 0 or a missing activity falls
                // back to the system dimen.
                activity?.let {
                    ImmersionBar.getNavigationBarHeight(activity).takeIf { height ->
                        height > 0
                    } ?: getNavigationBarHeight()
                } ?: getNavigationBarHeight()
            }
        setMeasuredDimension(measureWidth, realHeight)
    }

    /**
     * 获取导航栏高度
     * */
    private fun getNavigationBarHeight(): Int {
        val resources = context.resources
        @SuppressLint("InternalInsetResource", "DiscouragedApi")
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }
}
