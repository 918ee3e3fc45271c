/*
 * Starts the app's widget background work. A background coroutine looks up the placed widget
 * instances of the three provider classes and refreshes device Wi-Fi and battery info. Only if at
 * least one widget exists does it queue an idle-time task on the main thread, which registers the
 * widget receiver and starts the notification service. A process lifecycle observer sets
 * AppContextHolder.initialized as the app enters and leaves the foreground.
 */
package com.kk.widget.notification

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.image.BackgroundScopeHolder
import app.image.DeviceInfo
import base.AppContextHolder
import com.kk.widget.provider.Widget2x2Provider
import com.kk.widget.provider.Widget4x2Provider
import com.kk.widget.provider.Widget4x4Provider
import com.kk.widget.receiver.WidgetReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun startForegroundService() {
    startService()
    observeProcessLifecycle()
}

private fun observeProcessLifecycle() {
    ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {

        override fun onStart(owner: LifecycleOwner) {
            AppContextHolder.initialized = true
        }

        // Runs when the whole process goes to the background, not when a single activity stops. It
        // also passes null to WidgetReceiver.setContext.
        override fun onStop(owner: LifecycleOwner) {
            AppContextHolder.initialized = false
            WidgetReceiver.setContext(null)
        }
    })
}

private fun startService() {
    BackgroundScopeHolder.launch {
        val widgetManager = AppWidgetManager.getInstance(AppContextHolder.appContext)
        val ids2 = widgetManager.getAppWidgetIds(
            ComponentName(
                AppContextHolder.appContext,
                Widget2x2Provider::class.java
            )
        )
        val ids4x2 = widgetManager.getAppWidgetIds(
            ComponentName(
                AppContextHolder.appContext,
                Widget4x2Provider::class.java
            )
        )

        val ids4x4 = widgetManager.getAppWidgetIds(
            ComponentName(
                AppContextHolder.appContext,
                Widget4x4Provider::class.java
            )
        )
        // Device info is queried before the empty check, so it runs even when no widget is placed.
        val deviceInfo = DeviceInfo
        deviceInfo.isWifiEnabled2(AppContextHolder.appContext)
        deviceInfo.queryBatteryLevel()

        if (ids2.isEmpty() && ids4x2.isEmpty() && ids4x4.isEmpty()) {
            return@launch
        }
        // 主线程空闲时注册接收器并启动服务
        withContext(Dispatchers.Main) {
            // The idle handler returns runIdleCheck's result, which is always false. The queue
            // then removes the handler after its first run, so the check runs once per
            // startService call.
            Looper.myQueue().addIdleHandler {
                IdleWidgetCheck.runIdleCheck()
            }
        }
    }
}
