/*
 * Every start and launch method here ends in one of three bodies: startActivity(Context?, Intent),
 * startActivity(Fragment, Intent) or launch(launcher, input). The others are aliases that pass
 * their arguments on unchanged. Each body catches only ActivityNotFoundException and logs it with
 * the intent or input. It returns nothing, so a caller cannot tell whether a page opened.
 * registerReceiver shares no state with the rest.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

// Starts pages and result launchers without crashing when no activity can take the intent; a page
// started from a non-activity context gets its own task
object ActivityLauncher {

    private const val TAG = "ActivityLauncher"

    @JvmStatic
    fun startActivity(context: Context?, intent: Intent) {
        if (context == null) return
        if (context !is Activity) {
            // The flag is added to the caller's own Intent object, so it stays on if that intent
            // is reused. It is needed because a Context that is not an Activity, such as the
            // application or a service, requires FLAG_ACTIVITY_NEW_TASK to start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "No activity for $intent", e)
        }
    }

    @JvmStatic
    fun startActivity(fragment: Fragment, intent: Intent) {
        // A fragment that is not added to an activity throws from startActivity, so the call is
        // dropped here without a log.
        if (!fragment.isAdded) return
        try {
            fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "No activity for $intent", e)
        }
    }

    @JvmStatic
    fun <I> launch(launcher: ActivityResultLauncher<I>, input: I) {
        try {
            launcher.launch(input)
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "No activity for $input", e)
        }
    }

    @JvmStatic
    fun launch(context: Context?, intent: Intent) = startActivity(context, intent)

    @JvmStatic
    fun launch(fragment: Fragment, intent: Intent) = startActivity(fragment, intent)

    @JvmStatic
    fun launchForResult(launcher: ActivityResultLauncher<Intent>, intent: Intent) = launch(launcher, intent)

    @JvmStatic
    fun start(context: Context?, intent: Intent) = startActivity(context, intent)

    @JvmStatic
    fun start(fragment: Fragment, intent: Intent) = startActivity(fragment, intent)

    @JvmStatic
    fun startFromActivity(activity: Activity, intent: Intent) = startActivity(activity, intent)

    @JvmStatic
    fun startFromFragment(fragment: Fragment, intent: Intent) = startActivity(fragment, intent)

    @JvmStatic
    fun startForResult(fragment: Fragment, intent: Intent) = startActivity(fragment, intent)

    @JvmStatic
    fun startActivitySafely(context: Context?, intent: Intent) = startActivity(context, intent)

    @JvmStatic
    fun startActivitySafely(fragment: Fragment, intent: Intent) = startActivity(fragment, intent)

    @JvmStatic
    fun performFrom(context: Context?, intent: Intent) = startActivity(context, intent)

    @JvmStatic
    fun launchActivity(context: Context?, intent: Intent) = startActivity(context, intent)

    /** Registers a receiver for the app's own and system broadcasts (not exported on Android 13+). */
    @JvmStatic
    fun registerReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        // Context.RECEIVER_NOT_EXPORTED and the three-argument call exist only from API 33, so
        // older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }
}
