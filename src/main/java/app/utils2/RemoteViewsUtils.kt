/*
 * RemoteViews helpers that set a background resource by method name and size text in pixels from
 * screen-width units.
 */
package app.utils2

import android.util.TypedValue
import android.widget.RemoteViews
import androidx.annotation.DrawableRes

internal fun RemoteViews.setBackgroundRes(id: Int, @DrawableRes resId: Int) {
    setInt(id, "setBackgroundResource", resId)
}

internal fun RemoteViews.setTextSizeDp(id: Int,dp:Int){
    setTextViewTextSize(id, TypedValue.COMPLEX_UNIT_PX, DisplayUtils.toScreenWidthUnits(dp))
}
