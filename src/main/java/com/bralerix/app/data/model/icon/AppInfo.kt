package com.bralerix.app.data.model.icon

import android.content.pm.ActivityInfo

/**
 * An installed app's launcher activity and its label, as the icon changer lists them.
 */
data class AppInfo(
    val appName: String,
    val activityInfo: ActivityInfo
) {
    /**
     * The same launcher activity: same package and same activity class.
     */
    fun isSame(other: AppInfo?): Boolean {
        other ?: return false
        return activityInfo.packageName == other.activityInfo.packageName &&
            activityInfo.name == other.activityInfo.name
    }
}
