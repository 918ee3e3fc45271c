/*
 * Activity and context helpers: a wallpaper lookup that turns any failure into null, toasts shown
 * through the application context, and a guard that runs a block only while the activity is
 * started and not finishing.
 */
package app.utils

import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

/**
 * Returns null for a static wallpaper, and also when the service lookup or cast throws, after
 * printing the stack trace.
 */
fun Context.getWallpaperInfo2(): WallpaperInfo? {
    return try {
        (this.getSystemService(Context.WALLPAPER_SERVICE) as WallpaperManager).wallpaperInfo
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun AppCompatActivity.showToast(
    text: CharSequence,
    duration: Int = Toast.LENGTH_SHORT
) =
    Toast.makeText(applicationContext, text, duration)
        .show()

fun AppCompatActivity.showToastRes(
    @StringRes resId: Int,
    duration: Int = Toast.LENGTH_SHORT
) =
    Toast.makeText(applicationContext, resId, duration)
        .show()

fun AppCompatActivity.runWhenActive(black: () -> Unit) {
    // The block runs at once only in STARTED or RESUMED and not finishing; otherwise it is
    // dropped, not queued.
    if (isFinishing.not() && lifecycle.currentState != Lifecycle.State.DESTROYED && lifecycle.currentState.isAtLeast(
            Lifecycle.State.STARTED
        )
    ) {
        black()
    }
}
