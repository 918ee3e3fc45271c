/*
 * Converts dp and density-scaled values to pixels using the system display metrics, and reads
 * screen sizes.
 */
package app.utils2

import android.content.Context
import android.content.res.Resources

object DisplayUtils {

    private var sDensityScale = 0f
    private val screenW=Resources.getSystem().displayMetrics.widthPixels

    fun scaleToDensity(value: Float): Float {
        // Computed once and then cached. densityDpi is clamped to 300..400 and divided by 300, so
        // 480 dpi gives 1.333 and 240 dpi gives 1.0.
        if (sDensityScale == 0f) {
            val density = Resources.getSystem().displayMetrics.densityDpi
                .coerceAtLeast(300)
                .coerceAtMost(400)
            sDensityScale = density / 300f
        }
        return sDensityScale * value
    }

    /**
     * dp转化像素
     */
    fun dpToPx(dp: Float): Float {
        val metrics = Resources.getSystem().displayMetrics
        return dp * metrics.density
    }

    fun dpToPx(dp: Int): Float = intDpToPx(dp)

    fun dpToPxInt(dp: Int): Int = intDpToPx(dp).toInt()

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun intDpToPx(dp: Int): Float {
        val metrics = Resources.getSystem().displayMetrics
        return dp * metrics.density
    }


    fun getScreenWidth() = screenW
    //base on width=360
    fun toScreenWidthUnits(dp:Int):Float {
        // This is integer division, so a 1080 px wide screen gives a factor of 3 and 14 dp becomes
        // 42.
        return dp.toFloat() * (screenW/360)
    }

}
