/*
 * Acts as a spacer that takes the status bar height only on Android 15 and above and is zero on
 * older versions, for Activity and non-Activity contexts alike.
 */
package com.bralerix.app.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.gyf.immersionbar.ImmersionBar

class FakeStatusBarView15 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Prefers ImmersionBar's value when the context is an Activity; otherwise reads the framework
     * status_bar_height dimen, returning 0 when the id is not found.
     */
    private fun getStatusBarHeight(): Int {
        val activity = context as? Activity
        return if (activity != null) {
            ImmersionBar.getStatusBarHeight(activity)
        } else {
            val resources = this.resources
            @SuppressLint("InternalInsetResource", "DiscouragedApi")
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else 0
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)

        val isActivity = context is Activity
        // The API check runs before any lookup, so older versions never query a height.
        val realHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getStatusBarHeight()
        } else 0
        setMeasuredDimension(measureWidth, realHeight)
    }
}
