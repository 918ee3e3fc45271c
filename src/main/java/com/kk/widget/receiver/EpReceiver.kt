package com.kk.widget.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import app.image.DeviceInfo
import com.kk.widget.manager.WidgetUpdater

/**
 * Device-state changes (battery, Bluetooth, Wi-Fi, brightness) redraw the placed widgets; the
 * update itself lets only the widget types that show that state through.
 */
class EpReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The battery widgets read the level DeviceInfo keeps; the broadcast brings the new one.
        if (intent.action == Intent.ACTION_BATTERY_CHANGED) {
            DeviceInfo.setCachedBatteryLevel(
                intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            )
        }
        WidgetUpdater.updateAllWidgets(intent.action ?: return)
    }
}
