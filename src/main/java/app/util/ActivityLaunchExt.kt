package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

private const val TAG = "ActivityLaunch"

fun Context.launchActivity(intent: Intent) {
    startActivity(intent)
}

/**
 * Starts the activity from the fragment; nothing happens once the fragment has left its activity.
 */
fun launchActivity(fragment: Fragment, intent: Intent) {
    if (fragment.isAdded) {
        fragment.startActivity(intent)
    }
}

fun Activity.launch(intent: Intent) {
    startActivity(intent)
}

fun Fragment.launchActivityWithFragment(intent: Intent) {
    startActivity(intent)
}

fun startActivityCompat(activity: Activity, intent: Intent) {
    ActivityCompat.startActivity(activity, intent, null)
}

/**
 * Starts the activity, or logs and returns false when no activity handles the intent.
 */
fun Fragment.startActivitySafely(intent: Intent): Boolean {
    return try {
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        Log.w(TAG, "no activity for $intent", e)
        false
    }
}

/**
 * Starts the activity for a result delivered to this fragment (request code 0).
 */
@Suppress("DEPRECATION")
fun Fragment.startActivityForResult(intent: Intent) {
    startActivityForResult(intent, 0)
}

/**
 * Launches the input, or logs and returns false when no activity handles it.
 */
fun <I> ActivityResultLauncher<I>.launchSafely(input: I): Boolean {
    return try {
        launch(input)
        true
    } catch (e: ActivityNotFoundException) {
        Log.w(TAG, "no activity for $input", e)
        false
    }
}

fun <I> ActivityResultLauncher<I>.launchIntent(input: I): Boolean = launchSafely(input)

fun <I> ActivityResultLauncher<I>.launchInput(input: I): Boolean = launchSafely(input)

fun <I> launchCompat(launcher: ActivityResultLauncher<I>, input: I): Boolean = launcher.launchSafely(input)
