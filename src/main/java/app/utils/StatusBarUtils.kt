/*
 * Looks up the platform's status_bar_height dimension on the first call and caches the pixel size
 * for every later call.
 */
package app.utils

import android.content.res.Resources

private var cachedStatusBarHeight: Int? = null

fun getStatusBarHeight(): Int {
    return cachedStatusBarHeight ?: run {
        val height = Resources.getSystem().run {
            getDimensionPixelSize(getIdentifier("status_bar_height", "dimen", "android"))
        }
        cachedStatusBarHeight = height
        height
    }
}
