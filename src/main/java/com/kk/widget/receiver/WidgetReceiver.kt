package com.kk.widget.receiver

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.kk.widget.manager.WidgetUpdater
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize

/**
 * Receives the pin confirmation (android.kk.widget.action.APPWIDGET_CREATE, sent by the launcher
 * with the new widget id), the clock, calendar and weather alarms and the time broadcasts, and
 * redraws the placed widgets.
 */
class WidgetReceiver : BroadcastReceiver() {

    companion object {
        /** The widget the user asked to pin; the first new widget id takes it. */
        @JvmStatic
        var pendingWidget: Widget? = null

        private var pinRequested = false
        private var context: Context? = null

        @JvmStatic
        @JvmName("putPendingWidget")
        fun setPendingWidget(widget: Widget?) {
            pendingWidget = widget
        }

        @JvmStatic
        fun setPinRequested(requested: Boolean) {
            pinRequested = requested
        }

        @JvmStatic
        fun isPinRequested(): Boolean = pinRequested

        @JvmStatic
        fun setContext(context: Context?) {
            this.context = context
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        when (action) {
            "android.kk.widget.action.APPWIDGET_CREATE" -> {
                pinRequested = false
                val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                val size = WidgetSize.values()[intent.getIntExtra("widgetSize", WidgetSize.SMALL.ordinal)]
                // The update binds pendingWidget to the new id when no widget is saved under it.
                WidgetUpdater.startUpdateAppWidgetService(
                    context, "android.kk.widget.action.ACTION_APPWIDGET_UPDATE", action, size, widgetId
                )
            }
            "android.kk.widget.action.ACTION_TIME_TICK" ->
                WidgetUpdater.updateAllWidgets(Intent.ACTION_TIME_TICK)
            else -> WidgetUpdater.updateAllWidgets(action)
        }
    }
}
