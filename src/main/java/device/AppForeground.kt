package device

import android.app.ActivityManager
import android.content.Context

/**
 * True when one of this app's processes is in the foreground (visible to the user).
 */
fun isAppInForeground(context: Context?): Boolean {
    val ctx = context ?: return false
    val activityManager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
    val processes = activityManager.runningAppProcesses ?: return false
    return processes.any {
        it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && it.processName == ctx.packageName
    }
}
