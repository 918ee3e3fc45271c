package com.bralerix.app.data.model.icon

import android.content.pm.ActivityInfo

/**
 * An installed app's launcher activity and its label, as the icon changer lists them.
 */
data class AppInfo(
    val label: String,
    val activityInfo: ActivityInfo
)
