/*
 * Builds the persistent notification for the widget foreground service and starts that service
 * when it is not already running. startServiceSafely checks the running services, then starts
 * WidgetNotificationService. On Android O and later it uses startForegroundService, and before O a
 * plain startService. The service then calls buildNotification from its onCreate. Exceptions from
 * the running check and from the start are caught and their stack traces printed.
 */
package com.kk.widget.notification

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.kk.widget.R
import java.io.Serializable

object NotificationHelper : Serializable {
    /**
     * Scans at most 15 running services for a matching class name. An empty list, no match or any
     * exception all give false, which makes the caller attempt a start.
     */
    private fun isServiceRunning(context: Context, serviceName: String): Boolean {
        try {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val services = manager.getRunningServices(15)
            if (services.isEmpty()) {
                return false
            }
            for (service in services) {
                if (service.service.className == serviceName) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    @SuppressLint("LaunchActivityFromNotification")
    fun buildNotification(context: Context): Notification {
        // The launch intent is forced non-null, so a package without a launcher activity throws a
        // NullPointerException here.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent. FLAG_IMMUTABLE is
        // required when targeting Android 12 and later.
        val contentIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val text = context.getString(R.string.d)

        // Channels exist only from Android O. Creating a channel whose id already exists does not
        // reset settings the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "com.kk.widget",
                "com.kk.widget",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Lights, vibration and sound are turned off on the channel, so posting the
            // notification makes no alert.
            channel.enableLights(false)
            channel.setVibrationPattern(longArrayOf(0L))
            channel.setSound(null, null)
            channel.enableVibration(false)
            val notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            notificationManager.createNotificationChannel(channel)
            val builder = Notification.Builder(context, "com.kk.widget")
            // Ongoing and non-auto-cancel keep the notification in place while the service runs.
            // Private visibility hides its content on a secure lock screen.
            builder
                .setContentText(text)
                .setStyle(Notification.BigTextStyle().bigText(text))
                .setSmallIcon(R.mipmap.a)
                .setOngoing(true)
                .setAutoCancel(false)
                .setPublicVersion(null)
                .setColor(ContextCompat.getColor(context, R.color.a))
                .setContentIntent(contentIntent)
                .setVisibility(Notification.VISIBILITY_PRIVATE)
                .setCategory(null)
                .setGroup(null)
                .setGroupSummary(false)
                .setSortKey(null)
            return builder.build()
        } else {
            // Before O the compat builder ignores the channel id, so vibration is set per
            // notification with a zero pattern and default priority.
            val builder = NotificationCompat.Builder(context, "com.kk.widget")
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(text))
                .setContentText(context.getString(R.string.d))
                .setSmallIcon(R.mipmap.a)
                .setVibrate(longArrayOf(0L))
                .setOngoing(true)
                .setAutoCancel(false)
                .setCategory(null)
                .setGroup(null)
                .setGroupSummary(false)
                .setSortKey(null)
                .setColor(ContextCompat.getColor(context, R.color.a))
                .setContentIntent(contentIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            return builder.build()
        }
    }

    /**
     * The check prevents starting a service that is already running. With startForegroundService,
     * the service must call startForeground soon afterwards, which WidgetNotificationService does
     * in onCreate. Start failures, such as background-start restrictions, are caught and printed.
     */
    fun startServiceSafely(application: Context) {
        // 检查服务是否正在运行
        val isServiceRunning = isServiceRunning(application, WidgetNotificationService::class.java.name)
        if (!isServiceRunning) {
            val notificationService = Intent(application, WidgetNotificationService::class.java)
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    application.startForegroundService(notificationService)
                } else {
                    application.startService(notificationService)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
