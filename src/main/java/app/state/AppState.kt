package app.state

import android.app.ActivityManager
import android.content.Context

/**
 * Whether the app is in use right now: its process holds the foreground (an activity of it is
 * visible to the user).
 */
object AppState {

    fun isActive(context: Context?): Boolean {
        if (context == null) return false
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }
}
