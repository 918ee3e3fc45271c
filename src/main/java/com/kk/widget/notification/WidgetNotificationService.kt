/*
 * A foreground service that shows the persistent widget notification when it is created. On each
 * start command it registers the widget receiver and broadcasts a request to update all widgets.
 */
package com.kk.widget.notification

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.image.ReceiverManager
import com.kk.widget.manager.WidgetBroadcaster

@SuppressLint("SpecifyJobSchedulerIdRange")
class WidgetNotificationService : Service() {

    companion object {
    }

    /**
     * Posts with notification id 1. A failure to build or post the notification is only printed.
     */
    private fun startForegroundNotification() {
        try {
            val notification = NotificationHelper.buildNotification(this)
            startForeground(1, notification)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        startForegroundNotification()
    }

    override fun onDestroy() {
        try {
            stopForeground(true)
            stopSelf()
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ReceiverManager.registerWidgetReceiver()
        WidgetBroadcaster.broadcast(
            this,
            "android.kk.widget.action.ACTION_APPWIDGET_ALL_UPDATE",
            "android.kk.widget.action.ACTION_APPWIDGET_ALL_UPDATE"
        )
        // START_STICKY asks the system to recreate the service after it is killed. onStartCommand
        // is then called again with a null intent, which this method does not read.
        return START_STICKY
    }
}
