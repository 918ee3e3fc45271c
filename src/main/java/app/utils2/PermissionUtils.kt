/*
 * Permission and exact-alarm helpers, written as extensions on Context, Activity, Fragment and
 * FragmentActivity. A fragment's permission request either goes straight to the system or, when a
 * rationale should be shown, opens a dialog instead. By default that dialog's positive button
 * sends the user to the app settings.
 */
package app.utils2

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.utils.ActivityHelper
import com.bralerix.app.dialog.GeneralDialogFragment

internal val Context.canScheduleExactAlarms: Boolean
    get() {
        // Exact alarms count as allowed below Android S. On S and later, a missing AlarmManager
        // counts as not allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = (getSystemService(Context.ALARM_SERVICE) as? AlarmManager)
            val canScheduleExactAlarms = alarmManager?.canScheduleExactAlarms() ?: false
            return canScheduleExactAlarms
        } else {
            return true
        }
    }

fun Context.hasPermission(permission: String): Boolean {
    // Background location is treated as granted before Android Q
    if (permission == Manifest.permission.ACCESS_BACKGROUND_LOCATION) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return true
    }
    return ContextCompat.checkSelfPermission(this, permission) ==
            PackageManager.PERMISSION_GRANTED
}

@SuppressLint("InlinedApi")
fun Activity.openExactAlarmSettings() {
    // If the settings screen cannot be started, for example because no activity handles the
    // intent, the exception is swallowed.
    try {
        startActivity(
            Intent(
                /* action = */ Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                /* uri = */ "package:$packageName".toUri()
            )
        )
    } catch (ignored: Exception) {

    }
}

fun Fragment.requestPermissionWithRationale(
    rationale: String,
    permissions: Array<out String>,
    requestCode: Int
) {
    // Only the first permission decides whether to show the rationale, so the array must not be
    // empty. When the rationale is shown, no request is made. With no attached activity, nothing
    // happens at all.
    val shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(permissions[0])
    if (shouldShowRequestPermissionRationale) {
        activity?.showRationaleDialog(rationale)
    } else {
        requestPermissions(permissions, requestCode)
    }
}

fun FragmentActivity.showRationaleDialog(
    rationale: String,
    onClick: () -> Unit = { ActivityHelper.openAppSettings(this) },
) {
    GeneralDialogFragment.newBuilder(rationale)
        .setPositiveText(getString(android.R.string.ok))
        .setPositiveColor(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.color.font_create_positive_text_color)
        .setPositiveClick {
            onClick()
            true
        }
        .build()
        .showAllowingStateLoss(supportFragmentManager, "permission_rationale")
}
