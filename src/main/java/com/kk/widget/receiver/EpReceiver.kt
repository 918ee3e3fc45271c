package com.kk.widget.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.kk.widget.manager.WidgetUpdater

/**
 * Device-state changes (battery, Bluetooth, Wi-Fi, brightness) redraw the placed widgets; the
 * update itself lets only the widget types that show that state through.
 */
class EpReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        WidgetUpdater.updateAllWidgets(intent.action ?: return)
    }
}
