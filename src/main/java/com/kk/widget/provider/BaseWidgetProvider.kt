package com.kk.widget.provider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import app.image.ReceiverManager
import com.kk.widget.manager.WidgetUpdater
import com.kk.widget.model.WidgetSize

/**
 * The launcher's entry point for the placed widgets of one size: updates and deletions are
 * handed to WidgetUpdater, which looks up the saved widget for each id and draws it.
 */
abstract class BaseWidgetProvider : AppWidgetProvider() {

    abstract val widgetSize: WidgetSize

    /** A widget's own update (a click-change tap, the battery alarm) names its id; others go to AppWidgetProvider. */
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "android.kk.widget.action.ACTION_APPWIDGET_UPDATE") {
            WidgetUpdater.startUpdateAppWidgetService(
                context, intent.action, intent.action, widgetSize,
                intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            )
            return
        }
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        ReceiverManager.registerWidgetReceiver()
        for (id in appWidgetIds) {
            WidgetUpdater.startUpdateAppWidgetService(
                context, AppWidgetManager.ACTION_APPWIDGET_UPDATE, AppWidgetManager.ACTION_APPWIDGET_UPDATE,
                widgetSize, id
            )
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (id in appWidgetIds) {
            WidgetUpdater.startUpdateAppWidgetService(
                context, AppWidgetManager.ACTION_APPWIDGET_DELETED, AppWidgetManager.ACTION_APPWIDGET_DELETED,
                widgetSize, id
            )
        }
    }

    override fun onEnabled(context: Context) {
        ReceiverManager.registerWidgetReceiver()
    }
}
