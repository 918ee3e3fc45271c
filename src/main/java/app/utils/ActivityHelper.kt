/*
 * Each public method builds an Intent and hands it to start, which catches
 * ActivityNotFoundException. A device without a matching mail app or browser therefore gets only a
 * printed stack trace.
 */
package app.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens other apps' screens: mail, a web page, this app's system settings page.
 */
object ActivityHelper {

    fun sendEmail(context: Context, email: String, subject: String) {
        // With ACTION_SENDTO, the mailto: uri limits the choice to apps that handle email
        // addresses; the subject travels as an extra.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
        start(context, intent)
    }

    fun openUrl(context: Context, url: String) {
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", context.packageName, null))
        start(context, intent)
    }

    fun openSettings(context: Context) = openAppSettings(context)

    private fun start(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
