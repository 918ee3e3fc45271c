/*
 * Screen measurement helpers: dp and sp conversions from the system display metrics, plus screen
 * width, height and aspect ratio, with height and ratio measured on first use and cached in
 * top-level variables.
 */
package app.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.view.WindowManager

private val enabled = true

fun dpToPx(value: Float): Float {
    return value * Resources.getSystem().displayMetrics.density
}

fun intDpToPx(value: Int): Float {
    return value * Resources.getSystem().displayMetrics.density
}

fun getScreenWidth(): Int {
    return screenWidth
}

fun spToPx(value: Int): Float {
    return value * Resources.getSystem().displayMetrics.scaledDensity
}

private var cachedScreenHeight = 0

fun getScreenHeight(context: Context): Int {
    // Zero marks "not yet measured", so the first call's context decides the cached height for all
    // later calls.
    if (cachedScreenHeight == 0) {
        // On API 30 and above the full window bounds are used; before that, the real display size,
        // both including system bars.
        val windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        cachedScreenHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.height()
        } else {
            val point = Point()
            windowManager.defaultDisplay.getRealSize(point)
            point.y
        }
    }
    return cachedScreenHeight
}

/**
 * Read once when the file's top-level values are initialised.
 */
private val screenWidth = Resources.getSystem().displayMetrics.widthPixels
private var cachedAspectRatio = 0f

fun getAspectRatio(context: Context): Float {
    // Example: width 1080 and height 2400 give 0.45, kept for later calls.
    if (cachedAspectRatio == 0f) cachedAspectRatio = screenWidth.toFloat() / getScreenHeight(context)
    return cachedAspectRatio
}
